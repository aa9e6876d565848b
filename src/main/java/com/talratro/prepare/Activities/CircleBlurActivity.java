/*
 * Lets the user blur a photo everywhere except a movable focus area, then hands the composited
 * result to EditActivity. On creation, the shared Constant.bitmap is fitted to the screen into the
 * static bitmap and shown sharp in imageView. A LongOperation task then builds five blurred
 * variants of the full-size copy off the main thread. loadBitmapForFocusEffectForSeek lays the
 * chosen variant over the sharp image with a soft-edged hole cut at finalX/finalY, so the focus
 * area shows through. Touches, the radius seekbar and the mode tiles all rerun it using the shared
 * fields newRadius, finalX, finalY and ovSrc, and the selected mode lives in SharedPreferences
 * flags that onTouch and the task read back.
 */
package com.talratro.prepare.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talratro.prepare.NewGradient.Constant;
import com.talratro.prepare.NewGradient.ExifUtils;
import com.talratro.prepare.NewGradient.Glob;
import com.talratro.prepare.NewGradient.GpuImage.GPUImageFilterTools;
import com.talratro.prepare.NewGradient.RadialBlur;
import com.talratro.prepare.R;
import com.talratro.prepare.classes.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

public class CircleBlurActivity extends AppCompatActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener,View.OnTouchListener {
    //View
    public boolean check_first = true;
    /**
     * Offset shared by two derived values: cornerBlur becomes min + 1 = 2, and the overlay alpha
     * is min + progress, so the 0..254 transparency bar maps to alpha 1..255.
     */
    int min = 1;
    ImageView save;
    private ImageView dslr_back;
    ImageView img1,img2,img3,img4,img5;
    /**
     * Screen-fitted copy of the source made by resizeSelectedImage. Every overlay is scaled to its
     * size, and touch coordinates are in its space. Being static, it outlives a single activity
     * instance.
     */
    static Bitmap bitmap;
    /**
     * Filled by getScreenDimens and read by resizeSelectedImage to fit the image, and by the mask
     * draw for its feather width.
     */
    static float screenWidth, screenHeight;

    //Variable
    Bitmap ovSrc, ovSrcFinal;
    /**
     * originalBitmap is the unfitted Constant.bitmap; it is fitted in bindRadialView and shown
     * as-is by the compare view.
     */
    static Bitmap ovSrcTemporary, originalBitmap;
    int newAlpha = 0;
    /**
     * Focus radius in fitted-bitmap pixels; the first task result replaces it with a quarter of
     * the overlay height.
     */
    int newRadius = 250;
    /**
     * Focus centre in overlay coordinates; zero until the first result centres it or a touch moves
     * it.
     */
    float finalX = 0, finalY = 0;
    /**
     * Display width in pixels, used as the horizontal extent of the linear band and its guide
     * lines.
     */
    private int width;
    SeekBar overlay_transparency;
    RelativeLayout completePicture;
    ImageView overlay_image;
    ImageView imageView;
    LinearLayout ll_top;
    /**
     * Set true on every overlay touch and returned as the touch result.
     */
    Boolean alreadyExecuted = false;
    RelativeLayout activity_circle_blur;

    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    private Paint blurPaintLine;
    private Paint blurPaintLine2;
    /**
     * Starts from getValueOfFocusRadius, but each mask draw overwrites it with screenWidth / 10.
     */
    float blurRadius = 60.0f;
    int cornerBlur = 4;
    int bitmapHeight = 0;
    int bitmapWidth = 0;
    /**
     * flag1 guards the one-time view setup in onPostExecute; flagfist makes the first background
     * run compute all five variants.
     */
    boolean flag1=true,flagfist=true;
    /**
     * bitMap is the full-size source the filters read. bitmap2..bitmap5 hold the radial, Gaussian,
     * box and pixelation variants shown in tiles img2..img5, while Constant.bitmap1 holds the
     * simple blur for img1.
     */
    Bitmap bitMap,bitmap2,bitmap3,bitmap4,bitmap5;
    LinearLayout radial_Seek_Panel, radial_footer;
    SeekBar radial_seekbar;
    private RelativeLayout radial_view;
    private ImageView radial_img_Radial_Type;

    private ImageView radial_iv_CompareImage;
    private ImageView radial_iv_Compare;

    /**
     * "linear" makes the focus a horizontal band; any other value makes it a circle.
     */
    private String radialMode = "circle";

    //AD Object
    InterstitialAd mInterstitialAdMob;

    /**
     * True while no LongOperation is running. Each start clears it and onPostExecute sets it back,
     * so touches never start a second task while one is in flight.
     */
    boolean truecall = true;

    /**
     * Mode tiles in the order line, simple, glass, box, pixel; setSelected highlights one of them
     * by id.
     */
    private View[] up_setArr = new View[5];
    private TextView[] up_setTextArr = new TextView[5];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_blur);

        getSupportActionBar().hide();
        // The ad object must exist before loadAdmobAd, which loads into this field.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        bindRadialView();

        // Resets the mode to circle after binding, overriding whatever icon bindRadialView picked.
        radialMode = "circle";
        radial_img_Radial_Type.setImageResource(R.drawable.blur_radial);
        if (Utility.isNetworkAvailable(getApplicationContext()))
        Utility.fullScreenAd(getApplicationContext());
    }


    /**
     * Order matters here. getScreenDimens must run before resizeSelectedImage, which fits to
     * screenWidth/screenHeight. The resize must run before LongOperation, whose onPostExecute
     * scales results to bitmap. The mode flags are committed before the task starts, so
     * doInBackground sees simple mode.
     */
    private void bindRadialView() {

        ll_top =(LinearLayout)findViewById(R.id.ll_Top);
        activity_circle_blur = (RelativeLayout)findViewById(R.id.rl_Container);
        save = (ImageView) findViewById(R.id.dslr_next);
        dslr_back = (ImageView) findViewById(R.id.dslr_back);

        save.setOnClickListener(this);
        dslr_back.setOnClickListener(this);

        radial_view = (RelativeLayout) findViewById(R.id.radial_view);

        width = getResources().getDisplayMetrics().widthPixels;

        setUpPaints();

        imageView = (ImageView) findViewById(R.id.radial_imageView);
        completePicture = (RelativeLayout) findViewById(R.id.radial_complete_image);
        // Sizes the picture container to the Glob gallery dimensions, centred in its FrameLayout
        // parent.
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
                Glob.GalleryBitmapWidth, Glob.GalleryBitmapHeigt, Gravity.CENTER);
        completePicture.setLayoutParams(rlp);

        overlay_image = (ImageView) findViewById(R.id.radial_overlay_image);
        radial_Seek_Panel = (LinearLayout) findViewById(R.id.radial_Seek_Panel);
        radial_img_Radial_Type = (ImageView) findViewById(R.id.radial_img_Radial_Type);
        if (radialMode.equals("linear")) {
            radial_img_Radial_Type.setImageResource(R.drawable.blur_linear);
        } else {
            radial_img_Radial_Type.setImageResource(R.drawable.blur_radial);
        }

        radial_seekbar = (SeekBar) findViewById(R.id.radial_seekbar);
        radial_footer= (LinearLayout)findViewById(R.id.radial_footer);

        img1= (ImageView)findViewById(R.id.img1);
        img2= (ImageView)findViewById(R.id.img2);
        img3= (ImageView)findViewById(R.id.img3);
        img4= (ImageView)findViewById(R.id.img4);
        img5= (ImageView)findViewById(R.id.img5);

        up_setArr[0] = findViewById(R.id.imag_blur_line);
        up_setArr[1] = findViewById(R.id.imag_blur_simple);
        up_setArr[2] = findViewById(R.id.imag_blur_glassrine);
        up_setArr[3] = findViewById(R.id.imag_blur_box);
        up_setArr[4] = findViewById(R.id.imag_blur_pixl);

        up_setTextArr[0] = (TextView) findViewById(R.id.txtx2);
        up_setTextArr[1] = (TextView) findViewById(R.id.txtx1);
        up_setTextArr[2] = (TextView) findViewById(R.id.txtx3);
        up_setTextArr[3] = (TextView) findViewById(R.id.txtx4);
        up_setTextArr[4] = (TextView) findViewById(R.id.txtx5);

        up_setArr[0].setOnClickListener(this);
        up_setArr[1].setOnClickListener(this);
        up_setArr[2].setOnClickListener(this);
        up_setArr[3].setOnClickListener(this);
        up_setArr[4].setOnClickListener(this);


        getScreenDimens();
        overlay_transparency = (SeekBar) findViewById(R.id.radial_overlay_transparency);
        // Bar range 0..254 with a start of 170, which gives alpha 1 + 170 = 171, matching the
        // setAlpha below.
        overlay_transparency.setMax(254);
        overlay_transparency.setProgress(170);
        originalBitmap = Constant.bitmap;
        cornerBlur = (min+1);
        // This runs before resizeSelectedImage, so it sees bitmap left by an earlier instance if
        // there is one; otherwise it returns 0 / 2 = 0.
        blurRadius = getValueOfFocusRadius();
        overlay_transparency.setOnSeekBarChangeListener(this);
        overlay_image.setAlpha(171);
        resizeSelectedImage(originalBitmap);
        // Keeps the full-resolution source for the filters; their results are scaled down to
        // bitmap's size only when displayed.
        bitMap = Constant.bitmap;

        // Exactly one flag is "yes" after each write. commit is synchronous, so the background
        // task reads the new mode.
        editor=getSharedPreferences("MY_PREFS_NAME",MODE_PRIVATE).edit();
        editor.putString("simple","yes");
        editor.putString("line","no");
        editor.putString("glass","no");
        editor.putString("box","no");
        editor.putString("pixl","no");
        editor.commit();

        prefs=getSharedPreferences("MY_PREFS_NAME",MODE_PRIVATE);


        setSelected(R.id.imag_blur_simple);

        // Starts the first background run, which fills every variant and the tiles.
        if (truecall) {
            new LongOperation().execute("");
            truecall = false;
        }
        overlay_image.setOnTouchListener(this);

        //Init Radial Compare Views
        radial_iv_CompareImage = ((ImageView) findViewById(R.id.radial_iv_CompareImage));
        // The compare view shows the unblurred original; CompareTouchListener makes it visible
        // only while the button is held.
        radial_iv_CompareImage.setImageBitmap(originalBitmap);

        radial_iv_Compare = ((ImageView) findViewById(R.id.radial_iv_Compare));
        radial_iv_Compare.setOnTouchListener(new CompareTouchListener());

    }

    /**
     * Stores the default display's pixel size in the static fields used to fit the image.
     */
    public void getScreenDimens() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
    }

    /**
     * The solid 10px line marks the inner edge of the focus, and the dashed 7px line (20 on, 25
     * off) marks the outer edge. Saving turns both transparent to hide them.
     */
    private void setUpPaints() {
        blurPaintLine = new Paint();
        blurPaintLine.setStrokeWidth(10);
        blurPaintLine.setStyle(Style.STROKE);
        blurPaintLine.setColor(Color.WHITE);

        blurPaintLine2 = new Paint();
        blurPaintLine2.setStrokeWidth(7);
        blurPaintLine2.setStyle(Style.STROKE);
        blurPaintLine2.setColor(Color.WHITE);
        blurPaintLine2.setPathEffect(new DashPathEffect(new float[] { 20, 25 }, 0));
    }


    /**
     * Fills a circle of newRadius at (x, y), or a full-width band in linear mode, with a blur mask
     * so its edge fades. It then draws ovSrc with SRC_OUT, which keeps the blurred image only
     * where that shape is absent, so the sharp imageView shows through the hole. Guide lines are
     * painted into the same bitmap, which is set on overlay_image. The return value is ovSrc
     * itself, not the drawn bitmap.
     */
    private Bitmap loadBitmapForFocusEffectForSeek(int radius, float x,
                                                   float y) {
        this.newRadius = radius;
        // Half-height of the linear band. For example, a radius of 360 gives 360 / 2 + 30 = 210,
        // so the band spans y-210..y+210.
        int line_heightt = (newRadius / 2) + 30;
        // Feather width of the hole's edge; a 1080-pixel-wide screen gives 108.
        blurRadius = screenWidth / 10;
        // Same size as ovSrc, so overlay and mask coordinates line up; ovSrc must already be set
        // by a task result or callMethod.
        Bitmap bitmap = Bitmap.createBitmap(ovSrc.getWidth(), ovSrc.getHeight(),
                Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path path = new Path();
        if (radialMode.equals("linear")) {

            path.addRect(0, y - line_heightt, this.width, y + line_heightt,
                    Path.Direction.CW);

        } else {
            path.addCircle(x, y, this.newRadius, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
        // SRC_OUT keeps the source only where the destination, the feathered shape, is
        // transparent, so the hole's alpha falls off gradually along its edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // The mask filter is cleared so ovSrc itself is drawn unblurred by the paint.
        paint.setMaskFilter(null);
        canvas.drawBitmap(ovSrc, 0, 0, paint);
        if (radialMode.equals("linear")) {
            canvas.drawLine(0, y - line_heightt + 15, this.width, y
                    - line_heightt + 15, blurPaintLine);
            canvas.drawLine(0, y + line_heightt - 15, this.width, y
                    + line_heightt - 15, blurPaintLine);
            canvas.drawLine(0, y - line_heightt - 30, this.width, y
                    - line_heightt - 30, blurPaintLine2);
            canvas.drawLine(0, y + line_heightt + 30, this.width, y
                    + line_heightt + 30, blurPaintLine2);
        } else {
            // Solid guide at radius-30 and dashed guide at radius+30; a radius of 360 gives
            // circles of 330 and 390.
            canvas.drawCircle(x, y, (this.newRadius - 30), blurPaintLine);
            canvas.drawCircle(x, y, (this.newRadius + 30), blurPaintLine2);
        }
        overlay_image.setImageBitmap(bitmap);
        return ovSrc;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.dslr_back:
                onBackPressed();
                break;


            case R.id.dslr_next:

                // The snapshot must be taken between hiding and restoring, so the saved image
                // contains neither the controls nor the guide lines.
                handleSaveVisibilities();
                Glob.finalBitmap = getLayoutBitmap(activity_circle_blur);
                // The controls and guides come back, for when the user returns to this screen.
                ll_top.setVisibility(View.VISIBLE);
                radial_iv_Compare.setVisibility(View.VISIBLE);
                radial_Seek_Panel.setVisibility(View.VISIBLE);
                radial_footer.setVisibility(View.VISIBLE);
                blurPaintLine.setColor(Color.WHITE);
                blurPaintLine2.setColor(Color.WHITE);
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

                // Trims the fully transparent border; EditActivity receives the bitmap through
                // Utility.original_bitmap rather than through the intent.
                Glob.finalBitmap = CropBitmapTransparency(Glob.finalBitmap);
                Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                Utility.original_bitmap = Glob.finalBitmap;
                startActivity(intent);

                break;

            // Mode taps write the flags and swap in a variant the first LongOperation run already
            // computed; only touches in the line mode rerender one.
            case R.id.imag_blur_line:
                setSelected(R.id.imag_blur_line);
                editor.putString("simple","no");
                editor.putString("line","yes");
                editor.putString("glass","no");
                editor.putString("box","no");
                editor.putString("pixl","no");

                editor.commit();
                callMethod(bitmap2);

                break;

            case R.id.imag_blur_simple:
                setSelected(R.id.imag_blur_simple);
                editor.putString("simple","yes");
                editor.putString("line","no");
                editor.putString("glass","no");
                editor.putString("box","no");
                editor.putString("pixl","no");

                editor.commit();
                callMethod(Constant.bitmap1);
                break;

            case R.id.imag_blur_glassrine:
                setSelected(R.id.imag_blur_glassrine);
                editor.putString("simple","no");
                editor.putString("line","no");
                editor.putString("glass","yes");
                editor.putString("box","no");
                editor.putString("pixl","no");

                editor.commit();
                Log.e("@@", "Bitmap=" + bitmap3.getHeight());
                callMethod(bitmap3);
                break;

            case R.id.imag_blur_box:
                setSelected(R.id.imag_blur_box);
                editor.putString("simple","no");
                editor.putString("line","no");
                editor.putString("glass","no");
                editor.putString("box","yes");
                editor.putString("pixl","no");

                editor.commit();
                callMethod(bitmap4);

                break;

            case R.id.imag_blur_pixl:
                setSelected(R.id.imag_blur_pixl);
                editor.putString("simple","no");
                editor.putString("line","no");
                editor.putString("glass","no");
                editor.putString("box","no");
                editor.putString("pixl","yes");

                editor.commit();
                callMethod(bitmap5);
                break;


        }
    }

    /**
     * Finds the bounding box of pixels with nonzero alpha and crops to it. For example, a 100x80
     * bitmap opaque only in columns 10..89 and rows 5..74 yields an 80x70 crop from (10, 5). Every
     * pixel is read with getPixel, so the cost grows with width times height. If no pixel has
     * alpha, maxX stays -1, below minX, and null is returned.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the packed ARGB pixel.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    //GET LAYOUT AS A BITMAP FROM CIRCLEBLUR LAYOUT
    private Bitmap getLayoutBitmap(View v) {

        // Renders the view hierarchy as currently visible. The view must already be laid out,
        // since createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);

        return b;
    }



    /**
     * Writes Glob.finalBitmap as a JPEG at quality 95 into the "aaa" folder of external storage,
     * then broadcasts a media scan so galleries pick the file up, and shows the interstitial if
     * one is loaded. A failed folder creation only toasts; the write is still attempted, and its
     * exception leads to the failure toast.
     */
    private void download() {

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setTitle("Saving...");
        pd.setMessage("Please Wait!!!");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setIndeterminate(false);
        pd.setMax(100);
        pd.show();

        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(Environment.getExternalStorageDirectory()
                    .toString(), "/aaa");

            if (!file.exists() && !file.mkdirs()) {
                Toast.makeText(this, "Folder is not created,,Please try again!!!",
                        Toast.LENGTH_SHORT).show();
            }

            Random generator = new Random();


            int n = 1000;
            // nextInt(1000) gives 0..999, so names can repeat; an existing file with the chosen
            // name is deleted first.
            n = generator.nextInt(n);


            String fname = "Image-" + n + ".jpg";

            File file2 = new File(file, fname);
            if (file2.exists())
                file2.delete();

            try {

                FileOutputStream out = new FileOutputStream(file2);

                Glob.finalBitmap
                        .compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.flush();
                out.close();
                pd.dismiss();

                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(file2)));
                Toast toast = Toast.makeText(this, "Successfully Saved!!!.", Toast.LENGTH_SHORT);
                toast.setGravity(
                        Gravity.CENTER, 0, 0);
                toast.show();
                ShowGoogleInterstitial();
            } catch (Exception e) {
                pd.dismiss();
                e.printStackTrace();
                Toast toast = Toast.makeText(this, "Saving Failed!!.Please Try Again!!!", Toast.LENGTH_SHORT);
                toast.setGravity(
                        Gravity.CENTER, 0, 0);
                toast.show();

            }

        } else {
            pd.dismiss();
            Toast toast = Toast.makeText(this, "Select Storage SDcard!!", Toast.LENGTH_SHORT);
            toast.setGravity(
                    Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    //ADMOB Interstitial ad will Initialize
    private InterstitialAd showAdmobFullAd() {

        // Builds the interstitial with a listener that reloads after each close; loading happens
        // separately in loadAdmobAd.
        InterstitialAd mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId("");
        mInterstitialAdMob.setAdListener(new AdReloadListener());
        return mInterstitialAdMob;
    }

    //Reloads the ad once it is closed
    class AdReloadListener extends AdListener {
        @Override
        public void onAdClosed() {
            loadAdmobAd();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
    }

    //Load Admob Ad
    private void loadAdmobAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    //Show Ad
    private void ShowGoogleInterstitial() {

        // Shows nothing when the ad has not finished loading; there is no waiting or retry.
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The guides are painted into the overlay bitmap itself, not drawn as separate views, so
     * hiding them means making the paints transparent and redrawing the mask.
     */
    private void handleSaveVisibilities() {
        ll_top.setVisibility(View.GONE);
        radial_iv_Compare.setVisibility(View.GONE);
        radial_Seek_Panel.setVisibility(View.GONE);
        radial_footer.setVisibility(View.GONE);
        blurPaintLine.setColor(Color.TRANSPARENT);
        blurPaintLine2.setColor(Color.TRANSPARENT);
       loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
    }





    class CompareTouchListener implements View.OnTouchListener {

        CompareTouchListener() {
        }

        /**
         * Shows the original while the compare button is held.
         */
        public boolean onTouch(View v, MotionEvent event) {
            // Only DOWN and UP are consumed; any other action returns false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    radial_iv_CompareImage.setVisibility(View.VISIBLE);
                    break;
                    case MotionEvent.ACTION_UP:
                    radial_iv_CompareImage.setVisibility(View.GONE);
                    break;
                default:
                        return false;
            }
            return true;
        }
    }



    /**
     * Repeats the display half of onPostExecute for an already computed variant: it scales the
     * variant to bitmap's size so the hole lines up with the sharp image, then redraws at the
     * current focus.
     */
    private void callMethod(Bitmap bmp){

        ovSrc = bmp;
        ovSrcFinal = ovSrc;
        ovSrcTemporary = ovSrc;
        ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
        overlay_image.setImageBitmap(ovSrc);
       loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
    }

    /**
     * Divides the shorter side of bitmap by cornerBlur using integer division; a 1080x1440 bitmap
     * with cornerBlur 2 gives 540. Square sides take the width. With no bitmap, it uses the last
     * stored bitmapHeight, 0 at first.
     */
    private float getValueOfFocusRadius() {

        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            if (bitmapWidth > bitmapHeight) {
                blurRadius = bitmapHeight / cornerBlur;
            } else if (bitmapHeight > bitmapWidth) {
                blurRadius = bitmapWidth / cornerBlur;
            } else if (bitmapHeight == bitmapWidth) {
                blurRadius = bitmapWidth / cornerBlur;
            }
        } else {
            blurRadius = bitmapHeight / cornerBlur;
        }
        return blurRadius;
    }


    /**
     * Fits the image to the screen, keeping its aspect ratio. Landscape and square images take the
     * screen width. Portrait images take the screen height unless that makes them wider than the
     * screen, in which case they take the width. For example, 3000x4000 on a 1080x1920 screen
     * first gives 1440x1920; 1440 exceeds 1080, so the result is 1080x1440.
     */
    private Bitmap resizeSelectedImage(Bitmap bitmap) {


        float bit_bit_w = bitmap.getWidth();
        float bit_bit_h = bitmap.getHeight();
        float ratio1 = bit_bit_w / bit_bit_h;
        float ratio2 = bit_bit_h / bit_bit_w;
        Log.e("Original Width  "+bit_bit_w,"Original Height "+bit_bit_h);
        Log.e("Original Screen Width  "+screenWidth,"Original Screen Height "+screenHeight);
        Log.e(" Original ratio1  "+ratio1," Originalratio2"+ratio2);
        if(bit_bit_w > bit_bit_h){
            bit_bit_w = screenWidth;
            bit_bit_h = bit_bit_w*ratio2;
            Log.e("ratio1  "+ratio1,"ratio2 "+ratio2);
        }
        else if(bit_bit_h > bit_bit_w){
            final float temporary_height = screenHeight;
            bit_bit_h = temporary_height;
            bit_bit_w = temporary_height*ratio1;
            if(bit_bit_w > screenWidth)
            {
                bit_bit_w = screenWidth;
                bit_bit_h = bit_bit_w*ratio2;
            }

            Log.e("ratio1  "+ratio1,"ratio2 "+ratio2);
        }
        else {
            bit_bit_w = screenWidth;
            bit_bit_h = bit_bit_w*ratio2;
            Log.e("ratio1  "+ratio1,"ratio2 "+ratio2);
        }

        // Float sizes are truncated to whole pixels for the new bitmap.
        Bitmap scaledBitmap = Bitmap.createBitmap((int) bit_bit_w, (int) bit_bit_h, Bitmap.Config.ARGB_8888);

        float ratioX1 = bit_bit_w / bitmap.getWidth();
        float ratioY1 = bit_bit_h / bitmap.getHeight();

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX1, ratioY1, 0, 0);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG smooths the image while the matrix scales it down.
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        // The parameter shadows the static field, so the class name is needed to store the result.
        CircleBlurActivity.bitmap = scaledBitmap;

        return CircleBlurActivity.bitmap;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {
            case R.id.radial_seekbar:
                // radial_seekbar gets this listener only after its first setProgress in
                // onPostExecute, so the range and start value are set before any redraw comes from
                // it.
                this.newRadius = progress;
                loadBitmapForFocusEffectForSeek(this.newRadius, finalX,
                        finalY);
                break;


            case R.id.radial_overlay_transparency:


                    // For example, progress 170 gives alpha 171, and the 254 maximum gives 255.
                    newAlpha = min + progress;
                overlay_image.setAlpha(newAlpha);
                Log.e("overlay_transparency", "" + newRadius);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Background resource 0 clears the highlight on every tile except the matching one.
     */
    public void setSelected(int selectedId) {
        for (int i = 0; i < up_setArr.length; i++) {

            if (up_setArr[i].getId() == selectedId) {
                up_setArr[i].setBackgroundResource(R.drawable.rect_shape);
            } else {
                up_setArr[i].setBackgroundResource(0);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

            // Each action of the gesture (down, move, up) moves the focus, and returning true
            // keeps the rest of the gesture coming here.
            finalX = event.getX();
            finalY = event.getY();

            // The mode decides how the focus moves: in the line mode the radial blur depends on
            // its centre, so it is recomputed in the background and redrawn in onPostExecute.
            // Other modes only move the hole over an evenly blurred layer. The pixl flag is not
            // read; that mode falls to the last branch.
            String simple = prefs.getString("simple", "No name defined");
            String line = prefs.getString("line", "No name defined");
            String glass = prefs.getString("glass", "No name defined");
            String box = prefs.getString("box", "No name defined");

            if (simple.equals("yes")) {

                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

            } else if (line.equals("yes")){

                // Touches arriving while a task runs start nothing, but they still update
                // finalX/finalY, which onPostExecute reads when it redraws.
                if (truecall) {
                    new LongOperation().execute("");
                    truecall = false;
                }
            }
            else if (glass.equals("yes")){
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
            }
            else if (box.equals("yes")){
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
            }
            else {
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
            }

        alreadyExecuted = true;
        return alreadyExecuted;
    }


    /**
     * Runs the blur filters off the main thread; doInBackground's bitmap is handed to
     * onPostExecute on the main thread.
     */
    private class LongOperation extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog progressDialog;
        Bitmap result;

        protected void onPreExecute() {
            // NOTE: You can call UI Element here.

            //Start Progress Dialog (Message)



            if (check_first) {
                check_first = false;
                progressDialog = new ProgressDialog(CircleBlurActivity.this);
                progressDialog.setMessage("Processing");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

        }

        // Call after onPreExecute method
        protected Bitmap doInBackground(String... params) {

            String line = prefs.getString("line", "No name defined");
            String glass = prefs.getString("glass", "No name defined");
            String box = prefs.getString("box", "No name defined");
            String pixl = prefs.getString("pixl", "No name defined");

            // The selected mode's variant is computed on every run. The first run, flagfist, also
            // fills the other four so the tiles and mode taps have them.
            if (pixl.equals("yes")) {

                bitmap5 = pxlrBlur();
                result = bitmap5;
                if (flagfist) {
                    Constant.bitmap1 = ExifUtils.doBlur(bitMap,60,false);
                    bitmap2 = RadialBlur.doRadialBlur(bitMap,finalX,finalY,0.02f);
                    bitmap3 = gaussinBlur();
                    bitmap4 = boxBlur();
                    flagfist = false;
                }

            } else if (line.equals("yes")) {

                // With no touch yet, the radial blur centres on the middle of the source bitmap. A
                // touch is in overlay coordinates, the fitted bitmap's, so it is scaled to bitMap.
                if (finalX == 0  || finalY == 0){
                    bitmap2 = RadialBlur.doRadialBlur(bitMap,bitMap.getWidth()/2,bitMap.getHeight()/2,0.02f);
                }else {
                    // Example: a touch at (540, 720) on a 1080x1440 fitted image of a 3000x4000
                    // source maps to (1500, 2000).
                    bitmap2 = RadialBlur.doRadialBlur(bitMap,finalX*bitMap.getWidth()/bitmap.getWidth(),finalY*bitMap.getHeight()/bitmap.getHeight(),0.02f);
                }
                result = bitmap2;
                if (flagfist) {
                    Constant.bitmap1 = ExifUtils.doBlur(bitMap,90,false);
                    bitmap3 = gaussinBlur();
                    bitmap4 = boxBlur();
                    bitmap5 = pxlrBlur();
                    flagfist = false;
                }

            } else if (glass.equals("yes")) {

                bitmap3 = gaussinBlur();
                result = bitmap3;
                if (flagfist) {
                    Constant.bitmap1 = ExifUtils.doBlur(bitMap,90,false);
                    bitmap2 = RadialBlur.doRadialBlur(bitMap,finalX,finalY,0.02f);
                    bitmap4 = boxBlur();
                    bitmap5 = pxlrBlur();
                    flagfist = false;
                }

            } else if (box.equals("yes")) {

                bitmap4 = boxBlur();

                result = bitmap4;
                if (flagfist) {
                    Constant.bitmap1 = ExifUtils.doBlur(bitMap,90,false);
                    bitmap2 = RadialBlur.doRadialBlur(bitMap,finalX,finalY,0.02f);
                    bitmap3 = gaussinBlur();
                    bitmap5 = pxlrBlur();
                    flagfist = false;
                }

            } else
            {
                // The first run from bindRadialView lands here, because simple is the mode
                // committed before it; no touch exists yet, so the radial variant is centred.
                Constant.bitmap1 = ExifUtils.doBlur(bitMap,90,false);
                result = Constant.bitmap1;
                if (flagfist) {
                    bitmap2 = RadialBlur.doRadialBlur(bitMap,bitMap.getWidth()/2,bitMap.getHeight()/2,0.02f);
                    bitmap3 = gaussinBlur();
                    bitmap4 = boxBlur();
                    bitmap5 = pxlrBlur();
                    flagfist = false;
                }
            }

            return result;

        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {

            // Only the first instance created a dialog; later instances have null here, so nothing
            // is dismissed.
            if (check_first) {
                if (progressDialog!=null) {
                    progressDialog.dismiss();
                }
            } else {
                if (progressDialog!=null) {
                    progressDialog.dismiss();
                }
            }
            ovSrc = resultBitmap;
            ovSrcFinal = ovSrc;
            ovSrcTemporary = ovSrc;
            // Scaled to the fitted size so the overlay aligns pixel for pixel with the sharp image
            // beneath it.
            ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
            overlay_image.setImageBitmap(ovSrc);

            // One-time setup on the first result. The seekbar's maximum is half the overlay
            // height, the radius starts at half of that, and the focus starts at the centre. For
            // example, an overlay of 1080x1440 gives a maximum of 720, a radius of 360 and a
            // centre of (540, 720).
            if (flag1) {
                imageView.setImageBitmap(bitmap);
                float value_dsp=0.0f;
                final float value_over_H = ovSrc.getHeight()/2;
                float value_over_W =  ovSrc.getHeight()/2;

                if (value_over_W > value_over_H){
                    value_dsp = value_over_W;
                }else {
                    value_dsp = value_over_H;
                }

                radial_seekbar.setMax((int)value_dsp);
                newRadius = (int)(value_dsp / 2);
                radial_seekbar.setProgress(newRadius);
                radial_seekbar.setOnSeekBarChangeListener(CircleBlurActivity.this);
                finalX = (ovSrc.getWidth())/2;
                finalY = (ovSrc.getHeight())/2;
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
                img1.setImageBitmap(Constant.bitmap1);
                img2.setImageBitmap(bitmap2);
                img3.setImageBitmap(bitmap3);
                img4.setImageBitmap(bitmap4);
                img5.setImageBitmap(bitmap5);
                radial_footer.setVisibility(View.VISIBLE);
                flag1 = false;
            } else {
                // Later results come from line-mode touches and redraw the hole at the latest
                // touch position.
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
            }

            // Lets the next touch start another task.
            truecall = true;
        }

        /**
         * Filters the full-size bitMap off-screen through GPUImage and returns a new bitmap. The
         * three helpers differ only in filter type and adjust level: 100 for Gaussian and box, 10
         * for pixelation.
         */
        private Bitmap gaussinBlur() {//Gauss Blur
            GPUImage mGPUImage = new GPUImage(CircleBlurActivity.this);
            final GPUImageGaussianBlurFilter mBlur = new GPUImageGaussianBlurFilter();
            mGPUImage.setFilter(mBlur);
            GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mBlur);
            mFilterAdjuster.adjust(100);
            mGPUImage.requestRender();
            return mGPUImage.getBitmapWithFilterApplied(bitMap);
        }

        private Bitmap boxBlur() {//Box Blur
            GPUImage mGPUImage = new GPUImage(CircleBlurActivity.this);
            final GPUImageBoxBlurFilter mBlur = new GPUImageBoxBlurFilter();
            mGPUImage.setFilter(mBlur);
            GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mBlur);
            mFilterAdjuster.adjust(100);
            mGPUImage.requestRender();
            return mGPUImage.getBitmapWithFilterApplied(bitMap);

        }

          private Bitmap pxlrBlur() {//Pixl Blur
            GPUImage mGPUImage = new GPUImage(CircleBlurActivity.this);
            final GPUImagePixelationFilter mBlur = new GPUImagePixelationFilter();
            mGPUImage.setFilter(mBlur);
            GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mBlur);
            mFilterAdjuster.adjust(10);
            mGPUImage.requestRender();
            return mGPUImage.getBitmapWithFilterApplied(bitMap);
        }
    }
}
