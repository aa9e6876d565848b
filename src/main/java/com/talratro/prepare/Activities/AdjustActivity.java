/*
 * Loads one picture from the Uri in the "image_Uri" intent extra and lets the user adjust it with
 * eight sliders: seven apply a GPUImage filter and saturation applies a colour matrix. A tool
 * button reveals one slider, and releasing that slider re-renders the preview from a base bitmap.
 * The base is originalBitmap until the Done image button captures the current preview into
 * screenshotBitmap and sets useScreenshot, so edits build on each other only across Done presses.
 * The per-slider AsyncTask subclasses only post their work back to the main thread, so all
 * filtering runs on the UI thread. Ok captures the preview and hands it to EditActivity through
 * the static Utility.original_bitmap, while cancel and back either drop the preview or leave the
 * screen. Static helpers for colour matrices, convolution kernels, hue scaling, vignetting,
 * resizing, saving and cache deletion sit alongside.
 */
package com.talratro.prepare.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talratro.prepare.R;
import com.talratro.prepare.classes.ConvolutionMatrix;
import com.talratro.prepare.classes.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Every slider listener, AsyncTask and click listener is an inner class that reads this activity's
 * fields, so the views looked up in onCreate must be bound before init() attaches the slider
 * listeners.
 */
public class AdjustActivity extends AppCompatActivity {
    /////////////////////////////////////////////////////////////////////////////////////
    RelativeLayout layout_ads;
    /**
     * Made visible by every tool button and by cancel, and hidden by Done.
     */
    RelativeLayout saveLayout;
    /**
     * Heading that each tool button overwrites with its own tool name.
     */
    TextView titleText;
    private RelativeLayout rootLayout;
    /**
     * Set to this in onCreate and passed to every new GPUImage built by the loadBitmap methods.
     */
    private Context context;
    /**
     * Filled with the screen width in pixels in onCreate, where it sizes the first square layout
     * given to rootLayout.
     */
    private int width, height;
    private GPUImage gpu;
    /**
     * Parsed from the "image_Uri" extra; it is the only source this screen reads its picture from.
     */
    private Uri imageuri;
    /**
     * Written by saveBitmap with a file Uri pointing at the saved PNG.
     */
    Uri savedUri;
    /**
     * Bound to R.id.setting_image, the same view that getScreenShotMethod captures, so whatever it
     * displays is exactly what Done and Ok capture.
     */
    ImageView imageView;
    /**
     * Each slider filters only when the finger lifts, in onStopTrackingTouch. Their visibility is
     * also the state that the Done and cancel listeners test to decide what a click means.
     */
    SeekBar brightnessSeek, toonSeek, contrastSeek, whiteBalanceSeek, hueSeek, exposureSeek, saturationSeek, sharpnessSeek;
    ImageButton brightnessButton, contrastButton, saturationButton, sharpnessButton, whiteBalanceButton, exposureButton;
    ImageButton toonButton, hueButton;
    /**
     * Decoded once in onCreate and never replaced by the sliders. It is the filter base until
     * Done, the image cancel restores, and it is recycled and nulled in onDestroy, after which
     * every loadBitmap method does nothing.
     */
    Bitmap originalBitmap;
    /**
     * Set by Done to a capture of the preview view; once useScreenshot is true, every loadBitmap
     * method filters this bitmap instead of originalBitmap.
     */
    Bitmap screenshotBitmap;
    private ImageButton done, cancel, Ok;
    private ImageButton done1;
    /**
     * Container that tool buttons show and hide together with their own slider.
     */
    RelativeLayout seekLayout;
    /**
     * Tool bar that cancel makes visible again.
     */
    LinearLayout settingLayout;

    /**
     * Captions under the tool buttons; resetLabelColors resets all of them, then the active tool
     * recolours its own.
     */
    TextView brightnessLabel, contrastLabel, toonLabel, whiteBalanceLabel, hueLabel, exposureLabel, saturationLabel, sharpnessLabel;

    //////////////////////////////////////////////////////////////////////////////////

    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        // Maps each colour channel to channel * contrast + brightness and keeps alpha at 1x. For
        // example, red 100 with contrast 1.2 and brightness 10 becomes 130; results are clamped to
        // 0-255.
        ColorMatrix cm = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});

        // A fresh bitmap of the same size and config, so bmp itself is left untouched.
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // Drawing through the paint's colour filter applies the matrix to every pixel in one pass.
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }

    /////////////////////////////////////////////////////////////////////////////////
    public static void deleteCache(Context context) {
        // Any exception is swallowed, so the caller never learns whether the cache was fully
        // deleted.
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. The first child
     * that fails to delete aborts the walk with false and leaves the remaining entries in place. A
     * null or missing path returns false, and the directory passed in is removed itself, not only
     * emptied.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String str : children) {
                // Recursion handles nested folders to whatever depth the tree on disk has.
                boolean success = deleteDir(new File(dir, str));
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

    ////////////////////////////////////////////////////////////////////////////////
    private boolean isAdShown;
    /**
     * False means sliders filter originalBitmap. DoneImageClickListener sets it to true once it
     * has taken screenshotBitmap, after which they filter screenshotBitmap.
     */
    boolean useScreenshot;

    //////////////////////////////////////////////////////////////////////////////////
    private void loadBitmapSat() {
        // Skipped once onDestroy has nulled originalBitmap; the same guard opens every loadBitmap
        // method.
        if (originalBitmap != null) {
            // Progress is divided by 50: 0 gives a fully desaturated image, 50 gives 1.0
            // (unchanged) and 100 gives 2.0 (doubled saturation).
            float sat = saturationSeek.getProgress() / 50.0f;
            Bitmap baseBitmap = useScreenshot ? screenshotBitmap : originalBitmap;

            // Always filters a fresh copy of the base, so a new saturation value replaces the
            // previous preview rather than adding to it.
            Bitmap updatedPic = updateSat(baseBitmap, sat);

            imageView.setImageBitmap(updatedPic);
        }
    }

    /**
     * Builds a 3x3 kernel with weight at the centre, -2 at the four edge neighbours and 0 in the
     * corners.
     */
    public static Bitmap sharpen(Bitmap src, double weight) {
        double[][] SharpConfig = new double[3][];
        SharpConfig[0] = new double[]{0, -2, 0};
        SharpConfig[1] = new double[]{-2, weight, -2};
        SharpConfig[2] = new double[]{0, -2, 0};
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(SharpConfig);
        // weight - 8 equals the sum of the nine kernel entries, weight plus four times -2; for
        // weight 11 the Factor is 3.
        convMatrix.Factor = weight - 8;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }


    public static Bitmap smooth(Bitmap src, double value) {

        // constant size matrix
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);

        // Every entry starts at 1 before the centre is replaced by value.
        convMatrix.setAll(1);
        convMatrix.Matrix[1][1] = value;
        // value + 8 is the sum of the kernel entries; for value 2 the Factor is 10. Offset is
        // fixed at 1.
        convMatrix.Factor = value + 8;
        convMatrix.Offset = 1;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * Output is always ARGB_8888 whatever the source config, and src is not modified.
     */
    private Bitmap updateSat(Bitmap src, float saturation) {
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(),
                src.getHeight(), Bitmap.Config.ARGB_8888);
        // create a mutable mapping of the bitmap
        Canvas canvasResult = new Canvas(resultBitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // setSaturation(0) gives greyscale and setSaturation(1) gives the identity matrix.
        cm.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));

        canvasResult.drawBitmap(src, 0, 0, paint);
        return resultBitmap;
    }


    //////////////////////////////////////////////////////////////////////////////////
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // insertImage adds the bitmap to the device image store titled "Edit_images" and returns
        // its content URI as a string. It returns null if the insert fails, and Uri.parse then
        // throws.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Edit_images", null);
        return Uri.parse(path);
    }

    //////////////////////////////////////////////////////////////////////////////////
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public Bitmap getScreenShotMethod() {
        // create bitmap screen capture
        View v = findViewById(R.id.setting_image);

        // The view is R.id.setting_image, the same ImageView as imageView. Dropping its background
        // leaves only the displayed picture in the capture.
        v.setBackground(null);

        v.setDrawingCacheEnabled(true);

        // The copy is made before the cache is switched off, because disabling the drawing cache
        // destroys the cached bitmap.
        Bitmap cacheBitmap = Bitmap.createBitmap(v.getDrawingCache());

        v.setDrawingCacheEnabled(false);

        imageView.setBackgroundColor(Color.TRANSPARENT);

        // Only the cached copy's size is reused; the pixels come from drawing the view again, so
        // the result has the view's on-screen size, not the source bitmap's size.
        Bitmap resultBitmap = Bitmap.createBitmap(cacheBitmap.getWidth(),
                cacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        System.out.println("width-------" + resultBitmap.getWidth() + "height" + resultBitmap.getHeight());
        // Create a mutable mapping of the bitmap
        Canvas canvasResult = new Canvas(resultBitmap);
        // v.draw renders whatever filtered preview was last set on the view.
        v.draw(canvasResult);


        return resultBitmap;
    }

    //////////////////////////////////////////////////////////////////////////////
    public void init() {

        //Listener for brightness seek progress
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekBar.getProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // On release, brightness goes through AsyncBright, which posts loadBitmapBrightness
            // back to the main thread; one render runs per release, not per drag step.
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                new AsyncBright(AdjustActivity.this).execute();
            }


        });


        //Listener for contrast seek progress
        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // Contrast renders right here, because slider callbacks already run on the main
                // thread, where the AsyncTask routes also end up.
                loadBitmapContrast();
            }
        });

        //Listener for saturation seek progress
        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // saturationSeek goes through AsyncTaskSmooth, whose runnable calls loadBitmapSat,
                // the colour-matrix path rather than a GPUImage filter.
                new AsyncTaskSmooth(AdjustActivity.this).execute();
            }
        });


        //Listener for sharp progress
        sharpnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {

                // Called from the main thread, runOnUiThread runs SharpnessRunnable at once, so
                // loadBitmapSharpness finishes before this callback returns.
                runOnUiThread(new SharpnessRunnable());
            }

            // A member of the anonymous listener, so it reaches the activity's loadBitmapSharpness
            // through the enclosing instance.
            class SharpnessRunnable implements Runnable {
                public void run() {
                    loadBitmapSharpness();
                }
            }
        });


        //Listener for Toon level progress
        toonSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // toonSeek goes through AsyncSharp, which calls loadBitmapToon, the
                // GPUImageSmoothToonFilter path.
                new AsyncSharp(AdjustActivity.this).execute();
            }


        });


        //Listener for hue seek progress
        hueSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // hueSeek goes through AsyncHue, whose runnable calls loadBitmapHue; that
                // method applies GPUImageHueFilter.
                new AsyncHue(AdjustActivity.this).execute();
            }


        });

        //Listener for White Balance progress
        whiteBalanceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // whiteBalanceSeek goes through AsyncWhite, whose runnable calls
                // loadBitmapWhiteBalance.
                new AsyncWhite(AdjustActivity.this).execute();
            }


        });

        //Listener for Exposure progress
        exposureSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // exposureSeek goes through AsyncExpo, which calls loadBitmapExposure, the
                // GPUImageExposureFilter path.
                new AsyncExpo(AdjustActivity.this).execute();
            }


        });

    }

    // ASYNC TASK CLASS
    class AsyncBright extends AsyncTask {
        private String resp;
        /**
         * Reference to the activity whose loader the posted runnable calls; the task holds it
         * until it is collected.
         */
        final AdjustActivity activity;

        private AsyncBright(AdjustActivity activity) {
            this.activity = activity;
        }


        private Void doInBackground() {

            activity.runOnUiThread(new BrightnessUpdateRunnable());

            return null;
        }

        /**
         * Runs on the AsyncTask worker thread but does no work there. It posts
         * BrightnessUpdateRunnable to the main thread and returns null at once, so the filter runs
         * on the UI thread after this task has finished. Posting is required because the loader
         * updates imageView, which only the main thread may touch.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            activity.runOnUiThread(new BrightnessUpdateRunnable());

            return null;
        }

        /**
         * Calls through the stored activity; every task is built with AdjustActivity.this, so this
         * is the same instance as the outer activity.
         */
        class BrightnessUpdateRunnable implements Runnable {
            public void run() {
                activity.loadBitmapBrightness();
            }
        }
    }


    class AsyncTaskSmooth extends AsyncTask {
        private String resp;
        final AdjustActivity activity;

        private AsyncTaskSmooth(AdjustActivity activity) {
            this.activity = activity;
        }


        private Void doInBackground() {

            activity.runOnUiThread(new SaturationUpdateRunnable());

            return null;
        }

        /**
         * Same hand-off as AsyncBright: posts SaturationUpdateRunnable and returns null without
         * waiting for it.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            activity.runOnUiThread(new SaturationUpdateRunnable());
            return null;
        }

        class SaturationUpdateRunnable implements Runnable {
            public void run() {

                activity.loadBitmapSat();


            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    class AsyncSharp extends AsyncTask {
        private String resp;
        final AdjustActivity activity;

        private AsyncSharp(AdjustActivity activity) {
            this.activity = activity;
        }


        private Void doInBackground() {

            activity.runOnUiThread(new SmoothUpdateRunnable());

            return null;
        }

        /**
         * Posts SmoothUpdateRunnable, which renders the toon filter, to the main thread and
         * returns immediately.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            activity.runOnUiThread(new SmoothUpdateRunnable());

            return null;
        }

        class SmoothUpdateRunnable implements Runnable {
            public void run() {
                activity.loadBitmapToon();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    class AsyncWhite extends AsyncTask {
        private String resp;
        final AdjustActivity activity;

        private AsyncWhite(AdjustActivity activity) {
            this.activity = activity;
        }


        private Void doInBackground() {

            activity.runOnUiThread(new WhiteUpdateRunnable());

            return null;
        }

        /**
         * Posts WhiteUpdateRunnable to the main thread; the worker thread finishes before the
         * render starts.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            activity.runOnUiThread(new WhiteUpdateRunnable());

            return null;
        }

        class WhiteUpdateRunnable implements Runnable {
            public void run() {
                activity.loadBitmapWhiteBalance();
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    class AsyncHue extends AsyncTask {
        private String resp;
        final AdjustActivity activity;

        private AsyncHue(AdjustActivity activity) {
            this.activity = activity;
        }


        private Void doInBackground() {
            activity.runOnUiThread(new HueUpdateRunnable());
            return null;
        }

        /**
         * Posts HueUpdateRunnable to the main thread and returns null straight away.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            activity.runOnUiThread(new HueUpdateRunnable());

            return null;
        }

        class HueUpdateRunnable implements Runnable {
            public void run() {
                activity.loadBitmapHue();
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    class AsyncExpo extends AsyncTask {
        private String resp;
        final AdjustActivity activity;

        private AsyncExpo(AdjustActivity activity) {
            this.activity = activity;
        }


        private Void doInBackground() {

            activity.runOnUiThread(new ExposureUpdateRunnable());

            return null;
        }

        /**
         * Posts ExposureUpdateRunnable to the main thread; the worker only schedules the work.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            activity.runOnUiThread(new ExposureUpdateRunnable());

            return null;
        }

        class ExposureUpdateRunnable implements Runnable {
            public void run() {
                activity.loadBitmapExposure();
            }
        }
    }

    /**
     * Each call builds a new GPUImage on context, renders the base bitmap through a single filter
     * off-screen and shows the new bitmap. No filter state survives between calls.
     */
    public void loadBitmapBrightness() {
        if (originalBitmap != null) {
            // Progress divided by 156: 78 gives 0.5, and 0 gives brightness 0, which
            // GPUImageBrightnessFilter leaves unchanged.
            float brightness = (float) brightnessSeek.getProgress() / 156;
            Bitmap baseBitmap = useScreenshot ? screenshotBitmap : originalBitmap;

            GPUImage gpm = new GPUImage(context);
            gpm.setImage(baseBitmap);
            GPUImageBrightnessFilter bright = new GPUImageBrightnessFilter();

            bright.setBrightness(brightness);
            gpm.setFilter(bright);

            // getBitmapWithFilterApplied returns a new bitmap for each call; the base is not
            // altered.
            Bitmap updatedPic = gpm.getBitmapWithFilterApplied();

            imageView.setImageBitmap(updatedPic);
        }

    }

    public void loadBitmapContrast() {
        if (originalBitmap != null) {
            int value = contrastSeek.getProgress();
            // Progress 0 is replaced by 10, so the lowest contrast is 10 / 60 ≈ 0.17 rather than
            // 0. Progress 60 gives 1.0, the unchanged level.
            if (value <= 0) {
                value = 10;
            }
            float contrastLevel = (float) value / 60;
            Bitmap baseBitmap = useScreenshot ? screenshotBitmap : originalBitmap;

            GPUImage gpm = new GPUImage(context);
            gpm.setImage(baseBitmap);
            GPUImageContrastFilter contrast = new GPUImageContrastFilter();

            contrast.setContrast(contrastLevel);
            gpm.setFilter(contrast);

            Bitmap updatedPic = gpm.getBitmapWithFilterApplied();

            imageView.setImageBitmap(updatedPic);
        }
    }


    public void loadBitmapHue() {
        if (originalBitmap != null) {
            // Progress plus 2 is passed to GPUImageHueFilter as an angle in degrees: progress 0
            // gives 2 and progress 90 gives 92.
            float hueValue = hueSeek.getProgress() + 2;
            Bitmap baseBitmap = useScreenshot ? screenshotBitmap : originalBitmap;
            GPUImage gpm = new GPUImage(context);
            gpm.setImage(baseBitmap);
            GPUImageHueFilter hue = new GPUImageHueFilter();

            hue.setHue(hueValue);
            gpm.setFilter(hue);

            Bitmap updatedPic = gpm.getBitmapWithFilterApplied();

            imageView.setImageBitmap(updatedPic);
        }
    }


    public void loadBitmapSharpness() {
        if (originalBitmap != null) {
            // Progress divided by 50, so 50 gives sharpness 1.0 and 0 gives 0, which
            // GPUImageSharpenFilter treats as no sharpening.
            float sharpness = sharpnessSeek.getProgress() / 50.0f;
            Bitmap baseBitmap = useScreenshot ? screenshotBitmap : originalBitmap;

            GPUImage gpm = new GPUImage(context);
            gpm.setImage(baseBitmap);
            GPUImageSharpenFilter sharp = new GPUImageSharpenFilter();

            sharp.setSharpness(sharpness);
            gpm.setFilter(sharp);

            Bitmap updatedPic = gpm.getBitmapWithFilterApplied();

            imageView.setImageBitmap(updatedPic);
        }
    }

    public void loadBitmapToon() {
        if (originalBitmap != null) {
            int progress = toonSeek.getProgress();
            // Progress divided by 100, so 25 gives blur size 0.25.
            float blurSize = progress / 100.0f;
            Bitmap baseBitmap = useScreenshot ? screenshotBitmap : originalBitmap;

            GPUImage gpm = new GPUImage(context);
            gpm.setImage(baseBitmap);
            GPUImageSmoothToonFilter toon = new GPUImageSmoothToonFilter();

            toon.setBlurSize(blurSize);
            gpm.setFilter(toon);

            Bitmap updatedPic = gpm.getBitmapWithFilterApplied();


            // At progress 0, originalBitmap is shown even when useScreenshot is true, and the
            // computed filter result is discarded. After a Done, a zero toon setting therefore
            // displays the picture from before that Done.
            if (progress == 0)
                imageView.setImageBitmap(originalBitmap);
            else
                imageView.setImageBitmap(updatedPic);
        }
    }

    public void loadBitmapWhiteBalance() {
        if (originalBitmap != null) {
            // Tint is progress plus 2: progress 0 gives 2 and progress 48 gives 50.
            float tint = whiteBalanceSeek.getProgress() + 2;
            Bitmap baseBitmap = useScreenshot ? screenshotBitmap : originalBitmap;


            GPUImage gpm = new GPUImage(context);
            gpm.setImage(baseBitmap);
            GPUImageWhiteBalanceFilter whiteBalance = new GPUImageWhiteBalanceFilter();

            whiteBalance.setTint(tint);
            gpm.setFilter(whiteBalance);

            Bitmap updatedPic = gpm.getBitmapWithFilterApplied();


            imageView.setImageBitmap(updatedPic);
        }
    }

    public void loadBitmapExposure() {
        if (originalBitmap != null) {
            // Progress divided by 50, so 50 gives exposure 1.0, and 0 gives 0, which
            // GPUImageExposureFilter leaves unchanged.
            float exposure = (exposureSeek.getProgress()) / 50.0f;
            Bitmap baseBitmap = useScreenshot ? screenshotBitmap : originalBitmap;

            GPUImage gpm = new GPUImage(context);
            gpm.setImage(baseBitmap);
            GPUImageExposureFilter exposureFilter = new GPUImageExposureFilter();

            exposureFilter.setExposure(exposure);
            gpm.setFilter(exposureFilter);

            Bitmap updatedPic = gpm.getBitmapWithFilterApplied();


            imageView.setImageBitmap(updatedPic);
        }

    }

    /**
     * Works on the CPU pixel by pixel, converting each pixel to HSV and back, and returns a new
     * ARGB_8888 bitmap; the original is not changed.
     */
    public static Bitmap applyHueFilter(Bitmap original, int hue) {
        int width = original.getWidth();
        int height = original.getHeight();
        int pixels[] = new int[width * height];
        float HSV[] = new float[3];
        Bitmap hueBitmap = null;

        // Reads the whole bitmap into one int array of width × height entries, so memory use grows
        // with image area.
        original.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Row-major index that matches the stride of width passed to getPixels and
                // setPixels.
                int index = (y * width) + x;
                Color.colorToHSV(pixels[index], HSV);
                // Multiplies the hue angle rather than adding to it. A pixel at 60° with hue 2
                // becomes 120°; with hue 7 it would be 420° and is clamped to 360°. With hue 0
                // every pixel goes to 0° while saturation and value are kept.
                HSV[0] *= hue;
                HSV[0] = (float) Math.max(0.0, Math.min(HSV[0], 360.0));
                // Alpha is copied from the source pixel, since HSV carries no alpha.
                pixels[index] = Color.HSVToColor(Color.alpha(pixels[index]), HSV);
            }
        }

        hueBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        hueBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return hueBitmap;
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving: "Yes" finishes the activity and "Cancel" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) stops the back key or an outside touch from dismissing the dialog,
        // so one of the two buttons must be chosen.
        builder.setMessage("Do you want to leave this screen without saving changes ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        // getButton returns null until the dialog has been shown, so the button colours can only
        // be set after show().
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.BLUE);
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.BLUE);
    }

    //This is on create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        getSupportActionBar().hide();

        // Below Jelly Bean the flag is set with setFlags. The addFlags call that follows runs on
        // every version, so the window ends up fullscreen on all API levels.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ///////////////////////////////////////////
        context = this;
///////////////////////////////////////////////////////////////////////////////////////
        final GPUImage gpes = new GPUImage(context);
///////////////////////////////////////////////
        layout_ads = (RelativeLayout) findViewById(R.id.layout_ads);
        // Banner and full-screen ads are requested only when Utility.isNetworkAvailable reports a
        // connection.
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            Utility.bannerAds(getApplicationContext(), layout_ads);
            Utility.fullScreenAd(getApplicationContext());
        }
        //////////////////////////////////////////////////////////////////////////
        imageView = (ImageView) findViewById(R.id.setting_image);
        rootLayout = (RelativeLayout) findViewById(R.id.Root1);
        seekLayout = (RelativeLayout) findViewById(R.id.set_layout);

        // Fields are bound to layout IDs whose names differ from the field names, for example
        // contrastSeek is R.id.brightness_seekbar. Rename either side only together with the
        // other.
        brightnessSeek = (SeekBar) findViewById(R.id.seek1);
        contrastSeek = (SeekBar) findViewById(R.id.brightness_seekbar);
        saturationSeek = (SeekBar) findViewById(R.id.all_seekbar);
        sharpnessSeek = (SeekBar) findViewById(R.id.Vig_seekbar);
        toonSeek = (SeekBar) findViewById(R.id.sharp_seekbar);
        hueSeek = (SeekBar) findViewById(R.id.Hue_seekbar);
        whiteBalanceSeek = (SeekBar) findViewById(R.id.White_seekbar);
        exposureSeek = (SeekBar) findViewById(R.id.Expo_seekbar);

        // The same applies to the buttons: saturationButton is R.id.smoothness_btn and toonButton
        // is R.id.shp_btn.
        brightnessButton = (ImageButton) findViewById(R.id.brightness_btn);
        contrastButton = (ImageButton) findViewById(R.id.contrast_btn);
        saturationButton = (ImageButton) findViewById(R.id.smoothness_btn);
        sharpnessButton = (ImageButton) findViewById(R.id.Vig_btn);
        toonButton = (ImageButton) findViewById(R.id.shp_btn);
        hueButton = (ImageButton) findViewById(R.id.hue_btn);
        whiteBalanceButton = (ImageButton) findViewById(R.id.white_btn);
        exposureButton = (ImageButton) findViewById(R.id.Expo_btn);
        findViewById(R.id.done);
        done1 = (ImageButton) findViewById(R.id.doneimg);
        Ok = (ImageButton) findViewById(R.id.ok);
        saveLayout = (RelativeLayout) findViewById(R.id.save_layout);
        cancel = (ImageButton) findViewById(R.id.cancel1);
        settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
        titleText = (TextView) findViewById(R.id.Title);
        ////////////////////////////////////////////////////////////
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        // A square of screen width, centred in its parent; the params set after decoding replace
        // it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rootLayout.setLayoutParams(params);
        //////////////////////////////////////////////////////////////

        brightnessLabel = (TextView) findViewById(R.id.t1);
        contrastLabel = (TextView) findViewById(R.id.t2);
        saturationLabel = (TextView) findViewById(R.id.t3);
        sharpnessLabel = (TextView) findViewById(R.id.t4);
        toonLabel = (TextView) findViewById(R.id.t5);
        hueLabel = (TextView) findViewById(R.id.t6);
        whiteBalanceLabel = (TextView) findViewById(R.id.t7);
        exposureLabel = (TextView) findViewById(R.id.t8);
///////////////////////////////////////////////////////
        try {
            Runtime.getRuntime().gc();


        } catch (Exception e) {
            e.printStackTrace();
        }
///////////////////////////////////////////////////////
        imageuri = Uri.parse(getIntent().getStringExtra("image_Uri"));

        // The Uri must open and decode. A failed open leaves inputStream null, decodeStream then
        // returns null, and originalBitmap is dereferenced a few lines below.
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imageuri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Decoded at full resolution with default options, so memory use follows the source
        // image's size.
        originalBitmap = BitmapFactory.decodeStream(inputStream);
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // rootLayout takes the bitmap's pixel size, centred in its parent, in place of the square
        // set earlier.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(originalBitmap.getWidth(), originalBitmap.getHeight());
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.setLayoutParams(params1);

        imageView.setImageBitmap(originalBitmap);

        // Tool buttons open a slider only when it reads INVISIBLE, so every slider must start
        // INVISIBLE rather than GONE; a GONE slider would need two clicks to open.
        whiteBalanceSeek.setVisibility(View.INVISIBLE);
        exposureSeek.setVisibility(View.INVISIBLE);

        brightnessButton.setOnClickListener(new BrightnessButtonClickListener());

        contrastButton.setOnClickListener(new ContrastButtonClickListener());

        saturationButton.setOnClickListener(new SaturationButtonClickListener());

        sharpnessButton.setOnClickListener(new SharpnessButtonClickListener());

        toonButton.setOnClickListener(new ToonButtonClickListener());

        hueButton.setOnClickListener(new HueButtonClickListener());

        whiteBalanceButton.setOnClickListener(new WhiteBalanceButtonClickListener());

        exposureButton.setOnClickListener(new ExposureButtonClickListener());

        // Done captures the preview as the new base; see DoneImageClickListener.
        done1.setOnClickListener(new DoneImageClickListener());
////////////////////////////////////////////
        Ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ok goes through AsyncSave, so the capture and the EditActivity launch are posted
                // to the main thread.
                new AsyncSave(AdjustActivity.this).execute();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any visible slider means a tool is open. Cancel then reverts the preview to
                // originalBitmap, closes every slider and restores the tool bar. useScreenshot and
                // screenshotBitmap are left as they are, so the next slider release still starts
                // from the last Done capture even though originalBitmap is on screen.
                if (brightnessSeek.getVisibility() == View.VISIBLE || contrastSeek.getVisibility() == View.VISIBLE || saturationSeek.getVisibility() == View.VISIBLE || sharpnessSeek.getVisibility() == View.VISIBLE || toonSeek.getVisibility() == View.VISIBLE || hueSeek.getVisibility() == View.VISIBLE || whiteBalanceSeek.getVisibility() == View.VISIBLE || exposureSeek.getVisibility() == View.VISIBLE) {
                    imageView.setImageBitmap(originalBitmap);
                    brightnessSeek.setVisibility(View.INVISIBLE);
                    contrastSeek.setVisibility(View.INVISIBLE);
                    saturationSeek.setVisibility(View.INVISIBLE);
                    sharpnessSeek.setVisibility(View.INVISIBLE);
                    toonSeek.setVisibility(View.INVISIBLE);
                    settingLayout.setVisibility(View.VISIBLE);
                    seekLayout.setVisibility(View.INVISIBLE);
                    whiteBalanceSeek.setVisibility(View.INVISIBLE);
                    exposureSeek.setVisibility(View.INVISIBLE);
                    hueSeek.setVisibility(View.INVISIBLE);
                    contrastButton.setColorFilter(Color.TRANSPARENT);
                    brightnessButton.setColorFilter(Color.TRANSPARENT);
                    saturationButton.setColorFilter(Color.TRANSPARENT);
                    sharpnessButton.setColorFilter(Color.TRANSPARENT);
                    toonButton.setColorFilter(Color.TRANSPARENT);
                    whiteBalanceButton.setColorFilter(Color.TRANSPARENT);
                    exposureButton.setColorFilter(Color.TRANSPARENT);
                    hueButton.setColorFilter(Color.TRANSPARENT);
                    saveLayout.setVisibility(View.VISIBLE);
                    resetLabelColors();

                } else if (brightnessSeek.getVisibility() == View.INVISIBLE || contrastSeek.getVisibility() == View.INVISIBLE || saturationSeek.getVisibility() == View.INVISIBLE || sharpnessSeek.getVisibility() == View.INVISIBLE || toonSeek.getVisibility() == View.INVISIBLE || hueSeek.getVisibility() == View.INVISIBLE || whiteBalanceSeek.getVisibility() == View.INVISIBLE || exposureSeek.getVisibility() == View.INVISIBLE) {
                    finish();
                }
            }
        });

        // init runs last because its listeners dereference the seek bars bound above.
        init();
    }

    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        // Recycling frees the pixel memory at once; nulling the field makes the loadBitmap guards
        // skip any later call.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        // Clears the app's entire cache directory, not only files this screen wrote.
        deleteCache(this);

        // Finalizers run before the last gc request, so objects awaiting finalization can be
        // collected in that pass.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();


    }

    /**
     * Fits src inside dstWidth × dstHeight keeping the aspect ratio by using the smaller scale
     * factor. For example, 400×200 into 100×100 gives sx 0.25 and sy 0.5; both become 0.25 and the
     * result is 100×50. Fractional sizes are truncated by the int casts.
     */
    public Bitmap resizeImageToNewSize(
            Bitmap src, int dstWidth, int dstHeight) {

        int width = src.getWidth();
        int height = src.getHeight();


        float dstWidthF = dstWidth;
        float dstHeightF = dstHeight;

        // Skipped when both sides already match, so the target size is used as given.
        if (height != dstHeight || width != dstWidth) {
            float sx = dstWidthF / width;
            float sy = dstHeightF / height;
            // keep the aspect ratio with the smaller scale factor
            if (sx < sy) {
                sy = sx;
            } else {
                sx = sy;
            }
            dstWidthF = width * sx;
            dstHeightF = height * sy;
        }
        // create a mutable mapping of the bitmap
        return Bitmap.createScaledBitmap(
                src, (int) dstWidthF, (int) dstHeightF, true);

    }

    class AsyncSave extends AsyncTask {
        private String resp;
        final AdjustActivity activity;

        private AsyncSave(AdjustActivity activity) {
            this.activity = activity;
        }

        private Void doInBackground() {
            activity.runOnUiThread(new SaveRunnable());
            return null;
        }

        /**
         * Posts SaveRunnable to the main thread, because the capture draws a view and starting an
         * activity must happen there; returns null at once.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            activity.runOnUiThread(new SaveRunnable());
            return null;
        }

        class SaveRunnable implements Runnable {
            /**
             * Captures the preview at the view's on-screen size and parks it in the static
             * Utility.original_bitmap. EditActivity must read it from there, since the intent
             * carries no extras. finish() is not called, so this screen stays on the back stack.
             */
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void run() {
                Bitmap bitmapSave = activity.getScreenShotMethod();
                System.out.println("Width:" + bitmapSave.getWidth() + "Height" + bitmapSave.getHeight());
                Intent editIntent = new Intent(AdjustActivity.this, EditActivity.class);
                Utility.original_bitmap = bitmapSave;
                startActivity(editIntent);
            }
        }
    }

    /**
     * Writes to Temp_images/Wallpaper.png on external storage, replacing any earlier file of that
     * fixed name, then registers the path with MediaStore and sets savedUri. Null or recycled
     * bitmaps skip everything.
     */
    public void saveBitmap(Bitmap bitmap) {
        Time today = new Time();
        today.setToNow();
        if (bitmap != null && !bitmap.isRecycled()) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/Temp_images");
            if (!dir.exists()) {
                // If the directory cannot be made, the failure shows up as an exception when the
                // stream opens below.
                dir.mkdirs();
            }
            ;
            File file = new File(dir, "Wallpaper" + ".png");

            // An existing file is deleted and recreated empty before the write.
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                if (file.delete()) {
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    // If compress, flush or close throws, the path is still registered with
                    // MediaStore and the method returns, so the insert at the end is not repeated.
                    ContentValues values = new ContentValues(3);
                    values.put(MediaStore.Images.Media.TITLE, "EditorPlus");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    savedUri = Uri.fromFile(file.getAbsoluteFile());

                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    return;
                }
            } catch (Exception e) {
                // Reached when opening the stream fails; it registers the same MediaStore row and
                // returns.
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "EditorPlus");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                savedUri = Uri.fromFile(file.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return;
            } catch (Throwable e) {
            }
            // This MediaStore insert runs when neither catch above has already registered the
            // file.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "EditorPlus");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            savedUri = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
    }

    /**
     * Sets all eight labels back to the default colour; each tool button calls this first, then
     * recolours only its own label.
     */
    public void resetLabelColors() {
        brightnessLabel.setTextColor(Color.parseColor("#303030"));
        contrastLabel.setTextColor(Color.parseColor("#303030"));
        saturationLabel.setTextColor(Color.parseColor("#303030"));
        sharpnessLabel.setTextColor(Color.parseColor("#303030"));
        toonLabel.setTextColor(Color.parseColor("#303030"));
        hueLabel.setTextColor(Color.parseColor("#303030"));
        whiteBalanceLabel.setTextColor(Color.parseColor("#303030"));
        exposureLabel.setTextColor(Color.parseColor("#303030"));

    }

    /**
     * Returns a copy with darkened edges: the source is drawn into a new ARGB_8888 bitmap, then a
     * radial gradient is painted over the whole rectangle.
     */
    public Bitmap vignett(Bitmap bmOverlay, int percent) {
        Bitmap bmOverlay1 = Bitmap.createBitmap(bmOverlay.getWidth(),
                bmOverlay.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmOverlay1);

        canvas.drawBitmap(bmOverlay, 0, 0, new Paint());

        // The radius w uses the longer side: side − ((side·2 / 100) · percent) / 3, in integer
        // steps. For width 1000, height 800 and percent 30: 2000/100 = 20, 20·30 = 600, 600/3 =
        // 200, so w = 800. A larger percent shrinks the radius, and RadialGradient rejects a
        // radius of 0 or less, which here happens near percent 150.
        int w = bmOverlay.getWidth() < bmOverlay.getHeight() ? bmOverlay.getHeight()
                - (((bmOverlay.getHeight() << 1) / 100) * percent) / 3 : bmOverlay.getWidth()
                - (((bmOverlay.getWidth() << 1) / 100) * percent) / 3;
        Rect rect = new Rect(0, 0, bmOverlay.getWidth(), bmOverlay.getHeight());
        RectF rectf = new RectF(rect);
        // Transparent out to 10% of the radius, then fading to black at the radius, with CLAMP
        // keeping anything beyond the radius black. In the example above the corners lie about 640
        // px from the centre, inside w, so none is fully black.
        RadialGradient gradient = new RadialGradient(rect.centerX(),
                rect.centerY(), w, new int[]{Color.TRANSPARENT,
                Color.TRANSPARENT, Color.BLACK}, new float[]{0f,
                0.1f, 1.0f}, Shader.TileMode.CLAMP);

        Paint p = new Paint();
        p.setShader(gradient);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setAlpha(255);
        canvas.drawRect(rectf, p);
        return bmOverlay1;
    }

    //On image done Listener
    class DoneImageClickListener implements View.OnClickListener {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            // With a tool open, Done captures the preview into screenshotBitmap and sets
            // useScreenshot, so later sliders build on this result; this is the only place the
            // filter base changes. It then closes every slider and hides both panels. With no tool
            // open the click does nothing.
            if (brightnessSeek.getVisibility() == View.VISIBLE || contrastSeek.getVisibility() == View.VISIBLE || saturationSeek.getVisibility() == View.VISIBLE || sharpnessSeek.getVisibility() == View.VISIBLE || toonSeek.getVisibility() == View.VISIBLE || hueSeek.getVisibility() == View.VISIBLE || whiteBalanceSeek.getVisibility() == View.VISIBLE || exposureSeek.getVisibility() == View.VISIBLE) {

                screenshotBitmap = getScreenShotMethod();
                useScreenshot = true; // use screenshot bitmap instead of original one

                brightnessSeek.setVisibility(View.INVISIBLE);
                contrastSeek.setVisibility(View.INVISIBLE);
                saturationSeek.setVisibility(View.INVISIBLE);
                sharpnessSeek.setVisibility(View.INVISIBLE);
                toonSeek.setVisibility(View.INVISIBLE);
                contrastButton.setColorFilter(Color.TRANSPARENT);
                brightnessButton.setColorFilter(Color.TRANSPARENT);
                saturationButton.setColorFilter(Color.TRANSPARENT);
                sharpnessButton.setColorFilter(Color.TRANSPARENT);
                toonButton.setColorFilter(Color.TRANSPARENT);
                whiteBalanceButton.setColorFilter(Color.TRANSPARENT);
                exposureButton.setColorFilter(Color.TRANSPARENT);
                hueButton.setColorFilter(Color.TRANSPARENT);
                whiteBalanceSeek.setVisibility(View.INVISIBLE);
                exposureSeek.setVisibility(View.INVISIBLE);
                hueSeek.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);
                saveLayout.setVisibility(View.INVISIBLE);
                resetLabelColors();

            } else if (brightnessSeek.getVisibility() == View.INVISIBLE || contrastSeek.getVisibility() == View.INVISIBLE || saturationSeek.getVisibility() == View.INVISIBLE || sharpnessSeek.getVisibility() == View.INVISIBLE || toonSeek.getVisibility() == View.INVISIBLE || hueSeek.getVisibility() == View.INVISIBLE || whiteBalanceSeek.getVisibility() == View.INVISIBLE || exposureSeek.getVisibility() == View.INVISIBLE) {
            }

        }
    }

//On brightness button listener
    class BrightnessButtonClickListener implements View.OnClickListener {

        /**
         * Selecting brightness highlights its label and button, clears the other seven button
         * tints, shows saveLayout and sets the title.
         */
        public void onClick(View view) {
            resetLabelColors();
            brightnessLabel.setTextColor(Color.parseColor("#03c0fe"));
            saveLayout.setVisibility(View.VISIBLE);
            titleText.setText("Brightness");
            brightnessButton.setColorFilter(Color.parseColor("#03c0fe"));
            contrastButton.setColorFilter(Color.TRANSPARENT);
            hueButton.setColorFilter(Color.TRANSPARENT);
            saturationButton.setColorFilter(Color.TRANSPARENT);
            sharpnessButton.setColorFilter(Color.TRANSPARENT);
            toonButton.setColorFilter(Color.TRANSPARENT);
            whiteBalanceButton.setColorFilter(Color.TRANSPARENT);
            exposureButton.setColorFilter(Color.TRANSPARENT);

            // A second click on the same tool closes its slider and seekLayout. The other sliders
            // are hidden either way, so at most one slider is visible after any tool click.
            if (brightnessSeek.getVisibility() == View.INVISIBLE) {
                brightnessSeek.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            } else {
                brightnessSeek.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);

            }
            //
            contrastSeek.setVisibility(View.INVISIBLE);
            saturationSeek.setVisibility(View.INVISIBLE);
            toonSeek.setVisibility(View.INVISIBLE);
            sharpnessSeek.setVisibility(View.INVISIBLE);
            hueSeek.setVisibility(View.INVISIBLE);
            whiteBalanceSeek.setVisibility(View.INVISIBLE);
            exposureSeek.setVisibility(View.INVISIBLE);
        }
    }

    //On contrast button listener
    class ContrastButtonClickListener implements View.OnClickListener {
        /**
         * Same pattern for contrast; the slider it opens is routed by init straight to
         * loadBitmapContrast.
         */
        public void onClick(View view) {
            resetLabelColors();
            contrastLabel.setTextColor(Color.parseColor("#03c0fe"));
            saveLayout.setVisibility(View.VISIBLE);
            titleText.setText("Contrast");
            contrastButton.setColorFilter(Color.parseColor("#03c0fe"));
            brightnessButton.setColorFilter(Color.TRANSPARENT);
            saturationButton.setColorFilter(Color.TRANSPARENT);
            sharpnessButton.setColorFilter(Color.TRANSPARENT);
            hueButton.setColorFilter(Color.TRANSPARENT);
            toonButton.setColorFilter(Color.TRANSPARENT);
            whiteBalanceButton.setColorFilter(Color.TRANSPARENT);
            exposureButton.setColorFilter(Color.TRANSPARENT);
            //
            if (contrastSeek.getVisibility() == View.INVISIBLE) {

                contrastSeek.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            } else {
                contrastSeek.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);
            }
            //
            brightnessSeek.setVisibility(View.INVISIBLE);
            saturationSeek.setVisibility(View.INVISIBLE);
            toonSeek.setVisibility(View.INVISIBLE);
            sharpnessSeek.setVisibility(View.INVISIBLE);
            hueSeek.setVisibility(View.INVISIBLE);
            whiteBalanceSeek.setVisibility(View.INVISIBLE);
            exposureSeek.setVisibility(View.INVISIBLE);
        }
    }


///On sturation button listener

    class SaturationButtonClickListener implements View.OnClickListener {
        /**
         * Saturation tool; its slider feeds loadBitmapSat through AsyncTaskSmooth.
         */
        public void onClick(View view) {
            resetLabelColors();
            saturationLabel.setTextColor(Color.parseColor("#03c0fe"));
            saveLayout.setVisibility(View.VISIBLE);
            titleText.setText("Saturation");
            saturationButton.setColorFilter(Color.parseColor("#03c0fe"));
            contrastButton.setColorFilter(Color.TRANSPARENT);
            brightnessButton.setColorFilter(Color.TRANSPARENT);
            sharpnessButton.setColorFilter(Color.TRANSPARENT);
            hueButton.setColorFilter(Color.TRANSPARENT);
            toonButton.setColorFilter(Color.TRANSPARENT);
            whiteBalanceButton.setColorFilter(Color.TRANSPARENT);
            exposureButton.setColorFilter(Color.TRANSPARENT);
            //
            if (saturationSeek.getVisibility() == View.INVISIBLE) {

                saturationSeek.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            } else {
                saturationSeek.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);
            }
            //
            brightnessSeek.setVisibility(View.INVISIBLE);
            contrastSeek.setVisibility(View.INVISIBLE);
            toonSeek.setVisibility(View.INVISIBLE);
            sharpnessSeek.setVisibility(View.INVISIBLE);
            hueSeek.setVisibility(View.INVISIBLE);
            whiteBalanceSeek.setVisibility(View.INVISIBLE);
            exposureSeek.setVisibility(View.INVISIBLE);
        }
    }


//On sharpness Button Listener

    class SharpnessButtonClickListener implements View.OnClickListener {
        /**
         * Sharpness tool; its slider renders synchronously through SharpnessRunnable.
         */
        public void onClick(View view) {
            resetLabelColors();
            sharpnessLabel.setTextColor(Color.parseColor("#03c0fe"));
            saveLayout.setVisibility(View.VISIBLE);
            titleText.setText("Sharpness");
            sharpnessButton.setColorFilter(Color.parseColor("#03c0fe"));
            contrastButton.setColorFilter(Color.TRANSPARENT);
            saturationButton.setColorFilter(Color.TRANSPARENT);
            brightnessButton.setColorFilter(Color.TRANSPARENT);
            hueButton.setColorFilter(Color.TRANSPARENT);
            toonButton.setColorFilter(Color.TRANSPARENT);
            whiteBalanceButton.setColorFilter(Color.TRANSPARENT);
            exposureButton.setColorFilter(Color.TRANSPARENT);
            //
            if (sharpnessSeek.getVisibility() == View.INVISIBLE) {

                sharpnessSeek.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            } else {
                sharpnessSeek.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);
            }
            //
            brightnessSeek.setVisibility(View.INVISIBLE);
            contrastSeek.setVisibility(View.INVISIBLE);
            saturationSeek.setVisibility(View.INVISIBLE);
            toonSeek.setVisibility(View.INVISIBLE);
            hueSeek.setVisibility(View.INVISIBLE);
            whiteBalanceSeek.setVisibility(View.INVISIBLE);
            exposureSeek.setVisibility(View.INVISIBLE);
        }
    }

    //On toon button listener

    class ToonButtonClickListener implements View.OnClickListener {
        /**
         * Toon tool; at slider position 0, loadBitmapToon displays originalBitmap.
         */
        public void onClick(View view) {
            //Toon Filter
            resetLabelColors();
            toonLabel.setTextColor(Color.parseColor("#03c0fe"));
            saveLayout.setVisibility(View.VISIBLE);
            titleText.setText("Toon");
            toonButton.setColorFilter(Color.parseColor("#03c0fe"));
            contrastButton.setColorFilter(Color.TRANSPARENT);
            saturationButton.setColorFilter(Color.TRANSPARENT);
            hueButton.setColorFilter(Color.TRANSPARENT);
            brightnessButton.setColorFilter(Color.TRANSPARENT);
            sharpnessButton.setColorFilter(Color.TRANSPARENT);
            whiteBalanceButton.setColorFilter(Color.TRANSPARENT);
            exposureButton.setColorFilter(Color.TRANSPARENT);

            if (toonSeek.getVisibility() == View.INVISIBLE) {

                toonSeek.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            } else {
                toonSeek.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);
            }
            brightnessSeek.setVisibility(View.INVISIBLE);
            contrastSeek.setVisibility(View.INVISIBLE);
            saturationSeek.setVisibility(View.INVISIBLE);
            sharpnessSeek.setVisibility(View.INVISIBLE);
            hueSeek.setVisibility(View.INVISIBLE);
            whiteBalanceSeek.setVisibility(View.INVISIBLE);
            exposureSeek.setVisibility(View.INVISIBLE);
        }
    }

    //on hue button listener
    class HueButtonClickListener implements View.OnClickListener {
        /**
         * Hue tool; its slider's value reaches GPUImageHueFilter as progress plus 2 degrees.
         */
        public void onClick(View view) {

            resetLabelColors();
            hueLabel.setTextColor(Color.parseColor("#03c0fe"));
            saveLayout.setVisibility(View.VISIBLE);
            titleText.setText("Hue");
            hueButton.setColorFilter(Color.parseColor("#03c0fe"));
            contrastButton.setColorFilter(Color.TRANSPARENT);
            brightnessButton.setColorFilter(Color.TRANSPARENT);
            saturationButton.setColorFilter(Color.TRANSPARENT);
            sharpnessButton.setColorFilter(Color.TRANSPARENT);
            toonButton.setColorFilter(Color.TRANSPARENT);
            whiteBalanceButton.setColorFilter(Color.TRANSPARENT);
            exposureButton.setColorFilter(Color.TRANSPARENT);

            if (hueSeek.getVisibility() == View.INVISIBLE) {
                hueSeek.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            } else {
                hueSeek.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);
            }
            contrastSeek.setVisibility(View.INVISIBLE);
            saturationSeek.setVisibility(View.INVISIBLE);
            toonSeek.setVisibility(View.INVISIBLE);
            sharpnessSeek.setVisibility(View.INVISIBLE);
            whiteBalanceSeek.setVisibility(View.INVISIBLE);
            exposureSeek.setVisibility(View.INVISIBLE);
            brightnessSeek.setVisibility(View.INVISIBLE);
        }
    }

    //On white balance button listener
    class WhiteBalanceButtonClickListener implements View.OnClickListener {
        /**
         * White balance tool; whiteBalanceSeek is one of the two sliders onCreate sets INVISIBLE
         * explicitly.
         */
        public void onClick(View view) {
            resetLabelColors();
            whiteBalanceLabel.setTextColor(Color.parseColor("#03c0fe"));
            saveLayout.setVisibility(View.VISIBLE);
            titleText.setText("White Balance");
            whiteBalanceButton.setColorFilter(Color.parseColor("#03c0fe"));
            contrastButton.setColorFilter(Color.TRANSPARENT);
            brightnessButton.setColorFilter(Color.TRANSPARENT);
            saturationButton.setColorFilter(Color.TRANSPARENT);
            sharpnessButton.setColorFilter(Color.TRANSPARENT);
            toonButton.setColorFilter(Color.TRANSPARENT);
            hueButton.setColorFilter(Color.TRANSPARENT);
            exposureButton.setColorFilter(Color.TRANSPARENT);

            if (whiteBalanceSeek.getVisibility() == View.INVISIBLE) {
                whiteBalanceSeek.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            } else {
                whiteBalanceSeek.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);
            }
            contrastSeek.setVisibility(View.INVISIBLE);
            saturationSeek.setVisibility(View.INVISIBLE);
            toonSeek.setVisibility(View.INVISIBLE);
            sharpnessSeek.setVisibility(View.INVISIBLE);
            hueSeek.setVisibility(View.INVISIBLE);
            exposureSeek.setVisibility(View.INVISIBLE);
            brightnessSeek.setVisibility(View.INVISIBLE);
        }
    }

    //on exposure button listener
    class ExposureButtonClickListener implements View.OnClickListener {
        /**
         * Exposure tool; like the other tools it hides all seven other sliders whatever state they
         * were in.
         */
        public void onClick(View view) {

            resetLabelColors();
            exposureLabel.setTextColor(Color.parseColor("#03c0fe"));
            saveLayout.setVisibility(View.VISIBLE);
            titleText.setText("Exposure");
            exposureButton.setColorFilter(Color.parseColor("#03c0fe"));

            contrastButton.setColorFilter(Color.TRANSPARENT);
            brightnessButton.setColorFilter(Color.TRANSPARENT);
            saturationButton.setColorFilter(Color.TRANSPARENT);
            sharpnessButton.setColorFilter(Color.TRANSPARENT);
            toonButton.setColorFilter(Color.TRANSPARENT);
            hueButton.setColorFilter(Color.TRANSPARENT);
            whiteBalanceButton.setColorFilter(Color.TRANSPARENT);

            if (exposureSeek.getVisibility() == View.INVISIBLE) {
                exposureSeek.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
            } else {
                exposureSeek.setVisibility(View.INVISIBLE);
                seekLayout.setVisibility(View.INVISIBLE);
            }
            contrastSeek.setVisibility(View.INVISIBLE);
            saturationSeek.setVisibility(View.INVISIBLE);
            toonSeek.setVisibility(View.INVISIBLE);
            sharpnessSeek.setVisibility(View.INVISIBLE);
            hueSeek.setVisibility(View.INVISIBLE);
            whiteBalanceSeek.setVisibility(View.INVISIBLE);
            brightnessSeek.setVisibility(View.INVISIBLE);
        }
    }

}
