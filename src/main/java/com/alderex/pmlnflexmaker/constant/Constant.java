/*
 * Holds shared static data: the drawable ids listed by the frame and poetry pickers, and a flag
 * for the back key. The arrays are public and mutable. Their order defines the index a picker
 * returns, which callers use to look the image up.
 */
package com.alderex.pmlnflexmaker.constant;

import com.alderex.pmlnflexmaker.R;

public class Constant {

	/**
	 * The background frames. WorkActivity picks one with nextInt(20), so there are 20.
	 */
	public static int[] sadGallery = { R.drawable.frame1, R.drawable.frame2,
			R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
			R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
			R.drawable.frame9, R.drawable.frame10, R.drawable.frame11,
			R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
			R.drawable.frame15, R.drawable.frame16, R.drawable.frame17,
			R.drawable.frame18, R.drawable.frame19, R.drawable.frame20 };

	/**
	 * The poetry images, dark on a transparent background so that a tint shows.
	 */
	public static int[] sadpoetry = { R.drawable.poetry1, R.drawable.poetry2,
			R.drawable.poetry3 };

	/**
	 * True while the on-screen keyboard is up: the back key then only hides it.
	 */
	public static boolean BACK_ACTION = false;
}
