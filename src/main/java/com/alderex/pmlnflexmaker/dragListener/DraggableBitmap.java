/*
 * A plain holder that DraggableImageView, in the same package, reads and changes directly. It sets
 * the matrix when the overlay is added or replaced, and sets hidden to stop drawing it.
 */
package com.alderex.pmlnflexmaker.dragListener;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One overlay: its bitmap, and its place and size on the picture as a matrix in the picture's
 * own coordinates.
 */
public class DraggableBitmap {

	Bitmap bitmap;
	Matrix matrix = new Matrix();
	boolean hidden = false;

	public DraggableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
