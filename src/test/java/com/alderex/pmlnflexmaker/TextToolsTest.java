/*
 * Checks the text tools through the activity's own buttons. The on-screen keyboard fills the text
 * field, and OK places the text as an overlay. The font, colour and poetry-tint buttons redraw an
 * overlay already placed, or only show a toast when there is nothing to act on.
 */
package com.alderex.pmlnflexmaker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.alderex.pmlnflexmaker.dragListener.DraggableImageView;
import com.alderex.pmlnflexmaker.dragListener.Overlays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {

	private WorkActivity activity;
	private DraggableImageView picture;

	@Before
	public void start() {
		activity = Editor.start();
		picture = Editor.picture(activity);
	}

	@Test
	public void textTypedOnTheKeysIsPlacedInRed() {
		Editor.click(activity, R.id.txtBtn);
		View keyboard = activity.findViewById(R.id.vf);
		for (String key : new String[] { "ب", "ا", "ت", "\u232B", "پ" }) {
			keyboard.findViewWithTag(key).performClick();
		}
		assertEquals("باپ", ((EditText) activity.findViewById(R.id.editTxt)).getText().toString());
		Editor.click(activity, R.id.okButton);
		assertEquals(View.GONE, activity.findViewById(R.id.popup).getVisibility());
		assertTrue(Editor.count(Editor.render(picture), Color.RED) > 0);
	}

	@Test
	public void okOnAnEmptyFieldPlacesNothing() {
		Editor.addText(activity);
		assertEquals("No Text Entered yet...", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Overlays.count(picture));
	}

	@Test
	public void aFontTapRendersTheTextAgainInThatFont() {
		Editor.click(activity, R.id.fontBtn);
		// Before any text the font button only toasts; this message spells Yet with a capital,
		// unlike the OK button's, and the check is exact.
		assertEquals("No Text Entered Yet...", ShadowToast.getTextOfLatestToast());
		Editor.addText(activity, "ب", "ت");
		Bitmap before = Overlays.shown(picture, 0);
		Editor.click(activity, R.id.fontBtn);
		View strip = activity.findViewById(R.id.scrollView);
		assertEquals(View.VISIBLE, strip.getVisibility());
		strip.findViewById(0).performClick();
		// A different bitmap, not an equal one, shows the overlay was redrawn in the new font.
		assertFalse(before.sameAs(Overlays.shown(picture, 0)));
		assertEquals(View.GONE, strip.getVisibility());
	}

	@Test
	public void aPickedColourShowsInTheText() {
		Editor.addText(activity, "ب");
		Editor.pickColour(activity, R.id.fontColorBtn, Color.BLUE);
		assertTrue(Editor.count(Overlays.shown(picture, 0), Color.BLUE) > 0);
		// No red pixels left shows the default red was replaced, not drawn over.
		assertEquals(0, Editor.count(Overlays.shown(picture, 0), Color.RED));
	}

	@Test
	public void aPoetryTintShowsInThePoetry() {
		Editor.click(activity, R.id.fontColorBtn1);
		assertEquals("Poetry is not selected...", ShadowToast.getTextOfLatestToast());
		Editor.pick(activity, R.id.petoryBtn, 0);
		Editor.pickColour(activity, R.id.fontColorBtn1, Color.GREEN);
		assertTrue(Editor.count(Overlays.shown(picture, 0), Color.GREEN) > 0);
	}
}
