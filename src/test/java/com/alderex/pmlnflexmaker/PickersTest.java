/*
 * Drives the editor's picker buttons under Robolectric and checks what lands in the picture:
 * frames become the background bitmap, while poetry and photos become overlays. Photo tests go
 * through two started activities. pickPhoto answers the system content picker with a file, then
 * opens the crop screen that the activity starts next and keeps its intent in cropIntent.
 * finishCrop must come after it, since it sends the crop result back on that intent and then waits
 * for the photo to load.
 */
package com.alderex.pmlnflexmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.alderex.pmlnflexmaker.constant.Constant;
import com.alderex.pmlnflexmaker.dragListener.DraggableImageView;
import com.alderex.pmlnflexmaker.dragListener.Overlays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	private WorkActivity activity;
	private DraggableImageView picture;
	/**
	 * Set by pickPhoto and read by finishCrop, which needs it to route the crop screen's answer
	 * back to the activity.
	 */
	private Intent cropIntent;

	@Before
	public void start() {
		activity = Editor.start();
		picture = Editor.picture(activity);
	}

	private Bitmap background() {
		return ((BitmapDrawable) picture.getDrawable()).getBitmap();
	}

	/**
	 * Presses the button, answers the system picker with the file and opens the crop screen.
	 */
	private CropRotateActivity pickPhoto(int button, File file) {
		Editor.click(activity, button);
		// Takes the intent the click started for a result; it is null, and this line throws, if
		// the button started nothing.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The picker's answer makes the activity start the crop screen, which is the next started
		// intent.
		cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		return Editor.open(cropIntent);
	}

	/**
	 * Presses Done and hands the answer back; the photo loader answers on the main looper.
	 */
	private void finishCrop(CropRotateActivity crop, BooleanSupplier loaded) throws Exception {
		crop.doneButton.performClick();
		shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
		// Polls at most 100 times 50 ms, about five seconds, idling the main looper so the
		// loader's posted answer runs; a timeout ends the loop quietly and leaves the failure to
		// the caller's assertions.
		for (int i = 0; i < 100 && !loaded.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private File photo(int width, int height) throws Exception {
		File file = new File(activity.getFilesDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void aPickedFrameBecomesTheBackground() {
		Editor.pick(activity, R.id.frameBtn, 3);
		assertEquals(2100, background().getWidth());
		assertEquals(BitmapFactory.decodeResource(activity.getResources(), Constant.sadGallery[3]).getPixel(0, 0),
				background().getPixel(1050, 1050));
	}

	@Test
	public void aPickedPoetryIsPlacedAsAnOverlay() {
		Editor.pick(activity, R.id.petoryBtn, 2);
		assertTrue(Overlays.shown(picture, 0).sameAs(
				BitmapFactory.decodeResource(activity.getResources(), Constant.sadpoetry[2])));
	}

	@Test
	public void aPhotoRotatedAndCroppedBecomesTheOverlay() throws Exception {
		CropRotateActivity crop = pickPhoto(R.id.userPhotoBtn, photo(200, 100));
		crop.rotateButton.performClick();
		// Only in the rotated 100 x 200 image is the rectangle 160 high.
		float[] corners = { 10, 20, 60, 180 };
		// Turns the rectangle from image into view coordinates, so the touches fall on those image
		// points whatever the fit and rotation: 60 - 10 gives width 50 and 180 - 20 gives height
		// 160.
		crop.cropView.getImageMatrix().mapPoints(corners);
		Editor.touch(crop.cropView, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
		Editor.touch(crop.cropView, MotionEvent.ACTION_UP, corners[2], corners[3]);
		finishCrop(crop, () -> Overlays.count(picture) > 0);
		// The delta of 1 lets the crop be a pixel off either way.
		assertEquals(50, Overlays.shown(picture, 0).getWidth(), 1);
		assertEquals(160, Overlays.shown(picture, 0).getHeight(), 1);
	}

	@Test
	public void aPhotoForTheBackgroundFillsThePicture() throws Exception {
		finishCrop(pickPhoto(R.id.customgallery, photo(200, 100)),
				() -> background().getPixel(1050, 1050) == Color.BLUE);
		assertEquals(2100, background().getHeight());
		assertEquals(Color.BLUE, background().getPixel(1050, 1050));
		assertEquals(0, Overlays.count(picture));
	}

	@Test
	public void anUnreadablePhotoEndsInTheAlert() throws Exception {
		File file = new File(activity.getFilesDir(), "broken.png");
		new FileOutputStream(file).close();
		finishCrop(pickPhoto(R.id.userPhotoBtn, file), () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, Overlays.count(picture));
	}
}
