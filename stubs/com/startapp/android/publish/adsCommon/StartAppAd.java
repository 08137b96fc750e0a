package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Plain stand-in for an ad service that is not rebuilt here. showAd shows nothing and reports the ad displayed
 * and hidden at once, so that what the caller does once an ad closes still happens.
 */
public class StartAppAd extends Ad {

	public StartAppAd(Context context) {
	}

	/**
	 * adClicked and adNotDisplayed are never called here.
	 */
	public void showAd(AdDisplayListener listener) {
		listener.adDisplayed(this);
		listener.adHidden(this);
	}

	public void onBackPressed() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
