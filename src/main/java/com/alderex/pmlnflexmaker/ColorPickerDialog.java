/*
 * Shows sixteen fixed colour swatches in a four-column grid inside a dialog. The swatch equal to
 * initialColor carries a check mark. A tap on any swatch calls the listener with that swatch's
 * colour and then dismisses the dialog. Each swatch also holds its colour as its tag, and test
 * code uses that tag to find and tap it.
 */
package com.alderex.pmlnflexmaker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A dialog of colour swatches with the initial colour marked. A tap on a swatch hands its colour
 * to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	/**
	 * Sixteen entries in four columns fill four rows; the array order is the on-screen order, row
	 * by row.
	 */
	private static final int[] COLORS = { Color.RED, Color.rgb(255, 128, 0),
			Color.YELLOW, Color.GREEN, Color.rgb(0, 128, 0), Color.CYAN,
			Color.BLUE, Color.rgb(128, 0, 128), Color.MAGENTA,
			Color.rgb(128, 64, 0), Color.WHITE, Color.GRAY, Color.DKGRAY,
			Color.BLACK, Color.rgb(255, 192, 203), Color.rgb(255, 215, 0) };

	public ColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener listener) {
		super(context);
		setTitle("Pick a colour");
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(4);
		// The grey between the swatches keeps a white swatch visible.
		grid.setBackgroundColor(Color.GRAY);
		for (final int color : COLORS) {
			TextView swatch = new TextView(context);
			swatch.setBackgroundColor(color);
			// The tag lets the swatch be found by its colour.
			swatch.setTag(color);
			swatch.setGravity(Gravity.CENTER);
			swatch.setTextSize(24);
			if (color == initialColor) {
				swatch.setText("\u2713");
				// The mark's colour contrasts with its swatch: a channel sum above 384 gets a
				// black mark, else white. White sums to 765 and gets black; blue sums to 255 and
				// gets white.
				swatch.setTextColor(Color.red(color) + Color.green(color)
						+ Color.blue(color) > 384 ? Color.BLACK : Color.WHITE);
			}
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			// Width, height and margins are set in pixels.
			params.width = 60;
			params.height = 60;
			params.setMargins(4, 4, 4, 4);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs while the dialog is still showing; dismiss follows it.
					listener.onColorSelected(color);
					dismiss();
				}
			});
			grid.addView(swatch, params);
		}
		setContentView(grid);
	}
}
