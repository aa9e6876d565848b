/*
 * Lets the user keep a focus area, either a horizontal band or a circle, sharp over a photo while
 * the rest shows one of five filtered versions, then captures the composite for EditActivity. The
 * source from Constant.bitmap is fitted to the screen into the static bitmap, and that fitted size
 * fixes the space in which the overlay, the radius bar and touch points are handled. LongOperation
 * renders filter results from the full-size source off the UI thread; its first run also fills the
 * thumbnails and the cached bitmaps that the filter buttons reuse. loadBitmapForFocusEffectForSeek
 * then cuts the focus shape out of the scaled filter result and draws guide lines, leaving that
 * shape transparent in the overlay. The chosen filter is kept as yes/no strings in shared
 * preferences, which onTouch and the background task read to decide whether to redraw at once or
 * render again.
 */
package com.talratro.prepare.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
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
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

public class GradientBlurActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Full-size source from Constant.bitmap; every filter in LongOperation reads it, and line-mode
     * blur centres are scaled up to its size.
     */
    Bitmap bitMap;
    private ImageView dslr_back;
    /**
     * img1 to img5 show the cached filter results as thumbnails once the first task completes.
     */
    ImageView save, imageView, img1, img2, img3, img4, img5,overlay_image;
    /**
     * editor and prefs share the "MY_PREFS_NAME" store, in which each write in this class leaves
     * exactly one of the five filter keys at "yes".
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private ImageView radial_iv_Compare,radial_iv_CompareImage;
    SeekBar radial_seekbar,overlay_transparency;
    LinearLayout ll_top,radial_Seek_Panel,radial_footer;
    /**
     * Unfiltered source as handed over; resizeSelectedImage fits it to the screen and the compare
     * view shows it while pressed.
     */
    static Bitmap originalBitmap;
    /**
     * bitmap2 to bitmap5 cache the radial, gaussian, box and pixelation results that the buttons
     * reuse; ovSrc is the current result scaled to the fitted bitmap and is what the focus cut is
     * made from, while ovSrcFinal and ovSrcTemporary keep it unscaled.
     */
    Bitmap bitmap2, bitmap3, bitmap4, ovSrc, bitmap5, ovSrcFinal;
    private RelativeLayout radial_view;
    private int width;
    Boolean alreadyExecuted = false;
    private Paint blurPaintLine, blurPaintLine2;
    /**
     * Display size in pixels, filled by getScreenDimens; resizeSelectedImage needs it first, and a
     * tenth of the width becomes the mask feather.
     */
    static float screenWidth, screenHeight;
    /**
     * Source fitted to the screen by resizeSelectedImage; every filter result is scaled to its
     * size, and the radius bar's range comes from that size.
     */
    static Bitmap bitmap, ovSrcTemporary;
    /**
     * Feather radius of the focus mask; each redraw resets it to a tenth of the screen width, e.g.
     * 108 on a 1080-pixel-wide display.
     */
    float blurRadius = 60F;
    /**
     * Divisor for getValueOfFocusRadius; bindRadialView sets it to min + 1, that is 2.
     */
    int cornerBlur = 4;
    int bitmapHeight = 0, bitmapWidth = 0;
    /**
     * Focus centre in overlay coordinates, set by touches and, on the first task result, to the
     * overlay's middle; 0 until then.
     */
    float finalX = 0.0f, finalY = 0.0f;
    /**
     * Marks the first completed task, which sets up the radius bar, the centre and the thumbnails.
     */
    boolean flag1 = true;
    /**
     * Makes the first background run render every filter, not only the selected one.
     */
    boolean flagfist = true;
    /**
     * Offset for the overlay alpha: the transparency bar runs 0 to 255 - min and its progress has
     * min added, so alpha spans 1 to 255.
     */
    int min=1;
    int newAlpha = 0;
    public boolean check_first = true;
    /**
     * Focus size: the circle radius, or the base of the band half-height in linear mode.
     */
    int newRadius = 250;
    /**
     * Focus shape: "linear" gives a horizontal band, any other value a circle.
     */
    private String radialMode = "circle";
    RelativeLayout completePicture;
    private ImageView radial_img_Radial_Type;
    /**
     * The five filter buttons that setSelected highlights.
     */
    private View[] up_setArr=new View[5];
    private TextView[] up_setTextArr=new TextView[5];
    RelativeLayout activity_circle_blur;
    /**
     * radialMode is set before bindRadialView because that method reads it to pick the icon, and
     * every later redraw reads it to pick the shape.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradient_blur);
        getSupportActionBar().hide();
        radialMode="linear";
        bindRadialView();
        // Sets again the icon chosen inside bindRadialView: this screen's focus is the linear band.
        radial_img_Radial_Type.setImageResource(R.drawable.blur_linear);
    }

    /**
     * Wires views and listeners, fits the source, seeds the filter flags and starts the first
     * LongOperation. Order matters: getScreenDimens must run before resizeSelectedImage, and the
     * "simple" flags are committed before the task starts so its first run takes the default
     * branch and renders every thumbnail.
     */
    private void bindRadialView() {
        dslr_back = (ImageView) findViewById(R.id.dslr_back);
        dslr_back.setOnClickListener(this);

        ll_top=(LinearLayout)findViewById(R.id.ll_Top);
        activity_circle_blur=(RelativeLayout) findViewById(R.id.rl_Container);
        save = (ImageView) findViewById(R.id.dslr_next);
        save.setOnClickListener(this);

        radial_view = (RelativeLayout) findViewById(R.id.radial_view);
        // The linear band and its guide lines span from 0 to this display width.
        width = getResources().getDisplayMetrics().widthPixels;
        setUpPaints();
        imageView = (ImageView) findViewById(R.id.radial_imageView);

        completePicture = (RelativeLayout) findViewById(R.id.radial_complete_image);
        // Sizes the picture container to the Glob gallery dimensions, centred in its frame.
        completePicture.setLayoutParams(new FrameLayout.LayoutParams(Glob.GalleryBitmapWidth, Glob.GalleryBitmapHeigt, Gravity.CENTER));

        overlay_image = (ImageView) findViewById(R.id.radial_overlay_image);

        radial_Seek_Panel=(LinearLayout)findViewById(R.id.radial_Seek_Panel);
        radial_img_Radial_Type=(ImageView)findViewById(R.id.radial_img_Radial_Type);
        if(radialMode.equals("linear"))
        {
            radial_img_Radial_Type.setImageResource(R.drawable.blur_linear);
        }else
        {
            radial_img_Radial_Type.setImageResource(R.drawable.blur_radial);
        }
        radial_seekbar = (SeekBar) findViewById(R.id.radial_seekbar);
        radial_footer = (LinearLayout) findViewById(R.id.radial_footer);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);
        up_setArr[0]=findViewById(R.id.imag_blur_line);
        up_setArr[1]=findViewById(R.id.imag_blur_simple);
        up_setArr[2]=findViewById(R.id.imag_blur_glassrine);
        up_setArr[3]=findViewById(R.id.imag_blur_box);
        up_setArr[4]=findViewById(R.id.imag_blur_pixl);
        up_setTextArr[0]=(TextView) findViewById(R.id.txtx2);
        up_setTextArr[1]=(TextView) findViewById(R.id.txtx1);
        up_setTextArr[2]=(TextView) findViewById(R.id.txtx3);
        up_setTextArr[3]=(TextView) findViewById(R.id.txtx4);
        up_setTextArr[4]=(TextView) findViewById(R.id.txtx5);

        up_setArr[0].setOnClickListener(this);
        up_setArr[1].setOnClickListener(this);
        up_setArr[2].setOnClickListener(this);
        up_setArr[3].setOnClickListener(this);
        up_setArr[4].setOnClickListener(this);

        getScreenDimens();

        overlay_transparency = (SeekBar)findViewById(R.id.radial_overlay_transparency);
        // Gives progress 0 to 254; onProgressChanged adds min, so the starting progress of 170
        // matches the alpha of 171 set on the overlay below.
        overlay_transparency.setMax(255-min);
        overlay_transparency.setProgress(170);

        originalBitmap = Constant.bitmap;
        cornerBlur = min + 1;
        // This value holds only until the first redraw, which reassigns blurRadius from the screen
        // width.
        blurRadius = getValueOfFocusRadius();

        overlay_transparency.setOnSeekBarChangeListener(this);
        overlay_image.setAlpha(171);
        // Fills the static bitmap; onPostExecute and callMethod scale every filter result to its
        // size.
        resizeSelectedImage(originalBitmap);
        bitMap=Constant.bitmap;

        // Starts with the simple blur selected; commit is synchronous, so the task started below
        // already reads these values.
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("simple", "yes");
        editor.putString("line", "no");
        editor.putString("glass", "no");
        editor.putString("box", "no");
        editor.putString("pixl", "no");
        editor.commit();


        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        setSelected(R.id.imag_blur_simple);

        // truecall is true here from its field initializer; it is cleared while a task runs and
        // set again in onPostExecute.
        if (truecall) {
            new LongOperation().execute("");
            truecall = false;
        }

        overlay_image.setOnTouchListener(this);

        radial_iv_CompareImage=(ImageView)findViewById(R.id.radial_iv_CompareImage);
        // The compare image holds the unfiltered source; CompareTouchListener shows it only while
        // the compare icon is pressed.
        radial_iv_CompareImage.setImageBitmap(originalBitmap);
        radial_iv_Compare=(ImageView)findViewById(R.id.radial_iv_Compare);
        radial_iv_Compare.setOnTouchListener(new CompareTouchListener());
    }

    /**
     * Stores the display size in the static fields used by resizeSelectedImage and by the mask
     * feather.
     */
    public void getScreenDimens() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
    }

    /**
     * Guide-line paints for the focus edge, a 10-pixel solid stroke and a 7-pixel dashed one; the
     * save path turns both transparent for the capture.
     */
    private void setUpPaints() {
        blurPaintLine = new Paint();
        blurPaintLine.setStrokeWidth(10);
        blurPaintLine.setStyle(Paint.Style.STROKE);
        blurPaintLine.setColor(Color.WHITE);

        blurPaintLine2 = new Paint();
        blurPaintLine2.setStrokeWidth(7);
        blurPaintLine2.setStyle(Paint.Style.STROKE);
        blurPaintLine2.setColor(Color.WHITE);
        //dashed radial line
        blurPaintLine2.setPathEffect(new DashPathEffect(new float[]{20.0f, 25.0f}, 0));
    }

    /**
     * Rebuilds the overlay image: the focus shape is filled through a blur mask, then ovSrc is
     * drawn with SRC_OUT, which keeps the filtered pixels only where that shape left the canvas
     * transparent, so the focus area comes out clear with a feathered edge. Guide lines go on top.
     * ovSrc must be set. Callers ignore the return value; the result is the overlay's new image.
     */
    private Bitmap loadBitmapForFocusEffectForSeek(int rad, float x, float y) {
        newRadius = rad;
        // Integer division: with rad 250 the half-height is 125 + 30 = 155, so the band runs from
        // y - 155 to y + 155, and 251 gives 155 as well.
        int linearHeight = newRadius / 2 + 30; // half height of the linear focus band

        blurRadius = screenWidth / 10.0F;
        // Same size as ovSrc, which callMethod and onPostExecute scale to the fitted bitmap, the
        // space finalX and finalY are drawn in.
        Bitmap out = Bitmap.createBitmap(ovSrc.getWidth(), ovSrc.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(out);
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);

        // Only the alpha this shape leaves matters for SRC_OUT below; the mask filter softens its
        // edge over blurRadius pixels so the change to the filtered area is gradual.
        p.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        p.setAntiAlias(true);
        Path focusPath = new Path();

        if (radialMode.equals("linear")) {
            focusPath.addRect(0, y - linearHeight, width, y + linearHeight, Path.Direction.CW);
        } else {
            focusPath.addCircle(x, y, newRadius, Path.Direction.CW);    //x, y for focus point
        }

        canvas.drawPath(focusPath, p); //draw main focus area

        // SRC_OUT keeps source pixels in proportion to one minus the destination alpha: full
        // filter outside the shape, none inside, partial along the feather. The mask filter is
        // cleared so the bitmap itself is not blurred again.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        p.setMaskFilter(null);
        canvas.drawBitmap(ovSrc, 0, 0, p);  //draw blurred source outside the focus area
        // Guide lines are drawn after the cut with their own paints, so no transfer mode or mask
        // affects them. For the band with rad 250, solid lines sit at y ± 140 and dashed ones at y
        // ± 185; for a circle of radius 250 the solid ring has radius 220 and the dashed one 280.
        if (radialMode.equals("linear")) {
            // ---draw solid inner lines and dashed outer lines
            canvas.drawLine(0, y - linearHeight + 15, width, y - linearHeight + 15, blurPaintLine);
            canvas.drawLine(0, y + linearHeight - 15, width, y + linearHeight - 15, blurPaintLine);
            canvas.drawLine(0, y - linearHeight - 30, width, y - linearHeight - 30, blurPaintLine2);
            canvas.drawLine(0, y + linearHeight + 30, width, y + linearHeight + 30, blurPaintLine2);
        } else {
            // --- radial lines
            canvas.drawCircle(x, y, newRadius - 30, blurPaintLine); //upper inner line
            canvas.drawCircle(x, y, newRadius + 30, blurPaintLine2); //outer dashed line

        }
        overlay_image.setImageBitmap(out);

        return ovSrc;
    }

    /**
     * Filter buttons highlight themselves, write the one-yes flag set read by onTouch and
     * LongOperation, and show the matching cached bitmap, which the first task run fills. The save
     * button captures the composite and opens EditActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dslr_back:
                onBackPressed();
                break;
            case R.id.imag_blur_simple:

                setSelected(R.id.imag_blur_simple);

                editor.putString("simple", "yes");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();
                // Constant.bitmap1 is the simple blur stored by the first task; callMethod scales
                // it and redraws the cut at the current centre and radius.
                callMethod(Constant.bitmap1);

                break;

            case R.id.imag_blur_line:
                setSelected(R.id.imag_blur_line);

                editor.putString("simple", "no");
                editor.putString("line", "yes");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();
                // bitmap2 holds the radial blur for the centre of the last line-mode render; a new
                // centre is rendered only when onTouch starts a task.
                callMethod(bitmap2);

                break;

            case R.id.imag_blur_glassrine:
                setSelected(R.id.imag_blur_glassrine);

                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "yes");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();
                callMethod(bitmap3);

                break;

            case R.id.imag_blur_box:
                setSelected(R.id.imag_blur_box);

                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "yes");
                editor.putString("pixl", "no");
                editor.commit();
                callMethod(bitmap4);

                break;

            case R.id.imag_blur_pixl:
                setSelected(R.id.imag_blur_pixl);

                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "yes");
                editor.commit();
                callMethod(bitmap5);

             break;

            case R.id.dslr_next:

                // Hides the controls and makes the guide-line paints transparent, then redraws, so
                // the capture holds neither. Both come back once the capture is taken.
                handleSaveVisibilities();
                // Draws the container as it stands now into a new bitmap of its size.
                Glob.finalBitmap = getLayoutBitmap(activity_circle_blur);
                ll_top.setVisibility(View.VISIBLE);
                radial_iv_Compare.setVisibility(View.VISIBLE);
                radial_Seek_Panel.setVisibility(View.VISIBLE);
                radial_footer.setVisibility(View.VISIBLE);
                blurPaintLine.setColor(Color.WHITE);
                blurPaintLine2.setColor(Color.WHITE);
                // Redraws with the restored white paints so the on-screen overlay shows its guides
                // again.
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

                // Trims fully transparent rows and columns from the edges of the capture; if every
                // pixel is transparent the result is null, and that null is what
                // Utility.original_bitmap receives.
                Glob.finalBitmap = CropBitmapTransparency(Glob.finalBitmap);

                Intent intent_next = new Intent(getApplicationContext(), EditActivity.class);
                // EditActivity gets the image through this static field; the intent carries no
                // extras.
                Utility.original_bitmap = Glob.finalBitmap;
                startActivity(intent_next);
                break;
        }
    }

    /**
     * Finds the bounding box of pixels with nonzero alpha by testing every pixel with getPixel,
     * then crops to it. minX and minY start past the last index and maxX and maxY at -1, so a
     * bitmap with no visible pixel keeps max below min and yields null. Example: in a 4×3 bitmap
     * whose only visible pixels are (1,1) and (2,1), the box is x 1 to 2, y 1 to 1, and the crop
     * is 2×1 at (1,1).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {

            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Top byte of the ARGB colour, 0 to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)    //pixel is not 100% transparent
                {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        if ((maxX < minX) || (maxY < minY)) {

            return null; //Bitmap is entirely transparent
        }
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Renders the view tree into a new ARGB bitmap of the view's current size; the view must
     * already be laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    private Bitmap getLayoutBitmap(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Writes Glob.finalBitmap as a JPEG at quality 95 into a folder on external storage and asks
     * the media scanner to index it; the progress dialog is dismissed on every path.
     */
    private void download() {
        final ProgressDialog progressDialog = new ProgressDialog(GradientBlurActivity.this);
        progressDialog.setTitle("Saving...");
        progressDialog.setMessage("Please Wait!!!");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.show();

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/Aaaa");
            if (!file.exists()) {
                // A failed mkdirs only shows a toast; opening the file below then fails and is
                // reported by the catch branch.
                if (!file.mkdirs()) {
                    Toast.makeText(GradientBlurActivity.this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
                }
            }

            // A random number from 0 to 999 names the file; a name already taken is deleted first,
            // so a repeat number replaces an earlier save.
            File saveFile = new File(file, "Image-" + new Random().nextInt(1000) + ".jpg");
            if (saveFile.exists()) {
                saveFile.delete();
            }
            try {

                FileOutputStream out = new FileOutputStream(saveFile);

                Glob.finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.flush();
                out.close();
                progressDialog.dismiss();
                // The scan broadcast lets the gallery find the new file.
                GradientBlurActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));

                Toast toast = Toast.makeText(GradientBlurActivity.this, "Successfully Saved!!!.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();

                Toast toast = Toast.makeText(GradientBlurActivity.this, "Saving Failed!!.Please Try Again!!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else {
            progressDialog.dismiss();
            Toast toast = Toast.makeText(GradientBlurActivity.this, "Select Storage SDcard!!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }


    /**
     * Hides the controls and clears the guide colours; the closing redraw matters because the
     * paints take effect only when the overlay bitmap is rebuilt.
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

    /**
     * Makes bmp the current filter result: the unscaled image goes to ovSrcFinal and
     * ovSrcTemporary, ovSrc is scaled to the fitted bitmap so the cut lines up with finalX and
     * finalY, and the cut is redrawn. bmp must be non-null, which holds once the first task has
     * filled the caches.
     */
    private void callMethod(Bitmap bmp) {
        ovSrc = bmp;
        ovSrcFinal = ovSrc;
        ovSrcTemporary = ovSrc;
        ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
        overlay_image.setImageBitmap(ovSrc);
        loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
    }

    /**
     * Lets only one LongOperation run at a time: cleared when a task starts, set again in
     * onPostExecute.
     */
    boolean truecall = true;
    Object restoredText2 = "";

    /**
     * Renders filter results from the full-size bitMap on a background thread and installs the
     * result as the overlay source on the UI thread. The selected flag decides which filter is
     * rendered again; the first run also renders the others for the thumbnails and the button
     * caches.
     */
    private class LongOperation extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pd;
        Bitmap btmp;

        @Override
        protected void onPreExecute() {
            // check_first belongs to this screen, so the dialog appears only for its first task.
            // pd stays null otherwise, which is why onPostExecute tests it.
            if (check_first == true) {
                check_first = false;
                pd = new ProgressDialog(GradientBlurActivity.this);
                pd.setMessage("Processing");
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Reads the flags; "simple", or any state where none of these four is "yes", falls to
            // the last branch.
            String line = prefs.getString("line", "No name defined");
            String glass = prefs.getString("glass", "No name defined");
            String box = prefs.getString("box", "No name defined");

            String pixl = prefs.getString("pixl", "No name defined");

            if (pixl.equals("yes")) {
                bitmap5 = pxlrBlur();
                btmp = bitmap5;
                if (flagfist) {
                    Constant.bitmap1 = ExifUtils.doBlur(bitMap, 90, false);
                    bitmap2 = RadialBlur.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap3 = gaussinBlur();
                    bitmap4 = boxBlur();
                    flagfist = false;
                }

            } else if (line.equals("yes")) {

                // If either coordinate is still 0, the radial blur is centred on the bitmap
                // instead. A touch is in overlay coordinates, the fitted bitmap's, so it is scaled
                // to bitMap.
                if (finalX != 0 && finalY != 0) {
                    // Example: with a fitted width of 1080 and a source width of 3240, a touch at
                    // x 540 becomes 540 × 3240 / 1080 = 1620.
                    bitmap2 = RadialBlur.doRadialBlur(bitMap, finalX * bitMap.getWidth() / bitmap.getWidth(), finalY * bitMap.getHeight() / bitmap.getHeight(), 0.02f);
                } else {
                    bitmap2 = RadialBlur.doRadialBlur(bitMap, bitMap.getWidth() / 2, bitMap.getHeight() / 2, 0.02f);
                }
                btmp = bitmap2;
                if (flagfist) {
                    Constant.bitmap1 = ExifUtils.doBlur(bitMap, 90, false);
                    bitmap3 = gaussinBlur();
                    bitmap4 = boxBlur();
                    bitmap5 = pxlrBlur();
                    flagfist = false;
                }
            } else if (glass.equals("yes")) {

                bitmap3 = gaussinBlur();
                btmp = bitmap3;
                if (flagfist) {
                    Constant.bitmap1 = ExifUtils.doBlur(bitMap, 90, false);
                    bitmap2 = RadialBlur.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap4 = boxBlur();
                    bitmap5 = pxlrBlur();
                    flagfist = false;
                }

            } else if (box.equals("yes")) {

                bitmap4 = boxBlur();
                btmp = bitmap4;
                if (flagfist) {
                    Constant.bitmap1 = ExifUtils.doBlur(bitMap, 90, false);
                    bitmap2 = RadialBlur.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap3 = gaussinBlur();
                    bitmap5 = pxlrBlur();
                    flagfist = false;
                }

            } else {
                // Default branch, taken by the first run from bindRadialView because that method
                // commits simple=yes before starting the task; that run also centres the radial
                // blur on the source for its thumbnail.
                Constant.bitmap1 = ExifUtils.doBlur(bitMap, 90, false);
                btmp = Constant.bitmap1;
                if (flagfist) {
                    bitmap2 = RadialBlur.doRadialBlur(bitMap, bitMap.getWidth() / 2, bitMap.getHeight() / 2, 0.02f);
                    bitmap3 = gaussinBlur();
                    bitmap4 = boxBlur();
                    bitmap5 = pxlrBlur();
                    flagfist = false;
                }
            }

            return btmp;
        }

        /**
         * Each helper builds its own GPUImage, applies one filter through the FilterAdjuster and
         * renders bitMap offscreen, so the result has the source's full size; the pixelation
         * helper passes 10 to the adjuster where the blur helpers pass 100.
         */
        private Bitmap gaussinBlur() {
            GPUImage mGPUImage = new GPUImage(GradientBlurActivity.this);
            GPUImageFilter mFilter = null;
            mFilter = new GPUImageGaussianBlurFilter();
            mGPUImage.setFilter(mFilter);
            GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            mFilterAdjuster.adjust(100);
            mGPUImage.requestRender();
            return mGPUImage.getBitmapWithFilterApplied(bitMap);
        }

        private Bitmap boxBlur() {
            GPUImage mGPUImage = new GPUImage(GradientBlurActivity.this);
            GPUImageFilter mFilter = null;
            mFilter = new GPUImageBoxBlurFilter();
            mGPUImage.setFilter(mFilter);
            GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            mFilterAdjuster.adjust(100);
            mGPUImage.requestRender();
            return mGPUImage.getBitmapWithFilterApplied(bitMap);
        }

        private Bitmap pxlrBlur() {
            GPUImage mGPUImage = new GPUImage(GradientBlurActivity.this);
            GPUImageFilter mFilter = new GPUImagePixelationFilter();
            mGPUImage.setFilter(mFilter);
            GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            mFilterAdjuster.adjust(10);
            mGPUImage.requestRender();
            return mGPUImage.getBitmapWithFilterApplied(bitMap);
        }

        /**
         * Runs on the UI thread. Dismisses the dialog if this task showed one, scales the result
         * to the fitted size and rebuilds the overlay; the first completion also sets up the
         * radius bar, the centre and the thumbnails. Setting truecall at the end lets the next
         * line-mode touch start a new task.
         */
        @Override
        protected void onPostExecute(Bitmap resultBitmap) {

            if (check_first == true) {
                if (pd != null) {
                    pd.dismiss();
                }
            } else {
                if (pd != null) {
                    pd.dismiss();
                }
            }

            ovSrc = resultBitmap;
            ovSrcFinal = resultBitmap;
            ovSrcTemporary = resultBitmap;
            ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
            overlay_image.setImageBitmap(ovSrc);

            if (flag1) {
                imageView.setImageBitmap(bitmap);
                // halfw is also taken from the height, so both are equal and the else branch runs:
                // for a 1080×720 overlay the bar max becomes 360 and the starting radius 180.
                float halfh = ovSrc.getHeight() / 2, halfw = ovSrc.getHeight() / 2;
                if (halfh > halfw) {
                    radial_seekbar.setMax((int) halfh);
                    newRadius = (int) (halfh / 2);

                } else {
                    radial_seekbar.setMax((int) halfw);
                    newRadius = (int) (halfw / 2);

                }
                // Progress is set before the listener is attached, so this first value does not
                // reach onProgressChanged; the redraw below draws it.
                radial_seekbar.setProgress(newRadius);
                radial_seekbar.setOnSeekBarChangeListener(GradientBlurActivity.this);

                // The focus starts at the overlay's centre, in the same coordinates that touches
                // later report.
                finalX = ovSrc.getWidth() / 2;
                finalY = ovSrc.getHeight() / 2;

                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

                img1.setImageBitmap(Constant.bitmap1);
                img2.setImageBitmap(bitmap2);
                img3.setImageBitmap(bitmap3);
                img4.setImageBitmap(bitmap4);
                img5.setImageBitmap(bitmap5);
                radial_footer.setVisibility(View.VISIBLE);
                flag1 = false;

            } else {
                // Later runs keep the user's radius and centre.
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
            }
            truecall = true;
        }

    }

    /**
     * Returns the fitted bitmap's shorter side divided by cornerBlur in integer arithmetic:
     * 1080×720 with cornerBlur 2 gives 360. Without a bitmap it divides the last stored height, 0
     * at first.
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
     * Fits the source to the display, keeping its aspect ratio, and stores the result in the
     * static bitmap. Landscape and square images take the screen width; portrait images take the
     * screen height and fall back to the width if too wide. On a 1080×1920 display, 4000×3000
     * becomes 1080×810, and 3000×4000 first gives 1440×1920, which is wider than 1080, so it
     * becomes 1080×1440.
     */
    private Bitmap resizeSelectedImage(Bitmap temBitmap) { // Use for resizing your Bitmap.

        float newWidth = screenWidth;
        float newHeight = screenHeight;

        float decodeImageWidth = temBitmap.getWidth();
        float decodeImageHeight = temBitmap.getHeight();
        float ratio1 = decodeImageWidth / decodeImageHeight;
        float ratio2 = decodeImageHeight / decodeImageWidth;

        Log.e("Original Width  " + decodeImageWidth, "Original Height " + decodeImageHeight);
        Log.e("Original Screen Width  " + screenWidth, "Original Screen Height " + screenHeight);
        Log.e(" Original ratio1  " + ratio1, " Originalratio2" + ratio2);

        if (decodeImageWidth > decodeImageHeight) {
            newWidth = screenWidth;
            newHeight = newWidth * ratio2;
            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
        } else if (decodeImageHeight > decodeImageWidth) {
            newHeight = screenHeight;
            newWidth = newHeight * ratio1;
            if (newWidth > screenWidth) {
                newWidth = screenWidth;
                newHeight = newWidth * ratio2;
            }
            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
        } else {
            newWidth = screenWidth;
            newHeight = newWidth * ratio2;
            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
        }

        // Casting truncates, so fractional sizes round down.
        Bitmap outBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
        float scaleX = newWidth / temBitmap.getWidth();
        float scaleY = newHeight / temBitmap.getHeight();
        float pivotX = 0;
        float pivotY = 0;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(outBitmap);
        // The matrix scales from the origin, and FILTER_BITMAP_FLAG smooths the downscale.
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(temBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmap = outBitmap;
        return bitmap;
    }

    /**
     * The radius bar redraws the cut at once; the transparency bar changes only the overlay's
     * alpha, min plus progress, so progress 254 gives the full 255.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId())
        {
              case R.id.radial_seekbar:
                  newRadius = progress;
                  loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
                break;

            case R.id.radial_overlay_transparency:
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
     * Gives the matching button the rect_shape background and clears the others with resource 0;
     * an id that matches none clears all five.
     */
    public void setSelected(int actid){
            for(int i=0;i<up_setArr.length;i++){

                if(up_setArr[i].getId()==actid){
                    up_setArr[i].setBackgroundResource(R.drawable.rect_shape);
                }else{
                    up_setArr[i].setBackgroundResource(0);
                }
            }
    }
    /**
     * Handles every event on the overlay, so the focus follows the finger through moves, with
     * event coordinates used directly as positions in ovSrc. In line mode the radial blur depends
     * on the centre, so a new task renders it and the cut is redrawn only when that task finishes;
     * touches during a run move finalX and finalY without starting another. Other modes redraw the
     * cut straight away.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        finalX = event.getX();
        finalY = event.getY();

        String simple = prefs.getString("simple", "No name defined");
        String line = prefs.getString("line", "No name defined");
        String glass = prefs.getString("glass", "No name defined");
        String box = prefs.getString("box", "No name defined");


        if (simple.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

        } else if (line.equals("yes")) {

            if (truecall) {
                new LongOperation().execute("");
                truecall = false;
            }

        } else if (glass.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

        } else if (box.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        } else

        {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

        }

        alreadyExecuted = true;

        alreadyExecuted.booleanValue();

        // Returning true keeps the gesture's later events coming to this listener.
        return true;
    }

    /**
     * Shows the unfiltered source while the compare icon is held: visible on ACTION_DOWN, hidden
     * on ACTION_UP; claiming ACTION_DOWN is what makes ACTION_UP arrive here.
     */
    class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    radial_iv_CompareImage.setVisibility(View.VISIBLE);
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    radial_iv_CompareImage.setVisibility(View.INVISIBLE);

                    return true;
                }

                default:
                    return false;
            }
        }
    }
    /**
     * Keeps the default back behaviour; the back icon in onClick routes here too.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
