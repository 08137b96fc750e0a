package com.startapp.android.publish.adsCommon;

/**
 * Plain stand-in for an ad service that is not rebuilt here: an ad, as the display callbacks name it.
 */
public class Ad {
}
