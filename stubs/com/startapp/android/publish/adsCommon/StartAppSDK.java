package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Plain stand-in for an ad service that is not rebuilt here: it lets the app's code run and serves no ad.
 */
public class StartAppSDK {

	/**
	 * Does nothing, unlike the library's init, which starts the SDK.
	 */
	public static void init(Context context, String accountId, String appId) {
	}
}
