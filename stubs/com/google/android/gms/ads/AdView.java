package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain stand-in for an ad service that is not rebuilt here: an empty grey banner that marks the ad's place.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * Loads no banner, unlike the library's loadAd, which requests one.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
