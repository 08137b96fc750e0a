/*
 * Keeps two ints in the private "PreferenceData" shared preferences, one per picker, through
 * static getters and setters. Each call opens the preferences again. The setters use apply, so the
 * in-memory value changes at once while the disk write happens in the background.
 */
package com.alderex.pmlnflexmaker.TabView;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The page of each picker that the last pick came from, 0 when never set.
 */
public class PreferenceData {

	private static final String IMAGEPOS = "IMAGEPOS";
	private static final String PAGERPOSITION = "PAGERposition";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("PreferenceData",
				Context.MODE_PRIVATE);
	}

	public static int getIMAGEPOS(Context context) {
		return preferences(context).getInt(IMAGEPOS, 0);
	}

	public static void setIMAGEPOS(Context context, int page) {
		preferences(context).edit().putInt(IMAGEPOS, page).apply();
	}

	public static int getPAGERposition(Context context) {
		return preferences(context).getInt(PAGERPOSITION, 0);
	}

	public static void setPAGERposition(Context context, int page) {
		preferences(context).edit().putInt(PAGERPOSITION, page).apply();
	}
}
