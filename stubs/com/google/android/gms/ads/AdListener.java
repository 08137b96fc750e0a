package com.google.android.gms.ads;

/**
 * Plain stand-in for an ad service that is not rebuilt here: the callbacks, which no ad ever calls.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
