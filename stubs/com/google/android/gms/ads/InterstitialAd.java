package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for an ad service that is not rebuilt here: no ad is ever served, so it is never loading or
 * loaded and show does nothing.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoading() {
		return false;
	}

	/**
	 * Always false; the library's is true once an ad loads.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
