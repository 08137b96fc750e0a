/*
 * Shows a scrollable four-column grid of drawable thumbnails and hands the tapped one's index back
 * to the caller. The same code serves two pickers. For a PoetryActivity instance it lists
 * Constant.sadpoetry and stores the page under PreferenceData's pager key; otherwise it lists
 * Constant.sadGallery and stores it under the image key. onClick reads the index back from the
 * cell's view id.
 */
package com.alderex.pmlnflexmaker.TabView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.alderex.pmlnflexmaker.constant.Constant;

/**
 * A grid of the frames (or, as PoetryActivity, of the poetry images). A tap returns RESULT_OK
 * with the extra "result": the tapped index as a decimal string.
 */
public class BackgroundImagesActivity extends Activity implements
		OnClickListener {

	/**
	 * The grid has one page, so every pick comes from page 0.
	 */
	private static final int PAGE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[] images = this instanceof PoetryActivity ? Constant.sadpoetry
				: Constant.sadGallery;
		GridLayout grid = new GridLayout(this);
		grid.setColumnCount(4);
		for (int i = 0; i < images.length; i++) {
			ImageView cell = new ImageView(this);
			cell.setImageResource(images[i]);
			cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The id is the index that a tap returns.
			cell.setId(i);
			cell.setOnClickListener(this);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			// Cells are 72 by 72 pixels; the ScrollView lets rows beyond the screen's height be
			// reached.
			params.width = 72;
			params.height = 72;
			params.setMargins(4, 4, 4, 4);
			grid.addView(cell, params);
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(grid);
		setContentView(scrollView);
	}

	@Override
	public void onClick(View cell) {
		if (this instanceof PoetryActivity) {
			// Only PAGE, which is 0, is ever written here.
			PreferenceData.setPAGERposition(this, PAGE);
		} else {
			PreferenceData.setIMAGEPOS(this, PAGE);
		}
		Intent result = new Intent();
		// The index goes back as text; the third cell, for example, returns "2", so the caller has
		// to parse it.
		result.putExtra("result", String.valueOf(cell.getId()));
		setResult(RESULT_OK, result);
		finish();
	}
}
