/*
 * Reads a DraggableImageView's overlays list directly, so tests can check each position's bitmap,
 * visibility and placement without going through drawing.
 */
package com.alderex.pmlnflexmaker.dragListener;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Test helper: what a DraggableImageView holds at a position.
 */
public class Overlays {

	public static int count(DraggableImageView view) {
		return view.overlays.size();
	}

	/**
	 * The bitmap shown at that position, null while it is hidden.
	 */
	public static Bitmap shown(DraggableImageView view, int position) {
		DraggableBitmap overlay = view.overlays.get(position);
		return overlay.hidden ? null : overlay.bitmap;
	}

	/**
	 * Where the overlay stands, in the picture's coordinates.
	 */
	public static RectF bounds(DraggableImageView view, int position) {
		DraggableBitmap overlay = view.overlays.get(position);
		RectF bounds = new RectF(0, 0, overlay.bitmap.getWidth(), overlay.bitmap.getHeight());
		// The matrix maps the bitmap's own rectangle into the picture; a 100 by 50 bitmap moved by
		// (1000, 1025) gives (1000, 1025, 1100, 1075).
		overlay.matrix.mapRect(bounds);
		return bounds;
	}
}
