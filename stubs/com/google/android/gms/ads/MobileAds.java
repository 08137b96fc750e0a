package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for an ad service that is not rebuilt here: it lets the app's code run and serves no ad.
 */
public class MobileAds {

	/**
	 * Does nothing; the library's initialize starts the ads SDK.
	 */
	public static void initialize(Context context, String appId) {
	}
}
