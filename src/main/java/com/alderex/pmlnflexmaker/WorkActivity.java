/*
 * Runs an image-editing screen where a 2100×2100 background in a DraggableImageView gets text,
 * poetry and user-photo bitmaps layered on it as overlays and is then saved to storage. Toolbar
 * clicks go through onClick, and picker screens report back through onActivityResult. Both paths
 * end in setOverlayImage, which maps each overlay label to one slot and either adds or replaces
 * that slot's bitmap. Text is typed on an Urdu keyboard in a popup, drawn to a bitmap by
 * textAsBitmap, and can later be restyled through a font strip or a colour dialog. Every overlay
 * change is pushed onto an undo list that undo and redo walk, and StartApp and AdMob ads are shown
 * around several actions.
 */
package com.alderex.pmlnflexmaker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback;
import androidx.core.content.ContextCompat;

import com.alderex.pmlnflexmaker.TabView.PoetryActivity;
import com.alderex.pmlnflexmaker.TabView.PreferenceData;
import com.alderex.pmlnflexmaker.UrduKeyBoard.UrduKeyBoard;
import com.alderex.pmlnflexmaker.constant.Constant;
import com.alderex.pmlnflexmaker.constant.SaveToStorageUtil;
import com.alderex.pmlnflexmaker.data.DataClass;
import com.alderex.pmlnflexmaker.dragListener.DraggableBitmap;
import com.alderex.pmlnflexmaker.dragListener.DraggableImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.photo.common.MenuActivityHelper;
import com.photo.common.PhotoConstant;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The fields below form one editing session. removeOverlays and onKeyDown are the two places that
 * reset most of them, so new session state needs resetting in both.
 */
public class WorkActivity extends Activity implements OnClickListener,
		OnRequestPermissionsResultCallback {

	/**
	 * Created in the field initializer with this activity. onPause, onResume and onBackPressed
	 * forward lifecycle events to it, and three buttons show it before acting when online.
	 */
	private StartAppAd startAppAd = new StartAppAd(WorkActivity.this);

	/**
	 * Request codes passed to ActivityCompat.requestPermissions by MarshMallowPermission and
	 * matched again in onRequestPermissionsResult, so they must stay distinct from each other.
	 */
	public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
	public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
	public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
	public static final int SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE = 4;
	public static final int GET_TASKS_PERMISSION_REQUEST_CODE = 5;
	AdView adView;

	/**
	 * Gates the reset button. It is set true only when a font is picked from the strip or a text
	 * colour is applied, and back to false by a reset or on exit.
	 */
	private boolean isAnySelected = false;
	private DraggableImageView editPhoto;
	private ImageView frameBtn, userPhotoBtn, saveBtn, resetBtn, undoBtn,
			redoBtn, txtBtn, customgallery, fontColorBtn,fontColorBtn1, fontBtn,
			petoryBtn;
	/**
	 * Hosts the UrduKeyBoard views; the back key hides it when Constant.BACK_ACTION is set.
	 */
	public ViewFlipper viewFlipper;
	public EditText et;
	private LinearLayout listParentLayout;
	private String stripFolderName;
	private ImageView[] arrayImage;
	/**
	 * Tracks whether the font strip is open so that fontBtn toggles it; picking a tile also closes
	 * it.
	 */
	private boolean fontOpen = false;
	private InputMethodManager imm;

	/**
	 * Result of splitting the chosen font file name. Null means text is drawn in the default
	 * typeface; otherwise font[0] is the bare name loaded from assets/fonts. It is kept across
	 * texts until a reset.
	 */
	private String[] font = null;

	/**
	 * 0 means no colour chosen yet and is turned into Color.RED before text is drawn. Only the
	 * poetry colour picker stores a picked colour here.
	 */
	private int colorCode = 0;
	private HorizontalScrollView scrollView;
	private Typeface externalFont;
	/**
	 * Set once a poetry image has been picked; enables the poetry colour button.
	 */
	private boolean poetrybool = false;

	private int hashmapCounter = 0;
	/**
	 * Maps an overlay label (Frame, Poetry, UserPhoto, or the text itself) to its 1-based slot
	 * number. The first use of a label allocates the next number from indexHashmap.
	 */
	private HashMap<String, Integer> hashMapCounter = new HashMap<String, Integer>();
	/**
	 * Text of the text overlay being edited. textAsBitmap overwrites it with whatever it draws.
	 * After a text is placed it is emptied, so font and colour picks recover it from the touched
	 * overlay.
	 */
	private String lastEditTextTxt = null;
	/**
	 * Enables saving. It is set when text, a gallery background, a frame or poetry is applied, and
	 * it is never cleared in this class.
	 */
	private boolean save_bool = false;
	public Bitmap final_bitmap;
	/**
	 * History of overlay states, oldest first; each DataClass pairs a slot number with the bitmap
	 * drawn into it. Undo moves the top entry to redoArrayList and redo moves it back. A new
	 * overlay change does not clear redoArrayList.
	 */
	private ArrayList<DataClass> undoArrayList = new ArrayList<DataClass>();
	private ArrayList<DataClass> redoArrayList = new ArrayList<DataClass>();
	/**
	 * Reverse of hashMapCounter, keyed one lower: slot n's label is stored under n - 1. For
	 * example, the first overlay gets slot 1 and key 0. Lookups use
	 * editPhoto.getActiveBitmapIndex() as the key to learn the label of the touched overlay.
	 */
	private HashMap<Integer, String> hashMapStrings = new HashMap<Integer, String>();
	/**
	 * Labels of the image slots. Any other label in hashMapStrings is the text of a text overlay.
	 */
	private static final List<String> IMAGE_LABELS = Arrays.asList("Frame", "Poetry", "UserPhoto");
	/**
	 * Slot number last resolved by setOverlayImage; no other method reads it.
	 */
	int index = 0;
	/**
	 * Maps a slot number to the value editPhoto.addOverlayBitmap returned when the slot was first
	 * drawn. A slot already present here is redrawn with replaceOverlayBitmap at that value
	 * instead of being added again.
	 */
	private HashMap<Integer, Integer> replaceMap;
	/**
	 * Count of slots allocated so far. The pre-increment before use makes slot numbers start at 1.
	 */
	private int indexHashmap = 0;
	InterstitialAd mInterstitialAd;
	private int frameIndex = 0;
	public Bitmap poetryBitmap;
	/**
	 * fontstyle and font_textcolor gate the font and text-colour buttons. The popup's OK button
	 * sets both, while frame, photo, gallery, poetry, undo and redo clear both.
	 */
	private boolean fontstyle;
	private boolean font_textcolor;
	/**
	 * Text-entry popup, opened by txtBtn and closed by its OK or Cancel button.
	 */
	RelativeLayout poplayout;
	private boolean photoAsOverlay;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The StartApp SDK is initialised before this activity uses StartAppAd; the account and
		// app IDs come from string resources.
		StartAppSDK.init(this, getString(R.string.accountID),
				getString(R.string.appID));
		setContentView(R.layout.tatto_activity);
		// This call must follow setContentView because it looks up the banner view by id.
		adsCollection();

		poplayout = findViewById(R.id.popup);
		imm = (InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		externalFont = Typeface.createFromAsset(getAssets(),
				"me_quran_volt_newmet.ttf");
		viewFlipper = findViewById(R.id.vf);
		et = findViewById(R.id.editTxt);

		// Only storage permission is requested here. The answer arrives in
		// onRequestPermissionsResult under EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE.
		MarshMallowPermission marshMallowPermission = new MarshMallowPermission(
				WorkActivity.this);
		if (!marshMallowPermission.checkPermissionForExternalStorage()) {
			marshMallowPermission.requestPermissionForExternalStorage();
		}
		// ImageLoader must be initialised before onActivityResult uses it for request 202.
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getApplicationContext());
		ImageLoader.getInstance().init(config);

		editPhoto = findViewById(R.id.editPhoto);
		frameBtn = findViewById(R.id.frameBtn);
		userPhotoBtn = findViewById(R.id.userPhotoBtn);
		txtBtn = findViewById(R.id.txtBtn);
		fontBtn = findViewById(R.id.fontBtn);
		fontColorBtn = findViewById(R.id.fontColorBtn);
		fontColorBtn1 = findViewById(R.id.fontColorBtn1);
		petoryBtn = findViewById(R.id.petoryBtn);
		customgallery = findViewById(R.id.customgallery);
		undoBtn = findViewById(R.id.undoBtn);
		redoBtn = findViewById(R.id.redoBtn);
		resetBtn = findViewById(R.id.resetBtn);
		saveBtn = findViewById(R.id.saveBtn);

		// nextInt(20) gives 0..19, so Constant.sadGallery needs at least 20 entries. frameIndex
		// keeps the pick so that a reset restores the same frame.
		Random rn = new Random();
		frameIndex = rn.nextInt(20);

		replaceMap = new HashMap<Integer, Integer>();
		Bitmap bmpFrame = BitmapFactory.decodeResource(getResources(),
				Constant.sadGallery[frameIndex]);
		// Every background is stretched to 2100×2100 whatever its aspect ratio. For example, a
		// 1080×1920 image is widened about 1.94× and stretched about 1.09× in height.
		// removeOverlays and onActivityResult use the same size.
		bmpFrame = Bitmap.createScaledBitmap(bmpFrame, 2100, 2100, true);
		editPhoto.setImageBitmap(bmpFrame);

		scrollView = findViewById(R.id.scrollView);
		listParentLayout = findViewById(R.id.listParentLayout);
		// All twelve buttons share onClick, which dispatches on view id.
		frameBtn.setOnClickListener(this);
		userPhotoBtn.setOnClickListener(this);
		txtBtn.setOnClickListener(this);
		fontBtn.setOnClickListener(this);
		fontColorBtn.setOnClickListener(this);
		fontColorBtn1.setOnClickListener(this);
		petoryBtn.setOnClickListener(this);
		customgallery.setOnClickListener(this);
		undoBtn.setOnClickListener(this);
		redoBtn.setOnClickListener(this);
		resetBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);

	}

	/**
	 * Fills the horizontal strip with one tile per file in assets/FolderName. Each tile's view id
	 * is its position in imageNames, which the click handler reads back to find the file. Only the
	 * font folder triggers a re-render, but a click on a tile from any folder closes the strip.
	 */
	private void addView(final String[] imageNames, final String FolderName) {
		arrayImage = new ImageView[imageNames.length];
		listParentLayout.removeAllViews();
		for (int i = 0; i < imageNames.length; i++) {

			// Storing the created images in the array
			arrayImage[i] = new ImageView(this);
			arrayImage[i].setAdjustViewBounds(true);
			// getBitmapFromAsset returns null on a read error, and the tile is then left without
			// an image.
			Bitmap bitmap = getBitmapFromAsset(imageNames[i], FolderName);
			arrayImage[i].setImageBitmap(bitmap);
			arrayImage[i].setId(i);
			RelativeLayout layout = new RelativeLayout(this.getApplicationContext());
			RelativeLayout item2 = new RelativeLayout(this.getApplicationContext());
			// The image is aligned on all four sides to item2, so item2 needs an id for those
			// rules to refer to. The 5 px margins let item2's background show as a border.
			item2.setId(121);
			item2.setBackgroundResource(R.drawable.itembg);
			layout.addView(item2, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT,item2.getId());
			layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,item2.getId());
			layoutParams.addRule(RelativeLayout.ALIGN_TOP,item2.getId());
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,item2.getId());
			layoutParams.setMargins(5,5,5,5);
			layout.addView(arrayImage[i], layoutParams);
			arrayImage[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					int index = v.getId();

					if (FolderName.equalsIgnoreCase("font")) {
						// The label of a text overlay's slot is the text itself. Re-rendering that
						// text therefore replaces the active overlay in place. An image overlay's
						// label is its kind, so with one active lastEditTextTxt stays as it was.
						if (editPhoto.getActiveBitmapIndex() >= 0 && !IMAGE_LABELS.contains(
								hashMapStrings.get(editPhoto.getActiveBitmapIndex()))) {
							lastEditTextTxt = hashMapStrings.get(editPhoto
									.getActiveBitmapIndex());
						}
						boolean textExists = false;
						// textExists ends true exactly when the undo stack is non-empty and
						// lastEditTextTxt already owns a slot.
						for (int i = undoArrayList.size() - 1; i >= 0; i--) {
							if (hashMapCounter.get(lastEditTextTxt) != null) {
								textExists = true;
								break;
							}
						}
						if (textExists) {
							isAnySelected = true;
							// String.split takes a regex, so ".png" cuts the name at its
							// extension; for example, "abc.png" gives font[0] = "abc". Tiles come
							// from assets/font, but textAsBitmap loads assets/fonts/abc.ttf, so
							// each tile needs a same-named .ttf there.
							font = imageNames[index].split(".png");
							if (colorCode == 0) {
								colorCode = Color.RED;
							}
							// The text is redrawn at size 80 in colorCode. setOverlayImage finds
							// its slot through hashMapCounter, so the new bitmap replaces the old
							// one instead of adding a second copy.
							Bitmap bmp = textAsBitmap(lastEditTextTxt, 80,
									colorCode, font[0]);
							if (bmp != null) {
								setOverlayImage(bmp, lastEditTextTxt);
							}

						} else {
							Toast toast = Toast.makeText(getApplicationContext(),
									"No Text Entered yet...", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

					}
					fontOpen = false;
					scrollView.setVisibility(View.GONE);

				}
			});

			// Adding the item layout to the list.
			listParentLayout.addView(layout);
		}

	}

	/**
	 * Dispatches every toolbar click by view id. Font and text colour only work after a text has
	 * been confirmed and before any of frame, photo, gallery, poetry, undo or redo clears their
	 * gates.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.frameBtn:
			// When online, the action runs inside adHidden, after the StartApp ad closes; when
			// offline it runs at once. Request code 4 brings the choice back to onActivityResult.
			if (isOnline()) {

				startAppAd.showAd(new AdDisplayListener() {

					public void adNotDisplayed(Ad arg0) {
					}

					public void adHidden(Ad arg0) {
						Intent intent2 = new Intent(
								WorkActivity.this,
								com.alderex.pmlnflexmaker.TabView.BackgroundImagesActivity.class);
						startActivityForResult(intent2, 4);

						fontstyle = false;
						font_textcolor = false;
					}

					public void adDisplayed(Ad arg0) {
					}

					public void adClicked(Ad arg0) {
					}
				});

			} else {

				Intent intent2 = new Intent(
						WorkActivity.this,
						com.alderex.pmlnflexmaker.TabView.BackgroundImagesActivity.class);
				startActivityForResult(intent2, 4);

				fontstyle = false;
				font_textcolor = false;
			}
			break;

		case R.id.userPhotoBtn:
			// userPhotoBtn and customgallery open the same gallery flow. They differ only in
			// photoAsOverlay, which decides in onActivityResult whether the picked photo becomes
			// an overlay or the background.
			if (isOnline()) {

				startAppAd.showAd(new AdDisplayListener() {

					public void adNotDisplayed(Ad arg0) {
					}

					public void adHidden(Ad arg0) {
						photoAsOverlay = true;
						// The file named by MenuActivityHelper.getCameraTempFile is what
						// onActivityResult later loads for request 202.
						MenuActivityHelper.clearCameraTempFile();
						MenuActivityHelper.callGalleryApp(WorkActivity.this);

						fontstyle = false;
						font_textcolor = false;
					}

					public void adDisplayed(Ad arg0) {
					}

					public void adClicked(Ad arg0) {
					}
				});

			} else {

				photoAsOverlay = true;
				MenuActivityHelper.clearCameraTempFile();
				MenuActivityHelper.callGalleryApp(WorkActivity.this);

				fontstyle = false;
				font_textcolor = false;
			}
			break;
		case R.id.customgallery:
			if (isOnline()) {

				startAppAd.showAd(new AdDisplayListener() {

					public void adNotDisplayed(Ad arg0) {
					}

					public void adHidden(Ad arg0) {
						photoAsOverlay = false;
						MenuActivityHelper.clearCameraTempFile();
						MenuActivityHelper.callGalleryApp(WorkActivity.this);

						fontstyle = false;
						font_textcolor = false;
					}

					public void adDisplayed(Ad arg0) {
					}

					public void adClicked(Ad arg0) {
					}
				});

			} else {

				photoAsOverlay = false;
				MenuActivityHelper.clearCameraTempFile();
				MenuActivityHelper.callGalleryApp(WorkActivity.this);

				fontstyle = false;
				font_textcolor = false;
			}
			break;
		case R.id.txtBtn:
			// Opening the popup empties both the field and lastEditTextTxt, so a new text gets its
			// own slot. Typing the same text again maps to that text's existing slot.
			et.setText("");

			lastEditTextTxt = "";

			poplayout.setVisibility(View.VISIBLE);

			// The system keyboard is hidden because input comes from the UrduKeyBoard built into
			// viewFlipper.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			Animation slide1 = AnimationUtils.loadAnimation(WorkActivity.this,
					R.anim.botton_in);
			viewFlipper.setAnimation(slide1);
			viewFlipper.startAnimation(slide1);

			// Old views are removed first so that repeated clicks do not stack keyboards in the
			// flipper.
			viewFlipper.removeAllViews();
			new UrduKeyBoard(WorkActivity.this, et, viewFlipper, null);
			viewFlipper.setVisibility(View.VISIBLE);
			viewFlipper.bringToFront();
			// Each touch rebuilds the keyboard and sets Constant.BACK_ACTION, so the next back key
			// hides the keyboard instead of leaving the screen. Returning false lets the EditText
			// handle the touch as well.
			et.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
					viewFlipper.removeAllViews();
					new UrduKeyBoard(WorkActivity.this, et, viewFlipper, null);
					viewFlipper.setVisibility(View.VISIBLE);
					viewFlipper.bringToFront();
					Constant.BACK_ACTION = true;
					return false;
				}
			});
			// The OK and Cancel listeners are set again on every txtBtn click, each replacing the
			// one set before.
			ImageView okButton = findViewById(R.id.okButton);
			ImageView cancelButton = findViewById(R.id.cancelButton);

			okButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Empty text is refused. On success the text is drawn and placed as an
					// overlay, then lastEditTextTxt is emptied, so later font or colour picks must
					// find the text through the touched overlay.
					if (et.getText() != null) {
						if (!et.getText().toString()
								.equalsIgnoreCase("")) {

							imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
							fontstyle = true;
							font_textcolor = true;

							save_bool = true;

							if (colorCode == 0) {
								colorCode = Color.RED;
							}

							lastEditTextTxt = et.getText().toString();
							Bitmap bmp = null;

							if (font == null) {
								bmp = textAsBitmap(et.getText().toString(), 80,
										colorCode, null);
							} else {
								bmp = textAsBitmap(et.getText().toString(), 80,
										colorCode, font[0]);
							}
							if (bmp != null) {
								setOverlayImage(bmp, lastEditTextTxt);

								poplayout.setVisibility(View.GONE);
								lastEditTextTxt = "";
							} else {
								Toast toast = Toast.makeText(getApplicationContext(),
										"Error...", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

						} else {
							Toast toast = Toast.makeText(getApplicationContext(),
									"No Text Entered yet...", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} else {
						Toast.makeText(WorkActivity.this,
								"No Text Entered yet...", Toast.LENGTH_LONG)
								.show();
					}

					// The popup closes in every case, including after an error toast.
					poplayout.setVisibility(View.GONE);

				}
			});

			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					poplayout.setVisibility(View.GONE);
				}
			});

			break;

		case R.id.fontBtn:

			// The strip toggles, so a second click closes it. It is rebuilt from assets/font on
			// every opening. If listing throws, the exception is swallowed and the strip opens
			// with its previous tiles.
			if (fontstyle) {

				if (fontOpen == true) {
					fontOpen = false;
					if (scrollView.getVisibility() == View.VISIBLE) {
						scrollView.setVisibility(View.GONE);
					}
				} else {
					fontOpen = true;
					if (scrollView.getVisibility() == View.GONE) {
						scrollView.setVisibility(View.VISIBLE);
					}
					AssetManager assetManager = getAssets();
					String[] files = null;
					String fontFolder = "font";
					stripFolderName = fontFolder;
					try {
						files = assetManager.list(fontFolder);
						addView(files, fontFolder);
					} catch (Exception e) {
					}
				}
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Text Entered Yet...", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.petoryBtn:

			Intent intent3 = new Intent(WorkActivity.this, PoetryActivity.class);
			startActivityForResult(intent3, 5);

			fontstyle = false;
			font_textcolor = false;

			break;
		case R.id.fontColorBtn:

			if (font_textcolor) {
				showTextColorPicker();
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Text Entered Yet...", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.fontColorBtn1:
			if (poetrybool) {
				showPoetryColorPicker();
			} else {

				Toast toast = Toast.makeText(getApplicationContext(),
						"Poetry is not selected...", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.resetBtn:
			if (isAnySelected) {
				removeOverlays();
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.noitem),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.undoBtn:

			fontstyle = false;
			font_textcolor = false;

			// Undo removes the top entry's slot from editPhoto at position hashIndex - 1, then
			// looks for the most recent earlier entry for the same slot and redraws it. Example:
			// with entries (1,A),(2,P),(1,B), undo removes slot 1, moves (1,B) to redo, finds
			// (1,A) and replaces position 0 with A. With no earlier entry the slot stays empty.
			if (undoArrayList.size() > 0) {
				int hashIndex = undoArrayList.get(undoArrayList.size() - 1).hashIndex;

				editPhoto.undoBitmap(hashIndex - 1);
				redoArrayList.add(undoArrayList.get(undoArrayList.size() - 1));
				undoArrayList.remove(undoArrayList.size() - 1);
				for (int i = undoArrayList.size() - 1; i >= 0; i--) {
					if (undoArrayList.get(i).hashIndex == hashIndex) {

						DraggableBitmap draggableBitmap = new DraggableBitmap(
								undoArrayList.get(i).hashBitmap);
						if (!replaceMap
								.containsKey(undoArrayList.get(
										i).hashIndex)) {
							replaceMap.put(
									undoArrayList.get(i).hashIndex,
									editPhoto.addOverlayBitmap(draggableBitmap));

						} else {
							editPhoto
									.replaceOverlayBitmap(draggableBitmap,
											undoArrayList.get(
													i).hashIndex - 1);

						}
						break;
					}
				}
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "No Step For Undo",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.redoBtn:

			fontstyle = false;
			font_textcolor = false;

			// Redo redraws the top redo entry. A slot never added before is added and recorded in
			// replaceMap; otherwise its bitmap replaces position hashIndex - 1. The entry then
			// returns to the undo list.
			if (redoArrayList.size() > 0) {

				DraggableBitmap draggableBitmap = new DraggableBitmap(
						redoArrayList.get(redoArrayList.size() - 1).hashBitmap);
				if (!replaceMap.containsKey(redoArrayList.get(
						redoArrayList.size() - 1).hashIndex)) {
					replaceMap.put(
							redoArrayList.get(redoArrayList.size() - 1).hashIndex,
							editPhoto.addOverlayBitmap(draggableBitmap));

				} else {
					editPhoto
							.replaceOverlayBitmap(
									draggableBitmap,
									redoArrayList.get(redoArrayList.size() - 1).hashIndex - 1);

				}

				undoArrayList.add(redoArrayList.get(redoArrayList.size() - 1));

				redoArrayList.remove(redoArrayList.size() - 1);

			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "No Step for Redo",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.saveBtn:
			// The interstitial request starts before saving. The ad appears asynchronously once it
			// loads, whether or not the save runs.
			showInterstitial();
			if (save_bool) {
				saveImage();
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No Edition Occured...", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		}
	}

	/**
	 * Captures editPhoto as displayed, overlays included, through its drawing cache. The saved
	 * image therefore has the view's on-screen size, not 2100×2100.
	 */
	public void saveImage() {

		try {
			editPhoto.setDrawingCacheEnabled(true);
			// A copy is taken before the cache is disabled, because disabling it discards the
			// cached bitmap.
			final_bitmap = Bitmap.createBitmap(editPhoto.getDrawingCache());
			editPhoto.setDrawingCacheEnabled(false);
			SaveToStorageUtil.saveReal(final_bitmap, this);

			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.saveImg),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.errorImg),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * True only when external storage is mounted read-write; a read-only mount counts as absent.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Asks for confirmation, then clears every overlay, redraws the background from frameIndex,
	 * and resets slot numbering, history, font and colour. The background returns to the frame
	 * picked in onCreate, because choosing a frame or gallery photo later does not change
	 * frameIndex.
	 */
	private void removeOverlays() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setTitle(getResources().getString(R.string.removeTitle));
		alertDialogBuilder
				.setMessage(getResources().getString(R.string.removetxt));
		alertDialogBuilder.setPositiveButton(
				getResources().getString(R.string.yestxt),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						editPhoto.removeAll();
						Bitmap bmpFrame = BitmapFactory.decodeResource(
								getResources(),
								Constant.sadGallery[frameIndex]);
						bmpFrame = Bitmap.createScaledBitmap(bmpFrame, 2100,
								2100, true);
						editPhoto.setImageBitmap(bmpFrame);

						replaceMap = new HashMap<Integer, Integer>();
						hashmapCounter = 0;
						indexHashmap = 0;
						hashMapStrings = new HashMap<Integer, String>();
						hashMapCounter = new HashMap<String, Integer>();
						font = null;
						undoArrayList.clear();
						redoArrayList.clear();
						lastEditTextTxt = "";
						isAnySelected = false;
						colorCode = 0;
					}
				});
		alertDialogBuilder.setNegativeButton(
				getResources().getString(R.string.canceltxt),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Resolves a label to its slot and draws bitmap there. Frame, Poetry and UserPhoto each own
	 * one fixed slot, so a new poetry replaces the previous one. Any other label must equal
	 * lastEditTextTxt and gets one slot per distinct text. Example: on a fresh screen, text "abc"
	 * takes slot 1 (key 0), poetry then takes slot 2 (key 1), and re-rendering "abc" reuses slot
	 * 1. Every matched call pushes (slot, bitmap) onto the undo list. A label matching no branch
	 * is neither drawn nor recorded, though the view is still invalidated.
	 */
	private void setOverlayImage(Bitmap bitmap, String label) {
		DraggableBitmap draggableBitmap = new DraggableBitmap(bitmap);

		if (label.equalsIgnoreCase("Frame")) {
			if (!hashMapCounter.containsKey("Frame")) {
				hashMapStrings.put(indexHashmap, "Frame");
				index = ++indexHashmap;
				hashMapCounter.put("Frame", index);

			} else {
				index = hashMapCounter.get("Frame");
			}
			if (!replaceMap.containsKey(index)) {
				replaceMap.put(index, editPhoto.addOverlayBitmap(draggableBitmap));

			} else {
				editPhoto.replaceOverlayBitmap(draggableBitmap,
						replaceMap.get(index));
			}
			undoArrayList.add(new DataClass(index, bitmap));
		} else if (label.equalsIgnoreCase("Poetry")) {
			if (!hashMapCounter.containsKey("Poetry")) {
				hashMapStrings.put(indexHashmap, "Poetry");
				index = ++indexHashmap;
				hashMapCounter.put("Poetry", index);

			} else {
				index = hashMapCounter.get("Poetry");
			}
			if (!replaceMap.containsKey(index)) {
				replaceMap.put(index, editPhoto.addOverlayBitmap(draggableBitmap));

			} else {
				editPhoto.replaceOverlayBitmap(draggableBitmap,
						replaceMap.get(index));
			}
			undoArrayList.add(new DataClass(index, bitmap));
		} else if (label.equalsIgnoreCase(lastEditTextTxt)) {
			if (!hashMapCounter.containsKey(lastEditTextTxt)) {
				hashMapStrings.put(indexHashmap, lastEditTextTxt);
				index = ++indexHashmap;
				hashMapCounter.put(lastEditTextTxt, index);

			} else {
				index = hashMapCounter.get(lastEditTextTxt);
			}
			if (!replaceMap.containsKey(index)) {
				replaceMap.put(index, editPhoto.addOverlayBitmap(draggableBitmap));

			} else {
				editPhoto.replaceOverlayBitmap(draggableBitmap,
						replaceMap.get(index));
			}
			undoArrayList.add(new DataClass(index, bitmap));
		} else if (label.equalsIgnoreCase("UserPhoto")) {
			if (!hashMapCounter.containsKey("UserPhoto")) {
				hashMapStrings.put(indexHashmap, "UserPhoto");
				index = ++indexHashmap;
				hashMapCounter.put("UserPhoto", index);

			} else {
				index = hashMapCounter.get("UserPhoto");
			}
			if (!replaceMap.containsKey(index)) {
				replaceMap.put(index, editPhoto.addOverlayBitmap(draggableBitmap));
			} else {
				editPhoto.replaceOverlayBitmap(draggableBitmap,
						replaceMap.get(index));
			}

			undoArrayList.add(new DataClass(index, bitmap));
		}
		editPhoto.invalidate();
	}

	/**
	 * Only RESULT_OK results are acted on. Request 201 carrying a data URI is forwarded to
	 * CropRotateActivity as request 202. Request 202 loads the file named by getCameraTempFile, 4
	 * sets a background from Constant.sadGallery, and 5 adds a poetry overlay from
	 * Constant.sadpoetry.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("MakeMachine", "resultCode: " + resultCode);
		switch (resultCode) {
		case RESULT_CANCELED:
			break;
		// Other result codes are ignored.
		case RESULT_OK:
			switch (requestCode) {
			case 201:
				if (data != null) {
					if (data.getData() != null) {
						// setClass reuses the incoming intent, data URI included, as the launch
						// intent for the crop screen.
						data.setClass(this, CropRotateActivity.class);
						startActivityForResult(data, 202);
					}
				}
				break;
			case 202:
				// Loading is asynchronous. The bitmap is used in onLoadingComplete, and a failure
				// shows PhotoConstant's error alert.
				ImageLoader.getInstance().loadImage(
						MenuActivityHelper.getCameraTempFile(this).toString(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								PhotoConstant.errorAlert(WorkActivity.this);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// photoAsOverlay is read when loading finishes, not when the picker
								// opened. true (userPhotoBtn) adds the photo as the UserPhoto
								// overlay. false (customgallery) replaces the background at
								// 2100×2100.
								bitmap = loadedImage;
								if (photoAsOverlay) {
									setOverlayImage(bitmap, "UserPhoto");
								} else {
									Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
											2100, 2100, true);
									editPhoto.setImageBitmap(scaledBitmap);
									save_bool = true;
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
				break;

			case 4:
				if (data == null) {
					return;
				} else {
					save_bool = true;

					// The "result" extra must be a decimal index into Constant.sadGallery.
					// Integer.parseInt throws NumberFormatException if it is missing or not
					// numeric.
					int selection = Integer.parseInt(data
							.getStringExtra("result"));

					// The background changes only when PreferenceData.getIMAGEPOS returns 0, and
					// the change is not recorded on the undo list.
					int pos = PreferenceData.getIMAGEPOS(this);

					if (pos == 0) {
						Bitmap bmpFrame = BitmapFactory.decodeResource(
								getResources(),
								Constant.sadGallery[selection]);
						bmpFrame = Bitmap.createScaledBitmap(bmpFrame, 2100,
								2100, true);
						editPhoto.setImageBitmap(bmpFrame);
					}
				}
				break;

			case 5:
				if (data == null) {
					return;
				} else {
					save_bool = true;
					poetrybool = true;

					int selection = Integer.parseInt(data
							.getStringExtra("result"));
					// The overlay is drawn only when getPAGERposition returns 0. It goes into the
					// single Poetry slot, so a new pick replaces the earlier poetry.
					int pos = PreferenceData.getPAGERposition(this);
					if (pos == 0) {
						// poetryBitmap keeps the untinted poetry image for showPoetryColorPicker.
						poetryBitmap = BitmapFactory.decodeResource(
								getResources(),
								Constant.sadpoetry[selection]);
						setOverlayImage(poetryBitmap, "Poetry");
					}

				}
				break;

			}
			break;
		}
	}

	/**
	 * Decodes assets/<foldername>/<strName>. It returns null when the file cannot be opened or
	 * read, and BitmapFactory also yields null for data it cannot decode.
	 */
	private Bitmap getBitmapFromAsset(String strName, String foldername) {
		AssetManager assetManager = getAssets();

		InputStream istr;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(foldername + "/" + strName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back and Home share one path. If the Urdu keyboard was opened by touching the text
		// field, the key only hides it and is consumed. Otherwise overlays and history are
		// cleared, the activity finishes, and the key still goes on to Activity.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

			if (Constant.BACK_ACTION) {
				viewFlipper.setVisibility(View.GONE);
				Constant.BACK_ACTION = false;
				return true;
			} else {
				editPhoto.removeAll();
				replaceMap = new HashMap<Integer, Integer>();
				undoArrayList.clear();
				redoArrayList.clear();
				hashmapCounter = 0;
				hashMapCounter = new HashMap<String, Integer>();
				font = null;
				lastEditTextTxt = "";
				isAnySelected = false;
				colorCode = 0;
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Draws one line of text into a bitmap just big enough to hold it. Example: with measureText
	 * 240.3, ascent -74.2 and descent 19.5, width = (int)240.8 = 240 and height = (int)(74.2 +
	 * 19.5 + 0.5) = 94. Empty text would give width 0, which Bitmap.createBitmap rejects. The OK
	 * button refuses empty input, and the other callers pass only text that already owns a slot.
	 */
	public Bitmap textAsBitmap(String text, float textSize, int textColor,
			String fontName) {
		// The text path depends on this side effect. setOverlayImage matches its label against
		// lastEditTextTxt, so the two must be equal.
		lastEditTextTxt = text;
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTextAlign(Align.LEFT);
		if (fontName != null) {
			// The file must exist at assets/fonts/<fontName>.ttf, otherwise
			// Typeface.createFromAsset throws.
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/"
					+ fontName + ".ttf");
			paint.setTypeface(font);
		}

		float baseline = -paint.ascent(); // ascent() is negative
		int width = (int) (paint.measureText(text) + 0.5f); // round
		int height = (int) (baseline + paint.descent() + 0.5f);
		Bitmap image = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);
		return image;
	}

	/**
	 * Re-renders the current text in the picked colour, in the same slot. The text comes from the
	 * touched overlay when that is a text overlay, else from lastEditTextTxt. The colour is passed
	 * straight to textAsBitmap and not stored in colorCode, so a later font pick redraws in
	 * colorCode instead.
	 */
	private void showTextColorPicker() {
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
				WorkActivity.this, Color.RED,
				new ColorPickerDialog.OnColorSelectedListener() {

					public void onColorSelected(int color) {

						if (editPhoto.getActiveBitmapIndex() >= 0 && !IMAGE_LABELS.contains(
								hashMapStrings.get(editPhoto.getActiveBitmapIndex()))) {
							lastEditTextTxt = hashMapStrings.get(editPhoto
									.getActiveBitmapIndex());
						}
						boolean textExists = false;
						for (int i = undoArrayList.size() - 1; i >= 0; i--) {
							if (hashMapCounter.get(lastEditTextTxt) != null) {
								textExists = true;
								break;
							}
						}
						if (textExists) {
							isAnySelected = true;
							Bitmap bmp = null;
							if (font == null) {
								bmp = textAsBitmap(lastEditTextTxt, 80, color,
										null);
							} else {
								bmp = textAsBitmap(lastEditTextTxt, 80, color,
										font[0]);
							}

							if (bmp != null) {
								setOverlayImage(bmp, lastEditTextTxt);
							}
						} else {
							Toast.makeText(WorkActivity.this,
									"No Text Entered yet...", Toast.LENGTH_LONG)
									.show();
						}

					}
				});
		colorPickerDialog.show();
	}

	/**
	 * Tints the poetry overlay with the picked colour through changeBitmapColor and redraws it in
	 * the Poetry slot.
	 */
	private void showPoetryColorPicker() {
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
				WorkActivity.this, Color.RED,
				new ColorPickerDialog.OnColorSelectedListener() {

					public void onColorSelected(int color) {
						colorCode = color;
						if (poetrybool) {
							// Tinting always starts from poetryBitmap, so colours do not compound.
							// colorCode is also updated and becomes the default for later texts.
							Bitmap altered = changeBitmapColor(poetryBitmap,
									color);
							setOverlayImage(altered, "Poetry");
						} else {
							Toast.makeText(WorkActivity.this,
									"No Poetry is Selected...",
									Toast.LENGTH_LONG).show();
						}

					}
				});
		colorPickerDialog.show();
	}

	/**
	 * Each of the five codes shows a granted or denied toast based on the first result only. An
	 * empty grantResults, as when the request is interrupted, counts as denied, and unknown codes
	 * are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {

		case RECORD_PERMISSION_REQUEST_CODE: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(
						this,
						"Permission Denied By User, you are not Allowed to use this feature",
						Toast.LENGTH_LONG).show();
			}
			break;
		}

		case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(
						this,
						"Permission Denied By User, you are not Allowed to use this feature",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		case CAMERA_PERMISSION_REQUEST_CODE: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(
						this,
						"Permission Denied By User, you are not Allowed to use this feature",
						Toast.LENGTH_LONG).show();
			}
			break;
		}

		case SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(
						this,
						"Permission Denied By User, you are not Allowed to use this feature",
						Toast.LENGTH_LONG).show();
			}
			break;
		}

		case GET_TASKS_PERMISSION_REQUEST_CODE: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(
						this,
						"Permission Denied By User, you are not Allowed to use this feature",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		}
	}

	/**
	 * SRC_IN keeps each source pixel's alpha and replaces its colour with color, so the poetry's
	 * shape is filled with one flat colour. The result is one pixel smaller in each dimension; for
	 * example, 800×600 becomes 799×599, cutting off the last column and row.
	 */
	private Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
		Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth() - 1,
				sourceBitmap.getHeight() - 1, Config.ARGB_8888);
		Paint p = new Paint();
		ColorFilter filter = new PorterDuffColorFilter(color,
				PorterDuff.Mode.SRC_IN);
		p.setColorFilter(filter);

		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(sourceBitmap, 0, 0, p);
		return resultBitmap;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first and finishes the activity; startAppAd is notified
		// afterwards.
		super.onBackPressed();

		startAppAd.onBackPressed();
	}

	/**
	 * StartAppAd is paused and resumed together with the activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	/**
	 * Sets up both AdMob units: an interstitial that preloads now and reloads after each close,
	 * and the banner in R.id.adView, which loads once.
	 */
	private void adsCollection() {

		// MobileAds is initialised before the first ad request in this activity.
		MobileAds.initialize(this, getString(R.string.appIDbanner));
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.adMobInter));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

		adView = findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

	}

	/**
	 * True when an active network is connected or still connecting. With no active network the
	 * info is null and the result is false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	private void requestNewInterstitial() {

		// The request is skipped while a load is in flight or an ad is already waiting, so this
		// method never starts overlapping loads.
		if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {

			AdRequest adRequest = new AdRequest.Builder()
					.build();

			mInterstitialAd.loadAd(adRequest);
		}

	}

	/**
	 * Builds a fresh interstitial on each call and shows it as soon as it loads, replacing the
	 * instance prepared in adsCollection. onAdLoaded checks isLoaded again before showing.
	 */
	public void showInterstitial() {
		mInterstitialAd = new InterstitialAd(this);
		// set the ad unit ID
		mInterstitialAd.setAdUnitId(getString(R.string.adMobInter));

		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}

			public void onAdOpened() {
			}

			public void onAdFailedToLoad(int errorcode) {
			}
		});

	}

	/**
	 * Pairs a check and a request for each of five permissions, all against the given activity. A
	 * request is made only when Android says no rationale is needed. Otherwise a toast points the
	 * user to app settings and no dialog appears, so onRequestPermissionsResult is not called.
	 */
	public class MarshMallowPermission {

		Activity activity;

		public MarshMallowPermission(Activity activity) {
			this.activity = activity;
		}

		public boolean checkPermissionForRecord() {
			int result = ContextCompat.checkSelfPermission(activity,
					Manifest.permission.RECORD_AUDIO);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		}

		public void requestPermissionForRecord() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
					Manifest.permission.RECORD_AUDIO)) {
				Toast.makeText(
						activity,
						"Microphone permission needed for recording. Please allow in App Settings for additional functionality.",
						Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat
						.requestPermissions(
								activity,
								new String[] { Manifest.permission.RECORD_AUDIO },
								RECORD_PERMISSION_REQUEST_CODE);
			}
		}

		public boolean checkPermissionForExternalStorage() {
			int result = ContextCompat
					.checkSelfPermission(activity,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		}

		public void requestPermissionForExternalStorage() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Toast.makeText(
						activity,
						"External Storage permission needed. Please allow in App Settings for additional functionality.",
						Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat
						.requestPermissions(
								activity,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
			}
		}

		public boolean checkPermissionForCamera() {
			int result = ContextCompat.checkSelfPermission(activity,
					Manifest.permission.CAMERA);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		}

		public void requestPermissionForCamera() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
					Manifest.permission.CAMERA)) {
				Toast.makeText(
						activity,
						"Camera permission needed. Please allow in App Settings for additional functionality.",
						Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat.requestPermissions(activity, new String[] {
						Manifest.permission.CAMERA },
						CAMERA_PERMISSION_REQUEST_CODE);
			}
		}

		public boolean checkPermissionForSysAlertWindow() {
			int result = ContextCompat.checkSelfPermission(activity,
					Manifest.permission.SYSTEM_ALERT_WINDOW);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		}

		public void requestPermissionForSysAlertWindow() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
					Manifest.permission.SYSTEM_ALERT_WINDOW)) {
				Toast.makeText(
						activity,
						"SYSTEM ALERT WINDOW permission needed to draw lock over other apps. Please allow in App Settings for additional functionality.",
						Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat
						.requestPermissions(
								activity,
								new String[] { Manifest.permission.SYSTEM_ALERT_WINDOW },
								SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE);
			}
		}

		public boolean checkPermissionToGetTasks() {
			int result = ContextCompat.checkSelfPermission(activity,
					Manifest.permission.GET_TASKS);
			if (result == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		}

		public void requestPermissionToGetTasks() {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
					Manifest.permission.GET_TASKS)) {
				Toast.makeText(
						activity,
						"GET TASKS permission needed to know about Tasks. Please allow in App Settings for additional functionality.",
						Toast.LENGTH_LONG).show();
			} else {
				ActivityCompat
						.requestPermissions(
								activity,
								new String[] { Manifest.permission.GET_TASKS },
								GET_TASKS_PERMISSION_REQUEST_CODE);
			}
		}
	}
}
