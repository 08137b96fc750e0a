/*
 * Tests the editor's start-up and its save button: the picture shown at start, the storage
 * permission asked for, and where saved PNGs go. Each test starts with external storage mounted,
 * so saves land in the public Pictures folder held in pictures. That holds until a test changes
 * the storage state or puts a file where that folder should be.
 */
package com.alderex.pmlnflexmaker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.alderex.pmlnflexmaker.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

	private WorkActivity activity;
	private File pictures;

	@Before
	public void start() {
		// Set before the activity starts, so that storage is already mounted when it runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Editor.start();
		pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	private static int count(File folder) {
		String[] files = folder.list();
		// list gives null when the folder does not exist or is not a folder, as before the first
		// save; that counts as 0.
		return files == null ? 0 : files.length;
	}

	@Test
	public void theEditorShowsAFrameAndAsksForStorage() {
		Bitmap shown = ((BitmapDrawable) Editor.picture(activity).getDrawable()).getBitmap();
		assertEquals(2100, shown.getWidth());
		assertEquals(2100, shown.getHeight());
		boolean isFrame = false;
		// Any frame of sadGallery passes, as long as its pixel at (0, 0) matches the centre (1050,
		// 1050) of the 2100-pixel picture.
		for (int frame : Constant.sadGallery) {
			isFrame |= BitmapFactory.decodeResource(activity.getResources(), frame).getPixel(0, 0) == shown
					.getPixel(1050, 1050);
		}
		assertTrue(isFrame);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(WorkActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, request.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);
	}

	@Test
	public void eachSaveWritesANewFileOfThePictureShown() throws Exception {
		Editor.addText(activity, "ب");
		Editor.click(activity, R.id.saveBtn);
		assertEquals(activity.getString(R.string.saveImg), ShadowToast.getTextOfLatestToast());
		File[] saved = pictures.listFiles();
		assertEquals(1, saved.length);
		Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
		assertEquals(Editor.picture(activity).getWidth(), picture.getWidth());
		assertEquals(Editor.picture(activity).getHeight(), picture.getHeight());
		// Red pixels come from the text, which the tools draw in red, so the overlays are in the
		// saved file.
		assertTrue(Editor.count(picture, Color.RED) > 0);

		Editor.click(activity, R.id.saveBtn);
		// A second save adds a file instead of overwriting the first, giving 2.
		assertEquals(2, count(pictures));
		// Without external storage the app's own files take the picture.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Editor.click(activity, R.id.saveBtn);
		assertEquals(2, count(pictures));
		assertEquals(1, count(activity.getFilesDir()));
	}

	@Test
	public void aSaveWithNothingEditedWritesNothing() {
		Editor.click(activity, R.id.saveBtn);
		assertEquals("No Edition Occured...", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(pictures));
	}

	@Test
	public void aFailedWriteShowsTheError() throws Exception {
		// A file where the pictures folder belongs makes the write fail.
		pictures.delete();
		// createNewFile returns true only when nothing is there, so this also proves the delete
		// worked; a folder that is not empty would not delete, and the test would fail here.
		assertTrue(pictures.createNewFile());
		Editor.addText(activity, "ب");
		Editor.click(activity, R.id.saveBtn);
		assertEquals(activity.getString(R.string.errorImg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDeniedStorageAnswerIsToldToTheUser() {
		// The callback is called directly with a denial, as the system would call it after the
		// dialog.
		activity.onRequestPermissionsResult(WorkActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Permission Denied By User, you are not Allowed to use this feature",
				ShadowToast.getTextOfLatestToast());
	}
}
