package com.alderex.pmlnflexmaker.TabView;

/**
 * The poetry picker: BackgroundImagesActivity's grid, showing Constant.sadpoetry.
 */
public class PoetryActivity extends BackgroundImagesActivity {
}
