/*
 * Loads a picture from the Uri string passed in the launching intent, fits it to the screen minus
 * a 120dp band, and shows it through an ImageDemo view placed in the paint layout. A seek bar
 * sends its value as a local broadcast. The done button draws the paint layout into a bitmap,
 * writes it as a PNG to a fixed file on external storage, inserts a MediaStore row and returns the
 * file Uri with result code 18. Back asks for confirmation first. A help button shows until its
 * first-launch flag is stored. On destroy the loaded bitmap is recycled and the cache directory
 * deleted.
 */
package com.talratro.prepare.Activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.talratro.prepare.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageEraser extends AppCompatActivity {

	private Bitmap OriginalImages;
	private String OriginalimagePath;
	private static int MAX_IMAGE_DIMENSION;
	private ImageButton done;
	private ImageButton cancel;
	private Context context=this;
	private SeekBar seek_threshold;
	/**
	 * Marker stored under "firstcheck"; once the stored value equals it, later launches hide the
	 * help button.
	 */
	private String name1="FirsttimeEnteredblem";
	private ImageDemo imagedemo;
	private Uri selectedImage = null;
	ImageButton helpButton;
	/**
	 * Set by saveBitmap to the written PNG's file Uri, or null when writing fails;
	 * SaveAndReturnClickListener reads it right after the call.
	 */
	Uri savedImageUri;

	/**
	 * Any exception is swallowed, so a failed cache delete never interrupts onDestroy.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {}
	}

	/**
	 * Depth-first: children go before their directory, because File.delete fails on a non-empty
	 * directory. The first failed delete returns false at once, leaving the rest in place. A null
	 * or non-existent path also gives false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	/**
	 * Keeps the aspect ratio: a portrait bitmap keeps the given height and derives the width;
	 * landscape or square keeps the width. Example: 1000x2000 into 1080x1600 gives width
	 * 1600/2000*1000 = 800, so 800x1600; 2000x1000 into width 1080 gives height 1080/2000*1000 =
	 * 540.
	 */
	public static Bitmap scaleToFitWidth(Bitmap b, int width, int height)
	{
		int height1 =height;
        if( ((float)b.getHeight()) > b.getWidth() ){
            width=(int)((((float)height)/b.getHeight())*b.getWidth());
        } else {
            height1=(int)((((float)width)/b.getWidth())*b.getHeight());
        }
		return Bitmap.createScaledBitmap(b,width, height1, true);
	}
	/**
	 * Confirmation dialog from a custom layout: yes closes the screen, no only closes the dialog.
	 */
	public void DialogBoxClass_Back()
	{
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialogbox_back);

		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButton_no);
		Button dialogButton1= (Button) dialog.findViewById(R.id.dialogButtonyes);

		dialogButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				dialog.cancel();

			}
		});
		dialogButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.cancel();

			}
		});

		dialog.show();
	}
	/**
	 * Positive button of the back dialog: closes the dialog and leaves the screen without a
	 * result.
	 */
	class LeaveConfirmListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			finish();
		}
	}
	/**
	 * Negative button of the back dialog: only closes it, so the user stays and keeps the edits.
	 */
	class DismissDialogListener implements DialogInterface.OnClickListener {
		DismissDialogListener(ImageEraser eraser) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
	public String GetSharedPreference1()
	{
		SharedPreferences settings1 =getSharedPreferences("Myblemish", Context.MODE_PRIVATE);
		// Null until StoreSharedPreference1 has run once, which makes the comparison in onCreate
		// false and shows the help button.
		String value1=settings1.getString("firstcheck", null);
		System.out.println("+++++++++++++++++++  value name 2"+value1);
		return value1;
	}
	public void StoreSharedPreference1()
	{
		SharedPreferences settings1 = getSharedPreferences("Myblemish", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = settings1.edit();
		editor1.putString("firstcheck",name1);
		System.out.println("+++++++++++++++++++  value name 1"+name1);
		// commit writes synchronously, so the flag is stored before onCreate carries on.
		editor1.commit();
	}
	/**
	 * Renders the paint layout at its measured size, with everything drawn on it, into an
	 * ARGB_8888 bitmap. If capture throws, the error is logged and null is returned; saveBitmap
	 * skips null.
	 */
	public Bitmap getScreenShot() {
		Bitmap bmp = null;
		try {
			RelativeLayout rel = (RelativeLayout) findViewById(R.id.paintlayout);
			bmp = Bitmap.createBitmap(rel.getMeasuredWidth(), rel.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			//draw the view on the canvas
			rel.draw(new Canvas(bmp));
			return bmp;
		} catch (Exception ex) {
			Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + ex.getMessage());
		}
		return bmp;
	}
	@Override
	public void onBackPressed()
	{
		AlertDialog.Builder dialog=new AlertDialog.Builder(ImageEraser.this);
		// setCancelable(false) means only the two buttons can close the dialog.
		dialog.setMessage("Do you want to leave this screen without saving changes ?")
				.setCancelable(false)
				.setPositiveButton("Yes",new LeaveConfirmListener())

				.setNegativeButton("Cancel",new DismissDialogListener(ImageEraser.this));


		AlertDialog alert = dialog.create();
		alert.show();
		// Buttons exist only after show(), so the colours are set after it.
		Button pbutton=alert.getButton(DialogInterface.BUTTON_NEGATIVE);
		pbutton.setTextColor(Color.BLUE);
		Button nbutton=alert.getButton(DialogInterface.BUTTON_POSITIVE);
		nbutton.setTextColor(Color.BLUE);


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT < 16) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}


		setContentView(R.layout.activity_image_eraser);

		/**
		 * setting up hide/show button code **
		 */

		helpButton = (ImageButton) findViewById(R.id.helpscrn1);

		seek_threshold = (SeekBar) findViewById(R.id.seek_thresold);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		done = (ImageButton) findViewById(R.id.auto_erase);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The picture comes as a Uri string under "image_Uri"; without it OriginalImages stays
		// null and the screen closes.
		OriginalimagePath = getIntent().getStringExtra("image_Uri");

		if (OriginalimagePath != null)
		{
			selectedImage=Uri.parse(OriginalimagePath);

			try
			{
				// decodeStream yields null for undecodable data; the screen then closes below.
				InputStream in = getContentResolver().openInputStream(selectedImage);
				OriginalImages=BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// Without a readable picture there is nothing to erase: back to the caller, no result.
		if (OriginalImages == null) {
			finish();
			return;
		}

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.paintlayout);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		done.setOnClickListener(new SaveAndReturnClickListener());


		/**
		 * setting up hide/show button code***
		 */

		if(name1.equals(GetSharedPreference1()))
		{

			helpButton.setVisibility(View.GONE);
		}
		else
		{
			helpButton.setVisibility(View.VISIBLE);
			StoreSharedPreference1();
		}

		helpButton.setOnClickListener(new HelpHideClickListener());




		int width = getResources().getDisplayMetrics().widthPixels;
		System.out.println("WIDTH -------"+width);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int availableWidth = metrics.widthPixels;

		int heightt= metrics.heightPixels;
		// 120dp kept back for the controls; at density 3.0 that is 360px, so a 1920px-high screen
		// leaves 1560px.
		int heightminus= (int) (120 * getResources().getDisplayMetrics().density);
		int availableHeight = heightt - heightminus;

		int I_width=OriginalImages.getWidth();
		int I_height=OriginalImages.getHeight();
		System.out.print("I_width"+I_width+"I_height"+I_height);

		// Example: a 3000x4000 photo on a 1080x1560 area is portrait, so it scales to 1170x1560.
		Bitmap bmps=scaleToFitWidth(OriginalImages,availableWidth,availableHeight);

		int lw=bmps.getWidth();
		int lh=bmps.getHeight();

		// The paint layout takes the fitted bitmap's size and is centred in its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lw,lh);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(params);
		System.out.println("^^^^^^^^^^^^^^^^^"+ bmps);
		// ImageDemo gets the fitted bitmap, not the original; index 0 draws it beneath the
		// layout's other children.
		imagedemo = new ImageDemo(ImageEraser.this, bmps);

		layout.addView(imagedemo,0);

		// Range 0 to 25, starting at 10; ThresholdSeekListener sends nothing below 5, so receivers
		// only ever see 5 to 25.
		seek_threshold.setMax(25);

		seek_threshold.setProgress(10);
		seek_threshold.setOnSeekBarChangeListener(new ThresholdSeekListener());

		System.gc();



	}
	class HelpHideClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			helpButton.setVisibility(View.GONE);
		}
	}
	/**
	 * Captures the layout, saves it, and returns the saved file's Uri under "image_Buri" with
	 * result code 18.
	 */
	class SaveAndReturnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// savedImageUri is only assigned when saveBitmap receives a non-null, unrecycled
			// bitmap and writes it; otherwise the user is told and stays on this screen.
			saveBitmap(getScreenShot());
			if (savedImageUri == null) {
				Toast.makeText(ImageEraser.this, "Saving failed, please try again", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent myintent = new Intent(ImageEraser.this,ImageEdit.class);
			myintent.putExtra("image_Buri", savedImageUri.toString());
			setResult(18, myintent);
			finish();
		}
	}

	/**
	 * Each change to 5 or more goes out as a "custom-message" local broadcast with the value in
	 * "pos"; below 5 nothing is sent and receivers keep the last value.
	 */
	class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (progress >= 5) {
				Intent intent = new Intent("custom-message");
				intent.putExtra("pos", progress);
				LocalBroadcastManager.getInstance(ImageEraser.this).sendBroadcast(intent);
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
		}
	}

	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		// Releases the decoded source bitmap's pixel memory; the null check covers a screen closed
		// in onCreate before it was decoded.
		if (OriginalImages != null) {
			OriginalImages.recycle();
			OriginalImages = null;
		}

		deleteCache(this);
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	/**
	 * Writes a fixed "Image_1.png" in Temp_Images on external storage, so each save replaces the
	 * last. Null or recycled input leaves savedImageUri unchanged. If opening or compressing
	 * throws, a MediaStore row is still inserted for the path, but savedImageUri is null.
	 */
	public void saveBitmap(final Bitmap image) {

		if(image != null && !image.isRecycled()){
			File imagesFolder = new File(Environment.getExternalStorageDirectory()+"/Temp_Images");

			if(!imagesFolder.exists()){
				imagesFolder.mkdirs();
			}
			String fname = String.format("%s_%d.png","Image",1);
			File imagpath = new File(imagesFolder, fname);

			// Any earlier save at this path is deleted and recreated empty before writing.
			if (imagpath.exists())
			{
				if (imagpath.delete())
				{

					try
					{
						imagpath.createNewFile();

					}catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			try {
				FileOutputStream out = new FileOutputStream(imagpath);
				try {
					// PNG is lossless; the quality value 100 has no effect on PNG output.
					image.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				}
				catch (Exception e) {

					ContentValues image1 = new ContentValues(3);
					image1.put(MediaStore.Images.ImageColumns.TITLE, "ImageCrop");
					image1.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
					image1.put(MediaStore.Images.ImageColumns.DATA, imagpath.getAbsolutePath());
					// The file was not written whole: no Uri to hand back.
					savedImageUri=null;
					ContentResolver cr =getContentResolver();
					cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,image1);
					return;
				}
			} catch (Exception e) {

				ContentValues image1 = new ContentValues(3);
				image1.put(MediaStore.Images.ImageColumns.TITLE, "ImageCrop");
				image1.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
				image1.put(MediaStore.Images.ImageColumns.DATA, imagpath.getAbsolutePath());
				// The file could not be opened: no Uri to hand back.
				savedImageUri=null;

				ContentResolver cr =getContentResolver();
				cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,image1);
				return;
			} catch (Throwable e) {
			}

			// Runs when neither catch above has returned: the file is written, and the
			// MediaStore entry and savedImageUri are set once.
			ContentValues image1 = new ContentValues(3);
			image1.put(MediaStore.Images.ImageColumns.TITLE, "ImageCrop");
			image1.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
			image1.put(MediaStore.Images.ImageColumns.DATA, imagpath.getAbsolutePath());
			savedImageUri=Uri.fromFile(imagpath.getAbsoluteFile());
			ContentResolver cr =getContentResolver();
			cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,image1);

		}
	}
}
