/*
 * Robolectric helpers that run WorkActivity and act on it through its real views. They click
 * buttons by id, type on the on-screen keyboard by key tag, and tap colour swatches by tag. They
 * answer pickers by starting the requested picker and feeding its result back, and they send
 * made-up multi-finger touches. render and count let tests check the pixels of a view.
 */
package com.alderex.pmlnflexmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.alderex.pmlnflexmaker.dragListener.DraggableImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives WorkActivity as a user would.
 */
class Editor {

	static WorkActivity start() {
		// setupActivity takes the activity through create, start and resume and makes it visible,
		// so its views are laid out before a test touches them.
		return Robolectric.setupActivity(WorkActivity.class);
	}

	static DraggableImageView picture(Activity activity) {
		return (DraggableImageView) activity.findViewById(R.id.editPhoto);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Opens the text popup, types the keys on the on-screen keyboard and presses OK.
	 */
	static void addText(Activity activity, String... keys) {
		click(activity, R.id.txtBtn);
		for (String key : keys) {
			// Keys are found by their tag, which is the key's text, so each argument must be
			// exactly one key's text.
			activity.findViewById(R.id.vf).findViewWithTag(key).performClick();
		}
		click(activity, R.id.okButton);
	}

	/**
	 * Presses a button that opens the colour dialog and taps the colour's swatch.
	 */
	static void pickColour(Activity activity, int button, int color) {
		click(activity, button);
		// Swatches are found by their colour tag, so color must be one of ColorPickerDialog's
		// sixteen.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewWithTag(color).performClick();
	}

	/**
	 * Presses a tool button that opens a picker, taps the cell at index there and hands its answer
	 * back.
	 */
	static void pick(Activity activity, int button, int index) {
		click(activity, button);
		// getNextStartedActivityForResult takes the recorded request off the list; reusing its
		// intent lets receiveResult match the request code.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		Activity picker = open(intent);
		// A picker cell's view id is its index.
		picker.findViewById(index).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	/**
	 * Starts the screen that an intent of the editor's names.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		// Builds the activity class named in the intent with that intent attached, so the activity
		// can read its data and extras.
		return Robolectric.buildActivity((Class<T>) shadowOf(intent).getIntentClass(), intent).setup().get();
	}

	/**
	 * Sends one touch event; xy holds each finger's x and y in the view.
	 */
	static void touch(View view, int action, float... xy) {
		// Each finger takes two values, so xy must hold an even count.
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids 0 to n-1 match the pointer indices that DraggableImageView reads with
			// getX(i).
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Only the action, the pointer count, the properties and the coordinates matter here;
		// times, state and flags are 0, and precision is 1.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static Bitmap render(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// view.draw runs the view's onDraw, so a DraggableImageView's overlays appear in the
		// result.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * How many opaque pixels are close to the colour.
	 */
	static int count(Bitmap bitmap, int color) {
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				// A pixel counts when its alpha is above 200 and its summed channel difference is
				// below 60. For example, (10,10,230) counts as blue: 10 + 10 + 25 = 45.
				if (Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - Color.red(color))
						+ Math.abs(Color.green(pixel) - Color.green(color))
						+ Math.abs(Color.blue(pixel) - Color.blue(color)) < 60) {
					count++;
				}
			}
		}
		return count;
	}
}
