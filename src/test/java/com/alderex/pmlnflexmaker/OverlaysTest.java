/*
 * Robolectric tests of WorkActivity's overlay editing. They act through Editor and check the
 * picture view with Overlays.bounds, Overlays.shown and Overlays.count. The tests cover dragging
 * and pinch scaling, undo and redo of text, undo after a recolour, font and colour changes while
 * poetry is active, reset, and the back key. Every test starts from a fresh activity made in
 * start.
 */
package com.alderex.pmlnflexmaker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alderex.pmlnflexmaker.dragListener.DraggableImageView;
import com.alderex.pmlnflexmaker.dragListener.Overlays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {

	private WorkActivity activity;
	private DraggableImageView picture;

	@Before
	public void start() {
		activity = Editor.start();
		picture = Editor.picture(activity);
	}

	/**
	 * Where a point of the picture shows in the view.
	 */
	private float[] onScreen(float x, float y) {
		float[] point = { x, y };
		// This maps picture pixels to view pixels, the reverse of what DraggableImageView does
		// with a touch.
		picture.getImageMatrix().mapPoints(point);
		return point;
	}

	/**
	 * Taps just inside the left end of the overlay at that position.
	 */
	private void tapLeftEndOf(int position) {
		RectF bounds = Overlays.bounds(picture, position);
		// The tap lands 5 picture pixels in from the left edge, at mid-height.
		float[] at = onScreen(bounds.left + 5, bounds.centerY());
		Editor.touch(picture, MotionEvent.ACTION_DOWN, at[0], at[1]);
		Editor.touch(picture, MotionEvent.ACTION_UP, at[0], at[1]);
	}

	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void oneFingerDragsATextAndTwoFingersScaleIt() {
		Editor.addText(activity, "ب");
		RectF before = Overlays.bounds(picture, 0);
		float[] at = onScreen(before.centerX(), before.centerY());
		Editor.touch(picture, MotionEvent.ACTION_DOWN, at[0], at[1]);
		Editor.touch(picture, MotionEvent.ACTION_MOVE, at[0] + 32, at[1] + 16);
		Editor.touch(picture, MotionEvent.ACTION_UP, at[0] + 32, at[1] + 16);
		RectF moved = Overlays.bounds(picture, 0);
		// This turns screen pixels into picture pixels, taking 2100 as the picture's width fitted
		// across the view. On a 700-pixel-wide view the factor is 3, so a 32-pixel drag moves the
		// left edge by 96.
		float perPixel = 2100f / picture.getWidth();
		assertEquals(before.left + 32 * perPixel, moved.left, 1);
		assertEquals(before.top + 16 * perPixel, moved.top, 1);

		at = onScreen(moved.centerX(), moved.centerY());
		Editor.touch(picture, MotionEvent.ACTION_DOWN, at[0], at[1]);
		// A second finger's down needs the POINTER_DOWN action with pointer index 1 encoded in the
		// upper bits.
		Editor.touch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				at[0], at[1], at[0] + 10, at[1]);
		// The spacing goes from 10 to 30 view pixels, so the width should triple.
		Editor.touch(picture, MotionEvent.ACTION_MOVE, at[0], at[1], at[0] + 30, at[1]);
		assertEquals(3 * moved.width(), Overlays.bounds(picture, 0).width(), 1);
	}

	@Test
	public void undoHidesTheTextAndRedoBringsItBack() {
		Editor.click(activity, R.id.undoBtn);
		// Undo before any edit has nothing to take back.
		assertEquals("No Step For Undo", ShadowToast.getTextOfLatestToast());
		Editor.addText(activity, "ب");
		Editor.click(activity, R.id.undoBtn);
		assertNull(Overlays.shown(picture, 0));
		Editor.click(activity, R.id.redoBtn);
		assertNotNull(Overlays.shown(picture, 0));
		// The first redo used the only step, so the second has nothing left.
		Editor.click(activity, R.id.redoBtn);
		assertEquals("No Step for Redo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void undoingARecolourMadeAfterAnotherTextPutsTheEarlierTextBack() {
		Editor.addText(activity, "ا", "ب", "پ", "ت", "ٹ", "ث");
		// The bitmap is kept so it can be compared by identity after the undo.
		Bitmap first = Overlays.shown(picture, 0);
		Editor.addText(activity, "ب");
		// The first text is wider than the second: touching its left end makes it the active one.
		tapLeftEndOf(0);
		Editor.pickColour(activity, R.id.fontColorBtn, Color.BLUE);
		// The recolour replaced the bitmap at position 0 with one that contains blue pixels.
		assertTrue(Editor.count(Overlays.shown(picture, 0), Color.BLUE) > 0);

		Editor.click(activity, R.id.undoBtn);
		// assertSame requires undo to restore the very same bitmap object, not an equal copy.
		assertSame(first, Overlays.shown(picture, 0));
	}

	@Test
	public void fontAndColourWithThePoetryActiveLeaveThePoetryAsItWas() {
		// The poetry is picked first, so it sits at position 0 and the text goes after it.
		Editor.pick(activity, R.id.petoryBtn, 0);
		Bitmap poetry = Overlays.shown(picture, 0);
		Editor.addText(activity, "ب");
		tapLeftEndOf(0);
		Editor.click(activity, R.id.fontBtn);
		// Taps the first entry of the font list, whose view id is 0.
		activity.findViewById(R.id.scrollView).findViewById(0).performClick();
		Editor.pickColour(activity, R.id.fontColorBtn, Color.BLUE);
		// The poetry bitmap stays the same object, and the latest toast is the one about no text.
		assertSame(poetry, Overlays.shown(picture, 0));
		assertEquals("No Text Entered yet...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetWithYesClearsEveryOverlayAndPutsTheSameFrameBack() {
		Editor.click(activity, R.id.resetBtn);
		// Reset with no overlays only shows a toast.
		assertEquals(activity.getString(R.string.noitem), ShadowToast.getTextOfLatestToast());
		int frame = frameColor();
		// Picks index 1 when the current centre colour equals the given colour, else index 0, so
		// the pick always changes the frame, as the next assert checks.
		Editor.pick(activity, R.id.frameBtn, frame == Color.rgb(0xe5, 0x39, 0x35) ? 1 : 0);
		assertFalse(frame == frameColor());
		Editor.addText(activity, "ب");
		Editor.pickColour(activity, R.id.fontColorBtn, Color.BLUE);

		Editor.click(activity, R.id.resetBtn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper, so whatever the dialog's button queued finishes
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Overlays.count(picture));
		// Reset brings back the frame shown at start, not the one picked.
		assertEquals(frame, frameColor());
	}

	private int frameColor() {
		// The centre pixel, halfway across the 2100 width, stands for the frame's colour.
		return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(1050, 1050);
	}

	@Test
	public void backWithTheKeyboardUpOnlyHidesItAndElseClearsAndLeaves() {
		Editor.addText(activity, "ب");
		Editor.click(activity, R.id.txtBtn);
		View field = activity.findViewById(R.id.editTxt);
		// After this tap on the field, the first back is expected to hide the keyboard.
		Editor.touch(field, MotionEvent.ACTION_DOWN, 5, 5);
		Editor.touch(field, MotionEvent.ACTION_UP, 5, 5);
		pressBack();
		// The first back only hides the keyboard: the activity stays and the text overlay remains.
		assertEquals(View.GONE, activity.findViewById(R.id.vf).getVisibility());
		assertFalse(activity.isFinishing());
		assertEquals(1, Overlays.count(picture));

		pressBack();
		// The second back clears every overlay and finishes the activity.
		assertEquals(0, Overlays.count(picture));
		assertTrue(activity.isFinishing());
	}
}
