/*
 * Draws a list of overlay bitmaps over the view's picture and lets touch drag or pinch-scale one
 * of them. Each overlay's matrix maps its bitmap into picture pixels. onDraw draws through the
 * view's image matrix, and onTouchEvent inverts it, so overlays stay fixed to the picture at any
 * on-screen scale. addOverlayBitmap needs a picture set first, because it sizes the overlay
 * against the drawable. activeIndex names the overlay that gestures change and that callers can
 * ask for.
 */
package com.alderex.pmlnflexmaker.dragListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The picture with its overlays drawn on top. Overlays are placed in the picture's own
 * coordinates, so they scale with it and are part of whatever draws this view.
 */
public class DraggableImageView extends ImageView {

	/**
	 * An overlay keeps its position in this list for good: hidden ones stay in place.
	 */
	ArrayList<DraggableBitmap> overlays = new ArrayList<DraggableBitmap>();
	/**
	 * This is -1 until an overlay is added, and -1 again after removeAll.
	 */
	private int activeIndex = -1;
	/**
	 * The previous finger position and the previous two-finger spacing, both in picture
	 * coordinates.
	 */
	private float lastX, lastY, lastDistance;

	public DraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Appends the overlay centred on the picture, shrunk to fit when it is larger, and makes it
	 * the active one. Returns its position.
	 */
	public int addOverlayBitmap(DraggableBitmap draggableBitmap) {
		Drawable picture = getDrawable();
		float width = picture.getIntrinsicWidth();
		float height = picture.getIntrinsicHeight();
		// The scale never exceeds 1, so a small overlay keeps its size. For example, a 3000x500
		// bitmap on a 2100x2100 picture gets min(1, 0.7, 4.2) = 0.7.
		float scale = Math.min(1, Math.min(width / draggableBitmap.bitmap.getWidth(),
				height / draggableBitmap.bitmap.getHeight()));
		draggableBitmap.matrix.setScale(scale, scale);
		// Continuing that example, the scaled size is 2100x350, so the offset is (0, 875) and the
		// overlay is centred.
		draggableBitmap.matrix.postTranslate(
				(width - scale * draggableBitmap.bitmap.getWidth()) / 2,
				(height - scale * draggableBitmap.bitmap.getHeight()) / 2);
		overlays.add(draggableBitmap);
		activeIndex = overlays.size() - 1;
		invalidate();
		return activeIndex;
	}

	/**
	 * Puts the new bitmap where the one at that position stood, and shows it.
	 */
	public void replaceOverlayBitmap(DraggableBitmap draggableBitmap, int position) {
		// Copying the old matrix keeps the same scale and top-left corner, so a bitmap of a
		// different size is not re-centred. The new bitmap's own hidden flag applies, and
		// activeIndex is left unchanged.
		draggableBitmap.matrix.set(overlays.get(position).matrix);
		overlays.set(position, draggableBitmap);
		invalidate();
	}

	/**
	 * Hides the overlay at that position; it keeps the position.
	 */
	public void undoBitmap(int position) {
		// Only the flag changes; the entry stays, so a later replace at this position puts a
		// bitmap back in the same spot.
		overlays.get(position).hidden = true;
		invalidate();
	}

	public void removeAll() {
		overlays.clear();
		// Reset so that no index points into the emptied list.
		activeIndex = -1;
		invalidate();
	}

	public int getActiveBitmapIndex() {
		return activeIndex;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// Padding then image matrix is the same transform ImageView applies to its drawable, so
		// overlay coordinates line up with picture pixels.
		canvas.concat(getImageMatrix());
		for (DraggableBitmap overlay : overlays) {
			if (!overlay.hidden) {
				// List order is drawing order: later overlays draw on top, which is why the hit
				// test walks the list backwards.
				canvas.drawBitmap(overlay.bitmap, overlay.matrix, null);
			}
		}
		canvas.restore();
	}

	/**
	 * One finger on an overlay, topmost first, makes it active and drags it; a second finger
	 * scales it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Every pointer's x,y pair is mapped from view to picture coordinates.
		float[] points = new float[event.getPointerCount() * 2];
		for (int i = 0; i < event.getPointerCount(); i++) {
			points[2 * i] = event.getX(i) - getPaddingLeft();
			points[2 * i + 1] = event.getY(i) - getPaddingTop();
		}
		Matrix toPicture = new Matrix();
		getImageMatrix().invert(toPicture);
		toPicture.mapPoints(points);

		if (action == MotionEvent.ACTION_DOWN) {
			// A touch that misses every overlay leaves the active one as it was.
			int touched = -1;
			// The search runs from the end, so the topmost visible overlay wins, and it stops at
			// the first hit.
			for (int i = overlays.size() - 1; i >= 0 && touched < 0; i--) {
				DraggableBitmap overlay = overlays.get(i);
				RectF bounds = new RectF(0, 0, overlay.bitmap.getWidth(),
						overlay.bitmap.getHeight());
				// Overlays get only scale and translate here, so the mapped rectangle is exactly
				// the area where the bitmap is drawn.
				overlay.matrix.mapRect(bounds);
				if (!overlay.hidden && bounds.contains(points[0], points[1])) {
					touched = i;
				}
			}
			if (touched < 0) {
				// Returning false on a down declines the gesture, so its later events do not come
				// to this view.
				return false;
			}
			activeIndex = touched;
		}
		// Later events of an accepted gesture act on the overlay chosen at the down.
		Matrix matrix = overlays.get(activeIndex).matrix;
		if (action == MotionEvent.ACTION_MOVE) {
			if (points.length > 2) {
				float distance = distance(points);
				// The scale is the ratio of the current spacing to the previous one, taken about
				// the fingers' midpoint. A spacing of 10 followed by 30 triples the size, as
				// OverlaysTest checks.
				float scale = distance / lastDistance;
				matrix.postScale(scale, scale, (points[0] + points[2]) / 2,
						(points[1] + points[3]) / 2);
				lastDistance = distance;
			} else {
				// The shift is the change since the last event; for example, a move from (100,100)
				// to (132,116) shifts the overlay by (32,16) picture pixels.
				matrix.postTranslate(points[0] - lastX, points[1] - lastY);
			}
			invalidate();
		} else if (action == MotionEvent.ACTION_POINTER_DOWN) {
			// This records the starting spacing, so the first two-finger move has a ratio to work
			// from.
			lastDistance = distance(points);
		}
		// After a finger lifts, dragging goes on from the one that stays.
		int finger = action == MotionEvent.ACTION_POINTER_UP
				&& event.getActionIndex() == 0 ? 1 : 0;
		lastX = points[2 * finger];
		lastY = points[2 * finger + 1];
		return true;
	}

	private static float distance(float[] points) {
		// Only the first two pointers count; any further fingers are ignored.
		return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
	}
}
