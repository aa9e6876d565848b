/*
 * Shows an editable copy of a picture that the user erases by touch: each down or move event
 * clears a circle of radius position in the copy, and onDraw paints that copy at the view's
 * origin. The radius is set by local broadcasts with the action "custom-message", and a pinch
 * detector keeps a scale factor within 0.1 to 5.
 */
package com.talratro.prepare.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ImageDemo extends View {
	private Canvas pcanvas;
	private Bitmap bitmap;

	/**
	 * Eraser radius in pixels; it starts at 10 and each received broadcast replaces it.
	 */
	int position = 10;

	// broadcast
	public BroadcastReceiver mMessageReceiver = new MessageReceiver();
	private Canvas mCanvas;
	private Path mPath;
	private Paint mPaint;
	private Bitmap mBitmap;
	private float mScaleFactor = 1.f;
	private ScaleGestureDetector mScaleDetector;

	private int start, end;
	private int offsetX = 0;
	private int offsetY = 0;

	private long startClickTime;

	private static final int MAX_CLICK_DURATION = 200;

	public ImageDemo(Context context, Bitmap bitmap) {

		super(context);
		Log.v("Panel", ">>>>>>");

		setFocusable(true);

		mPaint = new Paint();
		mPaint.setAlpha(0x0);
		mPaint.setAntiAlias(true);
		// CLEAR mode makes anything drawn with this paint set the covered pixels to fully
		// transparent instead of painting a colour.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// The copy has the source's size and the ARGB_8888 format, so it has an alpha channel to
		// hold the cleared pixels, and erasing never draws on the bitmap passed in.
		this.bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		pcanvas = new Canvas();
		pcanvas.setBitmap(this.bitmap);

		pcanvas.drawBitmap(bitmap, 0, 0, null);

		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(
				mMessageReceiver, new IntentFilter("custom-message"));
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleListener());

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The copy is drawn unscaled at the top-left corner, so touch coordinates map straight
		// onto its pixels.
		canvas.drawBitmap(bitmap, 0, 0, null);
		super.onDraw(canvas);

	}

	/**
	 * Down and move clear a round spot of radius position around the touch point in this view's
	 * copy, leaving those pixels transparent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				pcanvas.drawCircle(event.getX(), event.getY(), position, mPaint);
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}

	class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without "pos" sets the radius to 0.
			position = intent.getIntExtra("pos", 0);
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mScaleFactor *= detector.getScaleFactor();
			// The running product is clamped: a factor of 4.0 times a gesture step of 2.0 gives
			// 8.0, which is held at 5.0.
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));
			invalidate();
			return true;
		}
	}
}
