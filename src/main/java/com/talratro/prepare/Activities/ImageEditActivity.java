/*
 * Lets the user make part of a picture taller. The image named by the "image_Uri" extra is scaled
 * to fit half the screen, and two draggable handles mark a horizontal band. Each handle drag or
 * release calls tallerfuction, which cuts src into top, center and bottom strips at the rows TTT
 * and TBT; the seek bar then stretches the center strip. Releasing the seek bar captures the three
 * strips back into src, so stretches build on one another. Saving captures the cropper as a PNG,
 * registers it with the media store and opens EditActivity with its Uri.
 */
package com.talratro.prepare.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.talratro.prepare.R;
import com.talratro.prepare.classes.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageEditActivity extends AppCompatActivity implements OnTouchListener, OnSeekBarChangeListener {
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Set by saveBitmap: the written file's Uri on success, null when writing fails;
	 * SaveClickListener reads it.
	 */
	Uri tempPhotoUri;

	/**
	 * Offset between the finger's raw Y and the dragged handle's top margin, recorded on
	 * ACTION_DOWN and shared by both handle listeners, so a move keeps the handle at the same
	 * distance from the finger.
	 */
	private int _yDelta;
	private ImageButton savetall;
	/**
	 * Center strip cut by tallerfuction and stretched by onProgressChanged; it is null until the
	 * first split.
	 */
	private Bitmap bmCenter;
	private Rect bmpRect;
	private ImageView ivCenter;
	public static File mFileTemp;
	public static int TTT = 0;
	private int finalheight;
	private int finalwidth;
	private int D_height;
	private int D_width;
	private int bmpH;
	/**
	 * TTT, TTB and TBT are static; onCreate sets them from where it places the handles, so a
	 * later instance does not start from an earlier one's values.
	 */
	public static int TTB = 150;
	public static int TBT = 180;
	private int thumbH;
	private ImageView ivBottom;
	private ImageView ivTop;
	private int count;
	/**
	 * Working image: the scaled input at first, then each stretched composite captured in
	 * onStopTrackingTouch.
	 */
	private Bitmap src;
	private ImageView userimage;
	private LinearLayout llEditor;
	private RelativeLayout rlCropper;
	FrameLayout sliderLayout;
	SeekBar seekBar;

	private OnTouchListener bottomTouch = new BottomTouchListener();

	/**
	 * Stays 0 until a handle drag splits the image; while it is 0 the seek bar only shows a hint.
	 */
	int thumbMoved = 0;

	// helpScreenVariables
	ImageButton helpButton;
	/**
	 * Value stored under "firstcheck" to mark that this screen has been opened before.
	 */
	private String name = "FirsttimeEntered";
	private int seekcount = 0;

	/**
	 * Custom yes/no dialog: yes finishes the activity, no only closes the dialog.
	 */
	public void DialogBoxClass_Back() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialogbox_back);
		Button dialogButtonno = (Button) dialog.findViewById(R.id.dialogButton_no);
		Button dialogButtonyes = (Button) dialog.findViewById(R.id.dialogButtonyes);
		dialogButtonyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				dialog.cancel();

			}
		});
		dialogButtonno.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Returns the stored "firstcheck" string, or null when nothing has been stored yet.
	 */
	public String GetSharedPreference() {
		SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		String restoredText = settings.getString("firstcheck", null);

		System.out.println("+++++++++++++++++++  value name 2" + restoredText);
		return restoredText;
	}

	public void StoreSharedPreference() {
		SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString("firstcheck", name);
		System.out.println("+++++++++++++++++++  value name 1" + name);
		editor.commit();
	}

	/**
	 * The drawing-cache copy only supplies the size; the returned bitmap is a fresh draw of
	 * rl_cropper into a new ARGB_8888 bitmap of that size.
	 */
	public Bitmap getScreenShot() {
		View v = findViewById(R.id.rl_cropper);
		v.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		return bm;

	}

	/**
	 * Draws llEditor with a transparent background into a bitmap of its measured size. A failure,
	 * such as a measured width or height of 0 that makes createBitmap throw, is logged and yields
	 * null.
	 */
	public Bitmap getnewbitmap() {
		Bitmap bm = null;
		try {

			View v = findViewById(R.id.llEditor);
			v.setBackgroundColor(0);
			bm = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bm);
			v.draw(c);

		} catch (Exception e) {
			Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
		}
		return bm;

	}

	@Override
	public void onBackPressed() {
		// Yes finishes the activity and Cancel only closes the dialog; setCancelable(false) keeps
		// the back key from dismissing it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to leave this screen without saving changes ?").setCancelable(false)
				.setPositiveButton("Yes", new PositiveClickListener())
				.setNegativeButton("Cancel", new NegativeClickListener(this));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_edit2);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		userimage = (ImageView) findViewById(R.id.userimage);
		seekBar = (SeekBar) findViewById(R.id.slimbar);
		savetall = (ImageButton) findViewById(R.id.savetall);
		helpButton = (ImageButton) findViewById(R.id.helpscrn2);
		// Both branches hide the help button; on the first visit the else branch also stores name,
		// so the comparison matches on later visits.
		if (name.equals(this.GetSharedPreference())) {
			helpButton.setVisibility(View.GONE);
		} else {
			helpButton.setVisibility(View.GONE);
			this.StoreSharedPreference();
		}
		helpButton.setOnClickListener(new HideHelpClickListener());

		InputStream inputStream = null;
		try {
			// If the Uri can't be opened, inputStream stays null and the block below throws, which
			// closes the screen.
			inputStream = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("image_Uri")));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Any exception in this block, such as a picture that can't be read or decoded, closes the
		// screen before the seek bar and save listeners are set.
		try {

			Bitmap decoded = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			// The results are discarded; these calls throw when decoding returned null, which
			// sends control to the catch.
			decoded.getWidth();
			decoded.getHeight();
			DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
			// The image is fitted into half the screen's width and half its height.
			int screenHeight = displaymetrics.heightPixels / 2;
			int screenWidth = displaymetrics.widthPixels / 2;
			this.src = resizeImageToNewSize(decoded, screenWidth, screenHeight);
			System.out.println("Bitmap width " + src.getWidth() + " Height " + src.getHeight());
			rlCropper = (RelativeLayout) findViewById(R.id.rl_cropper);
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlCropper.setLayoutParams(layoutparams);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// thumbH is the least gap kept between the two handles and bmpH the largest top margin
			// the bottom handle may take; both are derived from outHeight of these options.
			thumbH = options.outHeight;
			bmpH = src.getHeight() - options.outHeight / 2;

			ivTop = (ImageView) findViewById(R.id.thumbTop);
			ivBottom = (ImageView) findViewById(R.id.thumbBottom);
			ivTop.setOnTouchListener(topTouch);
			ivBottom.setOnTouchListener(bottomTouch);

			sliderLayout = (FrameLayout) findViewById(R.id.flSlider);
			llEditor = (LinearLayout) findViewById(R.id.llEditor);
			// The handles start at a quarter and three quarters of the image height. For a height
			// of 400, the top margin is 100, TTT is 100, TTB is 80, TBT is 300 and the bottom
			// margin is 310.
			int topLipIntialHeight = src.getHeight() / 2 - src.getHeight() / 4;
			int bottomLipIntialHeight = src.getHeight() / 2 + src.getHeight() / 4;
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivTop.getLayoutParams();
			lp.topMargin = topLipIntialHeight;
			TTT = topLipIntialHeight;
			TTB = TTT - 20;
			ivTop.setLayoutParams(lp);
			FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ivBottom.getLayoutParams();
			TBT = bottomLipIntialHeight;
			lp2.topMargin = bottomLipIntialHeight + 10;
			ivBottom.setLayoutParams(lp2);
			System.out.println("up arrow imageview " + topLipIntialHeight);
			System.out.println("dowm arrow imageview " + topLipIntialHeight);

			userimage.setImageBitmap(src);

			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setOnClickListener(new SeekBarClickListener());
			savetall.setOnClickListener(new SaveClickListener());
		} catch (Exception e) {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private OnTouchListener topTouch = new TopTouchListener();
	private int valuetouch = 0;

	@SuppressLint("WrongConstant")
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Before any handle drag there is no center strip to stretch, so the seek bar changes
		// nothing.
		if (this.thumbMoved != 0) {
			try {
				// The output keeps the strip's width and adds progress/6 rows with integer
				// division: a 200-row strip at progress 60 becomes 210 rows, while progress 5 adds
				// nothing. The whole strip, bmpRect, is scaled into that rectangle, and any
				// failure is ignored.
				RectF OutputRect = new RectF(0, 0, bmCenter.getWidth(), progress / 6 + bmCenter.getHeight());
				Bitmap output = Bitmap.createBitmap((int) OutputRect.right, (int) OutputRect.bottom,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(output);
				canvas.drawBitmap(bmCenter, bmpRect, OutputRect, null);
				ivCenter.setImageBitmap(output);
				llEditor.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (this.thumbMoved == 0) {
			Toast.makeText(this, "Please move the up or down arrow button", Toast.LENGTH_SHORT).show();

		}
		// Counts how many seek bar drags have begun.
		valuetouch = valuetouch + 1;
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (this.thumbMoved != 0) {
			llEditor.setVisibility(View.GONE);
			// The captured three-strip composite replaces src, so later splits and stretches work
			// on the stretched image. A failed capture (null) leaves src as it was.
			Bitmap composite = getnewbitmap();
			if (composite != null) {
				src = composite;
			}
			userimage.setImageBitmap(src);
			System.out.println("New Bitmap Generated " + src);
			rlCropper.setVisibility(View.VISIBLE);
		}
		// These strip views are looked up only to log their sizes.
		ImageView v = (ImageView) findViewById(R.id.ivTop);
		ImageView v1 = (ImageView) findViewById(R.id.ivCenter);
		ImageView v2 = (ImageView) findViewById(R.id.ivBottom);
		System.out.println("imageview width ivtop ))))))))))))))))))))" + v.getWidth());
		System.out.println("imageview height ivtop ))))))))))))))))))))" + v.getHeight());
		System.out.println("imageview width ivcenter ))))))))))))))))))))" + v1.getWidth());
		System.out.println("imageview height ivcenter ))))))))))))))))))))" + v1.getHeight());
		System.out.println("imageview width ivbottom ))))))))))))))))))))" + v2.getWidth());
		System.out.println("imageview height ivbottom ))))))))))))))))))))" + v2.getHeight());
		// Counts completed seek bar drags.
		this.seekcount = this.seekcount + 1;

	}

	/**
	 * Scales by the smaller of the two ratios, so the result fits inside new_width by new_height
	 * and keeps its aspect ratio; smaller images are enlarged. Example: 1000x500 into 540x960
	 * gives ratios 0.54 and 1.92, so 0.54 is used and the result is 540x270. When the size already
	 * matches, it is left unchanged.
	 */
	public Bitmap resizeImageToNewSize(Bitmap bitmap, int new_width, int new_height) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float finalWidth = new_width;
		float finalHeight = new_height;
		if (height != new_height || width != new_width) {
			float ratioWidth = finalWidth / width;
			float ratio = finalHeight / height;
			// scale by the smaller ratio so the whole image fits
			if (!(ratioWidth >= ratio)) {
				ratio = ratioWidth;
			}
			finalWidth = width * ratio;
			finalHeight = ratio * height;
		}
		return Bitmap.createScaledBitmap(bitmap, (int) finalWidth, (int) finalHeight, true);
	}

	class PositiveClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			finish();

		}
	}

	class NegativeClickListener implements DialogInterface.OnClickListener {

		NegativeClickListener(ImageEditActivity imageEditActivity) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();

		}
	}

	/**
	 * Writes bmp as a PNG to the fixed path Temp_images/Image_1.png under external storage,
	 * replacing any earlier file, and registers that path with the media store. A null or recycled
	 * bitmap returns at once and leaves tempPhotoUri as it was.
	 */
	public void saveBitmap(Bitmap bmp) {
		ContentValues values;
		if (bmp != null) {
			if (!bmp.isRecycled()) {
				File innerTempDir = new File(Environment.getExternalStorageDirectory() + "/Temp_images");
				if (!innerTempDir.exists()) {
					innerTempDir.mkdirs();
				}
				String fname = String.format("%s_%d.png", "Image", 1);
				File file = new File(innerTempDir, fname);
				// An existing file is deleted and recreated empty; if the delete fails, the
				// FileOutputStream below still truncates it.
				if (file.exists()) {
					boolean deleted = file.delete();
					if (deleted) {
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				try {
					FileOutputStream out = new FileOutputStream(file);
					try {
						// The quality value 100 has no effect on the lossless PNG format.
						bmp.compress(CompressFormat.PNG, 100, out);
					} catch (Exception e) {
						values = new ContentValues(3);
						values.put(MediaStore.Images.Media.TITLE, "ImageCrop");
						values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
						values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
						// The file was not written whole: no Uri to hand on.
						tempPhotoUri = null;
						this.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
						return;
					}
					out.close();
				} catch (Exception e) {
					values = new ContentValues(3);
					values.put(MediaStore.Images.Media.TITLE, "ImageCrop");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
					values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
					// The file could not be opened: no Uri to hand on.
					tempPhotoUri = null;
					this.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
					return;
				} catch (Throwable e) {
					tempPhotoUri = null;
					return;
				}
				// This registration runs when the file is written, once, and tempPhotoUri points at it.
				values = new ContentValues(3);
				values.put(MediaStore.Images.Media.TITLE, "ImageCrop");
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
				values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
				tempPhotoUri = Uri.fromFile(file.getAbsoluteFile());
				this.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);

			}
		}
	}

	/**
	 * Cuts src into three full-width strips, rows 0 to TTT, TTT to TBT and TBT to the bottom,
	 * shown in ivTop, ivCenter and ivBottom. For a 400-row image with TTT 100 and TBT 340 the
	 * strips are 100, 240 and 60 rows. Bounds of 0 or less become 1. createBitmap throws
	 * IllegalArgumentException when TBT is not above TTT or lies past the image; that reaches the
	 * callers, while a NullPointerException is swallowed here.
	 */
	public void tallerfuction() {
		try {
			int topCheck = TTT;
			int bottomCheck = TBT;
			System.out.println("Values of 2 Variables " + TTB + " Variables " + TBT);
			if (topCheck <= 0) {
				topCheck = 1;
			}
			if (bottomCheck <= 0) {
				bottomCheck = 1;
			}
			Bitmap top = Bitmap.createBitmap(src, 0, 0, src.getWidth(), topCheck);
			bmCenter = Bitmap.createBitmap(src, 0, topCheck, src.getWidth(), bottomCheck - topCheck);
			bmpRect = new Rect(0, 0, bmCenter.getWidth(), bmCenter.getHeight());
			Bitmap bottom = Bitmap.createBitmap(src, 0, bottomCheck, src.getWidth(), src.getHeight() - bottomCheck);

			ImageView v = (ImageView) findViewById(R.id.ivTop);
			this.ivCenter = (ImageView) findViewById(R.id.ivCenter);
			ImageView v2 = (ImageView) findViewById(R.id.ivBottom);
			v.setImageBitmap(top);
			ivCenter.setImageBitmap(bmCenter);
			v2.setImageBitmap(bottom);
			System.out.println("imageview width Bitmaptop ))))))))))))))))))))" + top.getWidth());
			System.out.println("imageview width BitmapCenter ))))))))))))))))))))" + bmCenter.getWidth());
			System.out.println("imageview width BitmapBottom ))))))))))))))))))))" + bottom.getWidth());
		} catch (NullPointerException e) {
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	class BottomTouchListener implements OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			final int rawY = (int) event.getRawY();
			int actionMasked = MotionEventCompat.getActionMasked(event);
			// Masking getAction() with its own masked value leaves just the masked action, since
			// that value is the low byte of getAction().
			switch (event.getAction() & actionMasked) {
			case MotionEvent.ACTION_DOWN:
				_yDelta = rawY - ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin;
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("release Action done");
				// On release, src is split again and the seek bar goes back to 0; that change
				// reaches onProgressChanged, which shows the center strip unstretched once a
				// handle has moved.
				try {
					tallerfuction();
				} catch (IllegalArgumentException e) {

				}

				if (seekBar.getProgress() != 0) {
					seekBar.setProgress(0);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				int layoutHeight = rawY - _yDelta;
				// The bottom handle's margin must stay above TTB plus thumbH and below bmpH; moves
				// outside that band are ignored.
				if (layoutHeight > TTB + thumbH && layoutHeight < bmpH) {
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
					TBT = layoutHeight;
					lp.topMargin = rawY - _yDelta;
					// The split row lies 30 pixels below the handle's top margin: a margin of 310
					// gives a TBT of 340.
					TBT = TBT + 30;
					view.setLayoutParams(lp);
					System.out.println("Down arrow points" + TBT);
					System.out.println("Down arrow points margin valur" + layoutHeight);
					try {
						tallerfuction();
						// Setting this after the first split that succeeds lets the seek bar take
						// effect.
						thumbMoved = 1;
					} catch (IllegalArgumentException e) {
					}
				}
				break;
			}
			return true;
		}
	}

	class SeekBarClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Toast.makeText(ImageEditActivity.this, "Drag seek bar", Toast.LENGTH_SHORT).show();
		}
	}

	class HideHelpClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			helpButton.setVisibility(View.GONE);
		}
	}

	class SaveClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The slider is hidden before the captures and shown again only when saving fails.
			sliderLayout.setVisibility(View.GONE);
			// Takes two captures: one is saved to file, and the other is kept in
			// Utility.original_bitmap. When saveBitmap leaves no tempPhotoUri, the user is told and
			// stays on this screen.
			saveBitmap(getScreenShot());
			if (tempPhotoUri == null) {
				sliderLayout.setVisibility(View.VISIBLE);
				Toast.makeText(ImageEditActivity.this, "Saving failed, please try again", Toast.LENGTH_SHORT).show();
				return;
			}
			Utility.original_bitmap = getScreenShot();
			Intent i = new Intent(ImageEditActivity.this, EditActivity.class);
			// The saved file's Uri goes in the "Imageoftaller" extra; the same intent is set as
			// the result with code 51 and is also started as a new EditActivity.
			i.putExtra("Imageoftaller", tempPhotoUri.toString());
			setResult(51, i);
			startActivity(i);

		}
	}

	class TopTouchListener implements OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final int rawY = (int) event.getRawY();
			// ACTION_MASK strips the pointer index bits, so multi-touch events still match these
			// cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:

				_yDelta = rawY - ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin;
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("release Action done1");
				try {
					tallerfuction();
				} catch (IllegalArgumentException e) {
				}
				if (seekBar.getProgress() != 0) {
					seekBar.setProgress(0);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				int layoutHeight = rawY - _yDelta;
				// The top handle's margin must stay above 0 and below TBT minus thumbH; other
				// moves are ignored.
				if (layoutHeight < TBT - thumbH && layoutHeight > 0) {
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
					TTT = layoutHeight;
					lp.topMargin = TTT;
					// TTB, 20 pixels above the top split row, is the base from which the bottom
					// handle's lower limit is measured.
					TTB = TTT - 20;
					view.setLayoutParams(lp);
					System.out.println("UP arrow points" + TTT);
					System.out.println("DOWm arrow points" + TBT);
					try {
						tallerfuction();
						thumbMoved = 1;
					} catch (IllegalArgumentException e) {
					}
				}
				break;
			}
			return true;
		}
	}

}
