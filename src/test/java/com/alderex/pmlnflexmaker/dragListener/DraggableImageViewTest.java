/*
 * Exercises DraggableImageView's overlay list on a 2100 by 2100 picture: adding centres and
 * shrinks, undo hides, replace keeps the place and matrix, and removeAll clears.
 */
package com.alderex.pmlnflexmaker.dragListener;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DraggableImageViewTest {

	private static DraggableBitmap overlay(int width, int height) {
		return new DraggableBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void positionsNeverShiftReplaceKeepsThePlaceAndUndoHides() {
		DraggableImageView view = new DraggableImageView(RuntimeEnvironment.getApplication(), null);
		view.setImageBitmap(Bitmap.createBitmap(2100, 2100, Bitmap.Config.ARGB_8888));
		assertEquals(-1, view.getActiveBitmapIndex());
		assertEquals(0, view.addOverlayBitmap(overlay(100, 50)));
		// A new overlay starts centred, shrunk when it would not show whole.
		assertEquals(new RectF(1000, 1025, 1100, 1075), Overlays.bounds(view, 0));
		assertEquals(1, view.addOverlayBitmap(overlay(4200, 100)));
		// At twice the picture's width, it is halved to 2100 by 50 and then centred.
		assertEquals(new RectF(0, 1025, 2100, 1075), Overlays.bounds(view, 1));
		assertEquals(1, view.getActiveBitmapIndex());

		view.overlays.get(0).matrix.postTranslate(10, 20);
		view.undoBitmap(0);
		assertNull(Overlays.shown(view, 0));
		DraggableBitmap replacement = overlay(100, 50);
		view.replaceOverlayBitmap(replacement, 0);
		assertSame(replacement.bitmap, Overlays.shown(view, 0));
		// The replacement takes over the moved place: 1000 + 10, 1025 + 20.
		assertEquals(new RectF(1010, 1045, 1110, 1095), Overlays.bounds(view, 0));
		// Replace and undo neither add nor free a position, so the next add gets 2.
		assertEquals(2, view.addOverlayBitmap(overlay(10, 10)));

		view.removeAll();
		assertEquals(0, Overlays.count(view));
		assertEquals(-1, view.getActiveBitmapIndex());
	}
}
