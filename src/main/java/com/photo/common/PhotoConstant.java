/*
 * Shows an alert about a failed photo load. Its OK button has a null listener, so it only closes
 * the dialog, which belongs to the given activity.
 */
package com.photo.common;

import android.app.Activity;
import android.app.AlertDialog;

public class PhotoConstant {

	/**
	 * Tells the user that the photo could not be loaded.
	 */
	public static void errorAlert(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("Photo")
				.setMessage("The photo could not be loaded.")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
