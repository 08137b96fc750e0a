/*
 * A plain mutable holder; both fields are public and set here only by the constructor.
 */
package com.alderex.pmlnflexmaker.data;

import android.graphics.Bitmap;

/**
 * One undo step: the 1-based slot of an overlay and the bitmap it showed.
 */
public class DataClass {

	public int hashIndex;
	public Bitmap hashBitmap;

	public DataClass(int hashIndex, Bitmap hashBitmap) {
		this.hashIndex = hashIndex;
		this.hashBitmap = hashBitmap;
	}
}
