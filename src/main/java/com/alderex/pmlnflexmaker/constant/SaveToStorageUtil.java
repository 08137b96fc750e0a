/*
 * Saves a bitmap as a PNG that the media scanner is told about. The folder is shared pictures
 * storage when WorkActivity.isSdPresent is true, else the app's private files directory. The
 * method either completes or throws IOException, so callers handle every failure by catching it.
 */
package com.alderex.pmlnflexmaker.constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.alderex.pmlnflexmaker.WorkActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveToStorageUtil {

	/**
	 * Writes the bitmap as a new PNG file, in the pictures folder of external storage when it is
	 * mounted, else in the app's own files, and tells the media scanner. Any failure throws.
	 */
	public static void saveReal(Bitmap bitmap, Context context)
			throws IOException {
		File folder = WorkActivity.isSdPresent() ? Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				: context.getFilesDir();
		// The result of mkdirs is not checked; a folder that does not exist makes createTempFile
		// throw an IOException.
		folder.mkdirs();
		// createTempFile gives a fresh name each time, so no save overwrites another.
		File file = File.createTempFile("flex_", ".png", folder);
		FileOutputStream out = new FileOutputStream(file);
		try {
			// compress reports failure by returning false, not by throwing; turning that into an
			// IOException leaves callers a single error path.
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				throw new IOException("Could not write " + file);
			}
		} finally {
			// The stream is closed on both success and failure.
			out.close();
		}
		// The scan runs asynchronously. With null MIME types the scanner infers the type from the
		// file extension, and with a null callback nothing is notified.
		MediaScannerConnection.scanFile(context,
				new String[] { file.getAbsolutePath() }, null, null);
	}
}
