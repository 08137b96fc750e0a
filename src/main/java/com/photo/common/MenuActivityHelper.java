/*
 * Static helpers shared by the photo screens: starting the system image picker, and naming and
 * later deleting one temporary PNG in the app's cache directory. getCameraTempFile sets
 * cameraTempFile and clearCameraTempFile reads it, so clearing has an effect only after the file
 * has been named.
 */
package com.photo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MenuActivityHelper {

	/**
	 * The file that the cropped photo is written to. clearCameraTempFile takes no context, so the
	 * file is kept once getCameraTempFile has named it.
	 */
	private static File cameraTempFile;

	/**
	 * Opens the system picker for one image. Its answer arrives with request code 201.
	 */
	public static void callGalleryApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 201);
	}

	public static Uri getCameraTempFile(Context context) {
		// The name is the same on every call, so each new crop overwrites the previous one.
		cameraTempFile = new File(context.getCacheDir(), "camera_temp.png");
		return Uri.fromFile(cameraTempFile);
	}

	public static void clearCameraTempFile() {
		if (cameraTempFile != null) {
			cameraTempFile.delete();
		}
	}
}
