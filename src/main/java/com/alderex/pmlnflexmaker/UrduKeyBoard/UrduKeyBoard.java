/*
 * Builds a keyboard of TextView keys, adds it as a child of the given ViewFlipper, and edits the
 * given EditText directly when a key is tapped. Every key holds its text as its tag and shares
 * this object as its click listener; onClick uses the tag to decide between inserting and
 * deleting. Showing or hiding the keyboard is left to the owner of the ViewFlipper.
 */
package com.alderex.pmlnflexmaker.UrduKeyBoard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * An on-screen Urdu keyboard, built into the given ViewFlipper: rows of letter keys, then space
 * and backspace. A key types into the EditText at its cursor.
 */
public class UrduKeyBoard implements OnClickListener {

	private static final String[] LETTERS = { "ا", "ب", "پ", "ت", "ٹ", "ث",
			"ج", "چ", "ح", "خ", "د", "ڈ", "ذ", "ر", "ڑ", "ز", "ژ", "س", "ش",
			"ص", "ض", "ط", "ظ", "ع", "غ", "ف", "ق", "ک", "گ", "ل", "م", "ن",
			"ں", "و", "ہ", "ھ", "ء", "ی", "ے" };
	private static final String SPACE = " ";
	private static final String BACKSPACE = "\u232B";
	/**
	 * The 39 letters give four full rows and a last row of seven.
	 */
	private static final int KEYS_PER_ROW = 8;

	private Activity activity;
	private EditText editText;
	private Typeface typeface;

	/**
	 * A null typeface keeps the keys' default one.
	 */
	public UrduKeyBoard(Activity activity, EditText editText,
			ViewFlipper viewFlipper, Typeface typeface) {
		this.activity = activity;
		this.editText = editText;
		this.typeface = typeface;
		LinearLayout keyboard = new LinearLayout(activity);
		keyboard.setOrientation(LinearLayout.VERTICAL);
		keyboard.setBackgroundColor(Color.LTGRAY);
		LinearLayout row = null;
		for (int i = 0; i < LETTERS.length; i++) {
			// New rows start at indices 0, 8, 16, 24 and 32; index 0 starts one, so row is never
			// null when a key is added.
			if (i % KEYS_PER_ROW == 0) {
				row = new LinearLayout(activity);
				keyboard.addView(row);
			}
			row.addView(key(LETTERS[i]), keyParams(1));
		}
		row = new LinearLayout(activity);
		// Weights 3 and 1 give the space key three quarters of its row and backspace one quarter.
		row.addView(key(SPACE), keyParams(3));
		row.addView(key(BACKSPACE), keyParams(1));
		keyboard.addView(row);
		viewFlipper.addView(keyboard);
	}

	private TextView key(String text) {
		TextView key = new TextView(activity);
		key.setText(text);
		// The tag is what the key types, or backspace.
		key.setTag(text);
		key.setGravity(Gravity.CENTER);
		key.setTextSize(20);
		key.setTextColor(Color.BLACK);
		key.setBackgroundColor(Color.WHITE);
		if (typeface != null) {
			key.setTypeface(typeface);
		}
		key.setOnClickListener(this);
		return key;
	}

	private static LinearLayout.LayoutParams keyParams(float weight) {
		// Width 0 with a weight shares the row's width in proportion to the weights. Each letter
		// gets an eighth of a full row, and each of the last seven gets a seventh of its row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, weight);
		params.setMargins(2, 2, 2, 2);
		return params;
	}

	@Override
	public void onClick(View key) {
		Editable text = editText.getText();
		// The selection start can be past the end after a backwards selection, so min and max put
		// them in order.
		int start = Math.min(editText.getSelectionStart(),
				editText.getSelectionEnd());
		int end = Math.max(editText.getSelectionStart(),
				editText.getSelectionEnd());
		// With no cursor at all, keys type at the end.
		if (start < 0) {
			start = end = text.length();
		}
		if (!BACKSPACE.equals(key.getTag())) {
			// Typing replaces any selected text; with a bare cursor, start equals end and this is
			// a plain insert.
			text.replace(start, end, (String) key.getTag());
		} else if (start < end) {
			// With a selection, backspace removes exactly that selection.
			text.delete(start, end);
		} else if (start > 0) {
			// Otherwise backspace removes the one char before the cursor; at position 0 nothing
			// happens.
			text.delete(start - 1, start);
		}
	}
}
