/*
 * Lets the user turn and crop the image named by the launching intent's data, then writes the
 * result where the caller reads it. onCreate decodes the image once into bitmap. Rotate replaces
 * bitmap with a turned copy, and Done reads it. The inner CropView shows bitmap and records a
 * dragged selection in view coordinates; cropRect maps that selection back to bitmap pixels. Done
 * writes a PNG to the file named by MenuActivityHelper.getCameraTempFile and always answers
 * RESULT_OK.
 */
package com.alderex.pmlnflexmaker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.photo.common.MenuActivityHelper;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the picked image (the intent's data). Rotate turns it a quarter turn; a rectangle dragged
 * on it is what Done keeps (without one, the whole image). Done writes the result to the camera
 * temp file and returns RESULT_OK; Cancel and back return RESULT_CANCELED.
 */
public class CropRotateActivity extends Activity implements OnClickListener {

	/**
	 * The current image, replaced on every rotation; null when the input could not be decoded.
	 */
	Bitmap bitmap;
	CropView cropView;
	Button rotateButton, cancelButton, doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			InputStream in = getContentResolver().openInputStream(
					getIntent().getData());
			// decodeStream returns null, rather than throwing, for data it cannot decode, so
			// bitmap can be null even when no exception is caught.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			// An image that cannot be read stays null: Done then writes nothing, and the
			// caller's loader reports the photo as not loaded.
			bitmap = null;
		}
		cropView = new CropView(this);
		cropView.setImageBitmap(bitmap);
		LinearLayout buttons = new LinearLayout(this);
		rotateButton = button(buttons, "Rotate");
		cancelButton = button(buttons, "Cancel");
		doneButton = button(buttons, "Done");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the image all the height that the button row leaves.
		layout.addView(cropView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(buttons);
		setContentView(layout);
	}

	private Button button(LinearLayout parent, String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		// Width 0 with weight 1 splits the row equally among the three buttons.
		parent.addView(button, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == rotateButton) {
			if (bitmap != null) {
				Matrix quarterTurn = new Matrix();
				quarterTurn.postRotate(90);
				// Drawing through a quarter-turn matrix swaps width and height; for example,
				// 400x300 becomes 300x400.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), quarterTurn, true);
				// A selection drawn over the old orientation no longer matches the image, so it is
				// dropped, and Done then keeps the whole turned image.
				cropView.selection = null;
				cropView.setImageBitmap(bitmap);
			}
		} else if (v == cancelButton) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (v == doneButton) {
			if (bitmap != null) {
				// This is a rectangle in bitmap pixels, clipped to the image.
				Rect crop = cropView.cropRect();
				try {
					// Besides giving the path, getCameraTempFile records the file, so
					// clearCameraTempFile can delete it later.
					FileOutputStream out = new FileOutputStream(MenuActivityHelper
							.getCameraTempFile(this).getPath());
					// The crop is copied out of the full bitmap. PNG is lossless, so the quality
					// value of 100 has no effect.
					Bitmap.createBitmap(bitmap, crop.left, crop.top,
							crop.width(), crop.height()).compress(
							Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// RESULT_OK is set whether or not anything was written.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// This is set before super.onBackPressed finishes the activity, so the result is in place
		// when the activity finishes.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	/**
	 * The image with the dragged rectangle drawn on it.
	 */
	class CropView extends ImageView {

		/**
		 * The dragged rectangle in view coordinates, null when there is none.
		 */
		RectF selection;
		/**
		 * Where the current drag began, in view coordinates; set on each ACTION_DOWN.
		 */
		private float startX, startY;
		private Paint paint = new Paint();

		CropView(Context context) {
			super(context);
			setScaleType(ScaleType.FIT_CENTER);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.YELLOW);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				startX = event.getX();
				startY = event.getY();
			}
			// Every event, including up, rebuilds selection from the down point to the current
			// one. The min and max order the corners, so a drag up or to the left still gives a
			// proper rectangle: a drag from (100,80) to (40,120) gives (40,80,100,120).
			selection = new RectF(Math.min(startX, event.getX()), Math.min(
					startY, event.getY()), Math.max(startX, event.getX()),
					Math.max(startY, event.getY()));
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (selection != null) {
				canvas.drawRect(selection, paint);
			}
		}

		/**
		 * The selection in the image's own pixels, inside the image; the whole image when there is
		 * no selection or it misses the image.
		 */
		Rect cropRect() {
			// bitmap is the activity's field, so this always reflects the latest rotation; Done
			// calls cropRect only when bitmap is non-null.
			Rect whole = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			if (selection == null) {
				return whole;
			}
			RectF inImage = new RectF(selection);
			// Padding comes off first, because the image matrix maps image pixels into the content
			// area inside the padding.
			inImage.offset(-getPaddingLeft(), -getPaddingTop());
			Matrix toImage = new Matrix();
			// Inverting the FIT_CENTER matrix takes view points back to bitmap pixels. For
			// example, with an image fitted at scale 0.5, a 100-pixel-wide selection becomes 200
			// pixels.
			getImageMatrix().invert(toImage);
			toImage.mapRect(inImage);
			Rect crop = new Rect();
			// round takes each edge to the nearest whole pixel.
			inImage.round(crop);
			// intersect clips crop to the image in place; when there is no overlap at all, the
			// whole image is used instead.
			return crop.intersect(whole) ? crop : whole;
		}
	}
}
