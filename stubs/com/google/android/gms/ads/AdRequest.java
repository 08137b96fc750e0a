package com.google.android.gms.ads;

/**
 * Plain stand-in for an ad service that is not rebuilt here: a request that asks for nothing.
 */
public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
