/*
 * Runs the main photo editor screen: it decodes the image named by the "image_Uri" extra, shows it
 * in bottomImage and lets the user lay stickers over it and run edits. Several tools pass the URI
 * of the newest version of the picture to another activity with startActivityForResult.
 * onActivityResult decodes the returned URI into currentBitmap and records in sourceMode which
 * field holds it, so the next tool starts from the latest result. The auto-fix presets chain
 * GPUImage brightness, contrast and white balance with a ColorMatrix saturation step, all chosen
 * by value_changer_autofix. Sticker categories stored through DBHelper become a row of buttons,
 * and a tapped grid cell becomes a StickerView1. Saving captures the sticker root view into a PNG,
 * registers it with MediaStore and opens EditActivity.
 */
package com.talratro.prepare.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talratro.prepare.R;
import com.talratro.prepare.StickerView.StickerView;
import com.talratro.prepare.StickerView.StickerView1;
import com.talratro.prepare.classes.Utility;
import com.talratro.prepare.database.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class ImageEdit extends AppCompatActivity {

    /**
     * Static flag that the hair-color path sets to false and the skin-color path sets to true just
     * before HaircolorActivity starts. Both paths use request code 14 and the same extra, so the
     * two launches differ only in this flag and the highlighted tab.
     */
    static boolean useHairColor;

    ImageView bottomImage;
    /**
     * The latest decoded version of the photo. onCreate sets it from imageUri and each handled
     * onActivityResult branch replaces it. Rotation and the auto-fix presets only change what
     * bottomImage shows and keep this field as their source.
     */
    Bitmap currentBitmap;
    RelativeLayout scrollLayout, stickerRoot, referenceLayout;
    LinearLayout scaleLayout, autoSeekLayout;
    ImageButton addTextButton, rotateButton, filterButton, textButton, adjustButton, tallerButton, addStickerButton, textsticker;
    ImageButton skinColorButton, hairColorButton, eraserButton, cropButton;
    Uri imageUri;
    /**
     * One URI per source of the current picture, with sourceMode saying which is newest: 1
     * galleryUri, 2 settingUri, 3 effectUri, 4 hairUri, 5 blurUri, 6 eraserResultUri, 7 tallerUri,
     * and 0 meaning the starting imageUri. shareUri is set by saveBitmap instead.
     */
    Uri effectUri, hairUri, eraserResultUri, galleryUri, settingUri, blurUri, shareUri, tallerUri;
    String selectedCategory;
    /**
     * Rotation state for rotateButton. The starting values true, false, true stand for 0 degrees;
     * the click handler walks them through the four orientations and restores these values on the
     * fourth click.
     */
    Boolean flipState = true, flipState2 = false, flipState3 = true;
    RelativeLayout layout_ads, loadingLayout;
    HorizontalScrollView stickerScroll;
    TextView tabLabel1, tabLabel2, tabLabel3, tabLabel4, tabLabel5, tabLabel6, tabLabel7, tabLabel8, tabLabel9, rotateLabel, txttext;

    /**
     * Every StickerView1 currently on stickerRoot, in the order added. onTop moves a sticker to
     * the end and onDeleteClick removes it.
     */
    ArrayList stickerViews;
    ProgressDialog progressDialog;

    private RelativeLayout glsurface_layout;
    GridView offlineGrid;
    ArrayList categoryImages;

    DBHelper dbHelper;
    /**
     * Decoded images of the selected sticker category. Imageshower reads it for the grid and
     * StickerItemClickListener reads it by position; ImagesConvertArrayToBitmap replaces it as a
     * whole when it finishes.
     */
    ArrayList loadedBitmaps;
    Uri currentUri;

    ArrayList<View> mViews = new ArrayList<>();
    /**
     * The StickerView1 that shows its edit frame, if any. It is kept apart from mCurrentView,
     * which tracks StickerView instances: EditTouchListener and the save button clear this one,
     * while resetSticker clears mCurrentView.
     */
    StickerView1 selectedSticker;
    String pendingPath1 = null;
    String pendingPath2 = null;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult together with
     * a result code. The codes 14 for hair and skin color and 50 for the taller effect are written
     * inline instead.
     */
    int eraserRequestCode = 30;
    int galleryRequestCode = 1;
    int effectRequestCode = 4;
    int settingRequestCode = 8;
    int categoryRequestCode = 10;
    int textquesetcode = 112;
    int stickerquesetcode = 150;
    /**
     * Which URI field holds the newest picture. onActivityResult sets it to 1 to 7, and it is 0
     * until a tool returns. Every tool listener maps it back to currentUri with the same switch.
     */
    int sourceMode = 0;
    private RelativeLayout grid_layout;
    GridView categoryGrid;
    private onlineAdapter adapt;
    /**
     * Names read from the "MyText" preferences by getCategopryNameFromStored, appended one entry
     * at a time.
     */
    private ArrayList Category_Name_get = new ArrayList();
    private ImageButton plus_sticker;
    private ImageButton done;
    /**
     * Indexes 0 to n-1, one per category in Db_catName, used by ArrayButtons as the ids of the
     * category buttons.
     */
    private ArrayList number;
    /**
     * Category buttons indexed from 1. Slot 0 stays null because ArrayButtons starts at j = 1.
     */
    private ImageButton[] sticker_button;
    /**
     * Category names returned by dbHelper.retriveCategoryNmae; position j-1 names the category of
     * button j.
     */
    private ArrayList Db_catName;
    StickerView mCurrentView;
    private Bitmap contrastBitmap, whiteBalanceBitmap;
    private ProgressBar bar;
    private boolean isdownload;
    /**
     * Display density, used to turn the 50 dp button size into pixels. At density 2.0 each
     * category button is 100 by 100 pixels.
     */
    private float density;
    Imageshower imageShower;
    private String cat_name1, cat_name2, cat_name3, cat_name4, cat_name5;
    private String filenmae1, filenmae2, filenmae3, filenmae4, filenmae5;
    private List albumList;
    private ImageAdapter adapter1;
    private ImageView autoFix_image;
    private boolean mInitialized;
    private int tempvalues = 0;

    private ArrayList strin;
    Bitmap brightnessBitmap, selectedBitmap, saturationBitmap;
    private Context context;
    private Bitmap settingrecive, effectrecvie, hairbitmap;
    String pendingPath3 = null;

    ArrayList extraList1 = new ArrayList();
    ArrayList extraList2 = new ArrayList();
    ArrayList extraList3 = new ArrayList();
    ArrayList extraList4 = new ArrayList();
    ArrayList extraList5 = new ArrayList();
    ArrayList extraList6 = new ArrayList();
    ArrayList extraList7 = new ArrayList();
    ArrayList extraList8 = new ArrayList();
    ArrayList extraList9 = new ArrayList();
    ArrayList extraList10 = new ArrayList();
    ArrayList extraList11 = new ArrayList();
    ArrayList extraList12 = new ArrayList();
    ArrayList extraList13 = new ArrayList();
    ArrayList extraList14 = new ArrayList();
    ArrayList extraList15 = new ArrayList();
    ArrayList extraList16 = new ArrayList();
    ArrayList extraList17 = new ArrayList();
    ArrayList extraList18 = new ArrayList();
    ArrayList extraList19 = new ArrayList();
    ArrayList extraList20 = new ArrayList();
    ArrayList extraList21 = new ArrayList();
    ArrayList extraList22 = new ArrayList();
    ArrayList extraList23 = new ArrayList();
    /**
     * Image URL strings handed in by setgrig. GridItemClickListener downloads all of them whatever
     * cell is tapped, and onlineAdapter loads its thumbnails from them.
     */
    ArrayList onlinePaths = new ArrayList();
    ArrayList extraList24 = new ArrayList();
    ArrayList extraList25 = new ArrayList();
    ArrayList extraList26 = new ArrayList();
    ArrayList extraList27 = new ArrayList();
    ArrayList extraList28 = new ArrayList();

    int pageIndex = 0;
    private int receivedimages;
    private String TAG = ImageEdit.class.getSimpleName();
    private String Url;
    /**
     * Selected auto-fix preset, 1 to 4, set by autofixbtn before AsyncTaskSmooth runs. Each of the
     * four load steps reads it to pick its value, and any other number leaves that value at 0.
     */
    private int value_changer_autofix = 0;

    private int[] mTextures;


    /**
     * Returns a new bitmap rotated clockwise by angle degrees, with filtering. The matrix also
     * swaps the output size, so a 400 by 300 source rotated by 90 comes back 300 by 400.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Wraps bitmap in a new StickerView1 sized to stickerRoot's current width and height and wires
     * its delete, edit and bring-to-top callbacks. It then adds the sticker as a full-size child
     * of stickerRoot and to stickerViews, and makes it the one in edit. stickerRoot must already
     * be laid out, or its width and height are still 0.
     */
    private void addStickerView1(Bitmap bitmap) {
        final StickerView1 stickerView1 = new StickerView1(getApplicationContext());
        stickerView1.setBitmap(bitmap, stickerRoot.getWidth(), stickerRoot.getHeight());
        stickerView1.setOperationListener(new StickerView1.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the list and the layout, so neither keeps it.
                stickerViews.remove(stickerView1);
                stickerRoot.removeView(stickerView1);
            }

            @Override
            public void onEdit(StickerView1 stickerView) {
                // selectedSticker is non-null here because setCurrentEdit set it when this sticker
                // was added. The old sticker leaves edit before the new one enters, so only one
                // frame shows.
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView1 stickerView) {
                // Only the list order changes here; the child order of stickerRoot stays as it
                // was. A sticker that is already last is left in place.
                int position = stickerViews.indexOf(stickerView);
                if (position != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.remove(position));
                }

            }
        });
        stickerRoot.addView(stickerView1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(stickerView1);
        setCurrentEdit(stickerView1);
    }

    /**
     * Tints a mutable copy of sourceBitmap. LightingColorFilter multiplies each channel by the
     * matching channel of color divided by 255 and then adds 1 to blue. A white pixel under color
     * 0xFF8080 becomes red 255, green 128 and blue 129. The copy is drawn onto its own canvas, so
     * the source stays untouched.
     */
    public static Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
        Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        Paint paint = new Paint();
        ColorFilter filter = new LightingColorFilter(color, 1);
        paint.setColorFilter(filter);

        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawBitmap(resultBitmap, 0, 0, paint);
        return resultBitmap;
    }

    // Reads all bytes from the given url; returns null on an I/O error.
    private byte[] downloadUrl(URL url) {
        InputStream is = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            byte[] byteChunk = new byte[4096];
            int n;

            is = url.openStream();
            // read returns -1 at the end of the stream, which ends the loop. Each pass copies only
            // the n bytes actually read, so a short final chunk adds no stale bytes.
            while ((n = is.read(byteChunk)) > 0) {
                os.write(byteChunk, 0, n);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return os.toByteArray();
    }

    /**
     * A BitmapDrawable hands back its own bitmap rather than a copy. Any other drawable is
     * rendered into a new ARGB_8888 bitmap of its intrinsic size. A size of 0 or less, as with
     * drawables that have no intrinsic size, becomes 1 pixel, so createBitmap gets a valid size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth > 0 ? intrinsicWidth : 1, intrinsicHeight > 0 ? intrinsicHeight : 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Saturation step of the auto-fix chain: applies the preset value through updateSat and stores
     * the result in saturationBitmap. ColorMatrix saturation 1 leaves colors unchanged, so the
     * presets 1.2, 1.18, 1.08 and 1.24 all strengthen color. A null input leaves saturationBitmap
     * as it was.
     */
    private void loadBitmapSat(Bitmap bitmap) {
        if (bitmap != null) {
            float val = 0.0f;
            if (value_changer_autofix == 1)
                val = (float) 1.2;
            else if (value_changer_autofix == 2)
                val = (float) 1.18;
            else if (value_changer_autofix == 3)
                val = (float) 1.08;
            else if (value_changer_autofix == 4)
                val = (float) 1.24;
            saturationBitmap = updateSat(bitmap, val);
        }
    }

    /**
     * Puts stickerView into edit and takes the previous StickerView1 out, so at most one shows its
     * frame. The first call finds selectedSticker null and skips that step.
     */
    private void setCurrentEdit(StickerView1 stickerView) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Same hand-over for the StickerView type, tracked in mCurrentView, which resetSticker clears.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Returns a black-and-white copy. Each pixel's grey level is the weighted sum 0.2989 R +
     * 0.5870 G + 0.1140 B; anything above 128 becomes 255 and the rest becomes 0, and alpha is
     * kept. For red 200, green 100 and blue 50 the sum is about 124.2, truncated to 124, so the
     * pixel turns black.
     */
    public static Bitmap test(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap dest = Bitmap.createBitmap(width, height, src.getConfig());
        int A, R, G, B, grey;
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                int pixel = src.getPixel(x, y);
                A = Color.alpha(pixel);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);
                grey = (int) (0.5870 * G + 0.2989 * R + 0.1140 * B);
                if (grey > 128) {
                    grey = 255;
                } else {
                    grey = 0;
                }
                dest.setPixel(x, y, Color.argb(A, grey, grey, grey));
            }
        }
        return dest;
    }

    /**
     * Draws myBitmap through a saturation ColorMatrix onto a new ARGB_8888 bitmap of the same
     * size. A value of 0 gives greyscale, 1 gives the original colors and larger values give
     * stronger color. The input bitmap is not changed.
     */
    private Bitmap updateSat(Bitmap myBitmap, float val) {
        Bitmap myBitmapCopy = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmapCopy);
        Paint paint = new Paint();
        ColorMatrix myColorMatrix = new ColorMatrix();
        myColorMatrix.setSaturation(val);
        ColorMatrixColorFilter myColorMatrixFilter = new ColorMatrixColorFilter(myColorMatrix);
        paint.setColorFilter(myColorMatrixFilter);
        myCanvas.drawBitmap(myBitmap, 0, 0, paint);
        return myBitmapCopy;
    }

    /**
     * Handles clicks from the five preset buttons, which it looks up by id. Each case highlights
     * its own button and clears the other four. btun0 restores currentBitmap; the others store
     * preset number 1 to 4 and start AsyncTaskSmooth, which reads it. Any other view id does
     * nothing.
     */
    public void autofixbtn(View view) {


        ImageButton btn0 = (ImageButton) findViewById(R.id.btun0);
        ImageButton btn1 = (ImageButton) findViewById(R.id.btun1);
        ImageButton btn2 = (ImageButton) findViewById(R.id.btun2);
        ImageButton btn3 = (ImageButton) findViewById(R.id.btun3);
        ImageButton btn4 = (ImageButton) findViewById(R.id.btun4);

        switch (view.getId()) {

            case R.id.btun0:
                btn0.setColorFilter(Color.parseColor("#03c0fe"));

                btn1.setColorFilter(Color.TRANSPARENT);
                btn2.setColorFilter(Color.TRANSPARENT);
                btn3.setColorFilter(Color.TRANSPARENT);
                btn4.setColorFilter(Color.TRANSPARENT);
                // Preset 0 shows the unprocessed currentBitmap and leaves value_changer_autofix at
                // its previous value.
                bottomImage.setImageBitmap(currentBitmap);
                break;
            case R.id.btun1:
                btn1.setColorFilter(Color.parseColor("#03c0fe"));
                btn0.setColorFilter(Color.TRANSPARENT);
                btn2.setColorFilter(Color.TRANSPARENT);
                btn3.setColorFilter(Color.TRANSPARENT);
                btn4.setColorFilter(Color.TRANSPARENT);
                value_changer_autofix = 1;
                new AsyncTaskSmooth(this).execute();
                break;
            case R.id.btun2:
                btn2.setColorFilter(Color.parseColor("#03c0fe"));
                btn0.setColorFilter(Color.TRANSPARENT);
                btn1.setColorFilter(Color.TRANSPARENT);
                btn3.setColorFilter(Color.TRANSPARENT);
                btn4.setColorFilter(Color.TRANSPARENT);

                value_changer_autofix = 2;
                new AsyncTaskSmooth(this).execute();
                break;
            case R.id.btun3:
                btn3.setColorFilter(Color.parseColor("#03c0fe"));
                btn0.setColorFilter(Color.TRANSPARENT);
                btn1.setColorFilter(Color.TRANSPARENT);
                btn2.setColorFilter(Color.TRANSPARENT);
                btn4.setColorFilter(Color.TRANSPARENT);


                value_changer_autofix = 3;
                new AsyncTaskSmooth(this).execute();
                break;
            case R.id.btun4:

                btn4.setColorFilter(Color.parseColor("#03c0fe"));
                btn0.setColorFilter(Color.TRANSPARENT);
                btn1.setColorFilter(Color.TRANSPARENT);
                btn2.setColorFilter(Color.TRANSPARENT);
                btn3.setColorFilter(Color.TRANSPARENT);

                value_changer_autofix = 4;
                new AsyncTaskSmooth(this).execute();
                break;


        }

    }

    /**
     * Decodes encoded image bytes; BitmapFactory returns null when the bytes are not a decodable
     * image. A null array throws at b.length, which ArrayButtons catches, leaving that button
     * without an image.
     */
    private Bitmap convertToBitmap(byte[] b) {
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Clears the tint of all twelve toolbar buttons. Every tool listener calls this first and then
     * tints its own button, so only the tool just chosen stays tinted, plus adjustButton for crop
     * and rotate.
     */
    public void changecolor() {
        filterButton.setColorFilter(Color.TRANSPARENT);
        textButton.setColorFilter(Color.TRANSPARENT);
        adjustButton.setColorFilter(Color.TRANSPARENT);
        hairColorButton.setColorFilter(Color.TRANSPARENT);
        skinColorButton.setColorFilter(Color.TRANSPARENT);
        eraserButton.setColorFilter(Color.TRANSPARENT);
        addTextButton.setColorFilter(Color.TRANSPARENT);
        addStickerButton.setColorFilter(Color.TRANSPARENT);
        rotateButton.setColorFilter(Color.TRANSPARENT);
        cropButton.setColorFilter(Color.TRANSPARENT);
        tallerButton.setColorFilter(Color.TRANSPARENT);
        textsticker.setColorFilter(Color.TRANSPARENT);
    }

    /**
     * Returns all eleven tab labels to the default text color. Callers then recolor their own
     * labels.
     */
    public void resetLabelColors() {
        tabLabel1.setTextColor(Color.parseColor("#303030"));
        tabLabel2.setTextColor(Color.parseColor("#303030"));
        tabLabel3.setTextColor(Color.parseColor("#303030"));
        tabLabel4.setTextColor(Color.parseColor("#303030"));
        tabLabel5.setTextColor(Color.parseColor("#303030"));
        tabLabel6.setTextColor(Color.parseColor("#303030"));
        tabLabel7.setTextColor(Color.parseColor("#303030"));
        tabLabel8.setTextColor(Color.parseColor("#303030"));
        tabLabel9.setTextColor(Color.parseColor("#303030"));
        rotateLabel.setTextColor(Color.parseColor("#303030"));
        txttext.setTextColor(Color.parseColor("#303030"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK && data != null) {

            // The extra must hold a URI the content resolver can open. If opening fails, the error
            // is logged and the stream stays null when it reaches decodeStream.
            Uri resultUri = Uri.parse(data.getStringExtra("Image"));
            InputStream inStream = null;
            try {
                inStream = getContentResolver().openInputStream(resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            effectrecvie = BitmapFactory.decodeStream(inStream);
            currentBitmap = effectrecvie;
            bottomImage.setImageBitmap(currentBitmap);
            galleryUri = resultUri;
            sourceMode = 1;
        } else if (requestCode == galleryRequestCode && resultCode == 2 && data != null) {

            Uri resultUri = Uri.parse(data.getStringExtra("Bitmap"));
            InputStream inStream = null;
            try {
                inStream = getContentResolver().openInputStream(resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            settingrecive = BitmapFactory.decodeStream(inStream);
            currentBitmap = settingrecive;
            bottomImage.setImageBitmap(currentBitmap);
            settingUri = resultUri;
            sourceMode = 2;
        } else if (requestCode == settingRequestCode && resultCode == 3 && data != null) {
            Uri resultUri = Uri.parse(data.getStringExtra("Bitmap"));
            InputStream inStream = null;
            try {
                inStream = getContentResolver().openInputStream(resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            settingrecive = BitmapFactory.decodeStream(inStream);
            currentBitmap = settingrecive;
            sourceMode = 6;

            bottomImage.setImageBitmap(currentBitmap);
            eraserResultUri = resultUri;
        } else if (requestCode == effectRequestCode && resultCode == 4) {

            Uri resultUri = Uri.parse(data.getStringExtra("URI"));
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(resultUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentBitmap = BitmapFactory.decodeStream(inputStream);
            bottomImage.setImageBitmap(currentBitmap);
            sourceMode = 3;
            effectUri = resultUri;

        } else if (requestCode == categoryRequestCode && resultCode == RESULT_OK) {

            String categoryName = data.getStringExtra("categoryData");

            dbHelper.open();
            String db_data = dbHelper.isExist(categoryName);
            dbHelper.close();

            if (db_data.equals(categoryName)) {

                ArrayList catimagenmes = dbHelper.getcatnames(categoryName);

                for (int i = 0; i < catimagenmes.size(); i++) {
                    byte[] bytes = dbHelper.retreiveImageFromDB1(categoryName + String.valueOf(i));

                    Bitmap btmp = convertToBitmap(bytes);
                    System.out.println("Image coverted befor display : " + categoryName + String.valueOf(i));
                    System.out.println("Image cat name: " + catimagenmes);


                }

            }
        } else if (requestCode == 14 && resultCode == 15) {

            Uri resultUri = Uri.parse(data.getStringExtra("imageToEdit-uri"));
            InputStream inStream = null;
            try {
                inStream = getContentResolver().openInputStream(resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            hairbitmap = BitmapFactory.decodeStream(inStream);
            currentBitmap = hairbitmap;
            bottomImage.setImageBitmap(hairbitmap);
            sourceMode = 4;
            hairUri = resultUri;

        } else if (requestCode == eraserRequestCode && resultCode == 18) {

            Uri resultUri = Uri.parse(data.getStringExtra("image_Buri"));
            InputStream inStream = null;
            try {
                inStream = getContentResolver().openInputStream(resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            currentBitmap = BitmapFactory.decodeStream(inStream);
            bottomImage.setImageBitmap(currentBitmap);
            sourceMode = 5;
            blurUri = resultUri;
        } else if (requestCode == 50 && resultCode == 51 && data != null) {

            Uri resultUri = Uri.parse(data.getStringExtra("Imageoftaller"));
            InputStream inStream = null;
            try {
                inStream = getContentResolver().openInputStream(resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            currentBitmap = BitmapFactory.decodeStream(inStream);
            bottomImage.setImageBitmap(currentBitmap);
            sourceMode = 7;
            tallerUri = resultUri;
        } else if (requestCode == stickerquesetcode && resultCode == RESULT_OK) {

            addStickerView1(BitmapFactory.decodeResource(getResources(), StickerAvtivity.stiker_image));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs pending finalizers and asks the runtime for garbage collection; it is called just
     * before each tool activity starts. The VM may ignore the request, so nothing is freed for
     * certain.
     */
    public void freeMemory() {

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Highlights the filter tool with tabLabel1, resolves currentUri from sourceMode and hides all
     * four panels. It starts no activity.
     */
    class FilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            changecolor();
            filterButton.setColorFilter(Color.parseColor("#03c0fe"));
            resetLabelColors();
            tabLabel1.setTextColor(Color.parseColor("#03c0fe"));

            // Maps sourceMode to the field holding the newest picture. The same eight-case switch
            // appears in every tool listener, so a new source mode has to be added to each of them
            // and to onActivityResult.
            switch (sourceMode) {
                case 0:
                    currentUri = imageUri;
                    break;
                case 1:
                    currentUri = galleryUri;
                    break;
                case 2:
                    currentUri = settingUri;
                    break;
                case 3:
                    currentUri = effectUri;
                    break;
                case 4:
                    currentUri = hairUri;
                    break;
                case 5:
                    currentUri = blurUri;
                    break;
                case 6:
                    currentUri = eraserResultUri;
                    break;
                case 7:
                    currentUri = tallerUri;
                    break;
            }

            scaleLayout.setVisibility(View.INVISIBLE);
            referenceLayout.setVisibility(View.INVISIBLE);
            stickerScroll.setVisibility(View.INVISIBLE);
            scrollLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Taller tool: sends the newest picture's URI to ImageEditActivity under request code 50,
     * whose result onActivityResult accepts with result code 51.
     */
    class EffectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            changecolor();
            tallerButton.setColorFilter(Color.parseColor("#03c0fe"));
            resetLabelColors();
            tabLabel9.setTextColor(Color.parseColor("#03c0fe"));

            switch (sourceMode) {
                case 0:
                    currentUri = imageUri;
                    break;
                case 1:
                    currentUri = galleryUri;
                    break;
                case 2:
                    currentUri = settingUri;
                    break;
                case 3:
                    currentUri = effectUri;
                    break;
                case 4:
                    currentUri = hairUri;
                    break;
                case 5:
                    currentUri = blurUri;
                    break;
                case 6:
                    currentUri = eraserResultUri;
                    break;
                case 7:
                    currentUri = tallerUri;
                    break;
            }
            scaleLayout.setVisibility(View.INVISIBLE);
            referenceLayout.setVisibility(View.INVISIBLE);
            stickerScroll.setVisibility(View.INVISIBLE);
            scrollLayout.setVisibility(View.INVISIBLE);

            Intent i = new Intent(ImageEdit.this, ImageEditActivity.class);

            // The switch covers modes 0 to 7, and each mode's field is set together with the mode;
            // mode 0 uses the imageUri read in onCreate.
            i.putExtra("image_Uri", currentUri.toString());
            freeMemory();
            startActivityForResult(i, 50);
        }
    }

    /**
     * Tints both adjustButton and cropButton and does not reset the labels, so the previously
     * highlighted label stays colored. It then resolves currentUri and hides the panels.
     */
    class CropClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            changecolor();
            adjustButton.setColorFilter(Color.parseColor("#03c0fe"));
            cropButton.setColorFilter(Color.parseColor("#03c0fe"));

            switch (sourceMode) {
                case 0:
                    currentUri = imageUri;
                    break;
                case 1:
                    currentUri = galleryUri;
                    break;
                case 2:
                    currentUri = settingUri;
                    break;
                case 3:
                    currentUri = effectUri;
                    break;
                case 4:
                    currentUri = hairUri;
                    break;
                case 5:
                    currentUri = blurUri;
                    break;
                case 6:
                    currentUri = eraserResultUri;
                    break;
                case 7:
                    currentUri = tallerUri;
                    break;
            }
            scaleLayout.setVisibility(View.INVISIBLE);
            referenceLayout.setVisibility(View.INVISIBLE);
            stickerScroll.setVisibility(View.INVISIBLE);
            scrollLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Highlights the text tool with tabLabel2, resolves currentUri and hides the panels.
     */
    class TextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            changecolor();
            textButton.setColorFilter(Color.parseColor("#03c0fe"));
            resetLabelColors();
            tabLabel2.setTextColor(Color.parseColor("#03c0fe"));

            switch (sourceMode) {
                case 0:
                    currentUri = imageUri;
                    break;
                case 1:
                    currentUri = galleryUri;
                    break;
                case 2:
                    currentUri = settingUri;
                    break;
                case 3:
                    currentUri = effectUri;
                    break;
                case 4:
                    currentUri = hairUri;
                    break;
                case 5:
                    currentUri = blurUri;
                    break;
                case 6:
                    currentUri = eraserResultUri;
                    break;
                case 7:
                    currentUri = tallerUri;
                    break;
            }

            scaleLayout.setVisibility(View.INVISIBLE);
            referenceLayout.setVisibility(View.INVISIBLE);
            stickerScroll.setVisibility(View.INVISIBLE);
            scrollLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears useHairColor before HaircolorActivity starts with request 14. The skin button runs
     * the same launch with the flag set to true.
     */
    class HairColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            changecolor();
            hairColorButton.setColorFilter(Color.parseColor("#03c0fe"));
            resetLabelColors();
            tabLabel5.setTextColor(Color.parseColor("#03c0fe"));

            switch (sourceMode) {
                case 0:
                    currentUri = imageUri;
                    break;
                case 1:
                    currentUri = galleryUri;
                    break;
                case 2:
                    currentUri = settingUri;
                    break;
                case 3:
                    currentUri = effectUri;
                    break;
                case 4:
                    currentUri = hairUri;
                    break;
                case 5:
                    currentUri = blurUri;
                    break;
                case 6:
                    currentUri = eraserResultUri;
                    break;
                case 7:
                    currentUri = tallerUri;
                    break;
            }
            useHairColor = false;
            scaleLayout.setVisibility(View.INVISIBLE);
            referenceLayout.setVisibility(View.INVISIBLE);
            stickerScroll.setVisibility(View.INVISIBLE);
            scrollLayout.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(ImageEdit.this, HaircolorActivity.class);
            intent.putExtra("image_Uri", currentUri.toString());
            freeMemory();
            startActivityForResult(intent, 14);
        }
    }

    /**
     * Runs the four auto-fix steps for the preset in value_changer_autofix. Brightness runs in
     * onPreExecute on the main thread, and doInBackground only posts contrast and saturation back
     * to the main thread with runOnUiThread. That message is queued before doInBackground returns,
     * so it runs ahead of onPostExecute, which applies white balance to saturationBitmap and shows
     * the result. Each step reads the field written by the step before.
     */
    class AsyncTaskSmooth extends AsyncTask<Void, Void, Void> {

        private final ImageEdit activity;

        private AsyncTaskSmooth(ImageEdit activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            activity.loadBitmapBrightness(activity.currentBitmap);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            activity.runOnUiThread(new SmoothRunnable());
            return null;
        }

        /**
         * Contrast and then saturation, both on the main thread. The contrast result feeds
         * loadBitmapSat, which writes the saturationBitmap that onPostExecute reads.
         */
        class SmoothRunnable implements Runnable {
            @Override
            public void run() {
                activity.loadBitmapSat(activity.loadBitmapContrast(activity.brightnessBitmap));
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            activity.bottomImage.setImageBitmap(activity.loadBitmapWhiteBalance(activity.saturationBitmap));
            super.onPostExecute(result);
        }
    }

    /**
     * Touching the photo takes the selected StickerView1 out of edit. Returning true consumes the
     * event, so bottomImage does no further handling of it.
     */
    class EditTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (selectedSticker != null)
                selectedSticker.setInEdit(false);
            return true;
        }
    }

    /**
     * Sets up the full-screen editor. It requests ads when online, loads sticker categories from
     * DBHelper into the button row and binds the views. It then decodes the image named by the
     * "image_Uri" extra into currentBitmap and sizes the sticker and GL layouts to it. Tool
     * listeners are attached near the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        System.gc();
        layout_ads = (RelativeLayout) findViewById(R.id.layout_ads);
        // Banner and full-screen ads are requested only when Utility reports a network.
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            Utility.bannerAds(getApplicationContext(), layout_ads);
            Utility.fullScreenAd(getApplicationContext());
        }
        context = this;
        // stickerViews has to exist before any sticker is added, since addStickerView1 appends to
        // it.
        stickerViews = new ArrayList();
        density = getResources().getDisplayMetrics().density;
        dbHelper = new DBHelper(this);

        bar = (ProgressBar) findViewById(R.id.progressBar);
        getCategopryNameFromStored();

        tabLabel1 = (TextView) findViewById(R.id.txt1);
        tabLabel2 = (TextView) findViewById(R.id.txt2);
        tabLabel3 = (TextView) findViewById(R.id.txt3);
        tabLabel4 = (TextView) findViewById(R.id.txt4);
        tabLabel5 = (TextView) findViewById(R.id.txt5);
        tabLabel6 = (TextView) findViewById(R.id.txt6);
        tabLabel7 = (TextView) findViewById(R.id.txt7);
        tabLabel8 = (TextView) findViewById(R.id.txt8);
        tabLabel9 = (TextView) findViewById(R.id.txt9);
        rotateLabel = (TextView) findViewById(R.id.rotatetxt);

        txttext = (TextView) findViewById(R.id.txttext);

        imageShower = new Imageshower(this);


        filterButton = (ImageButton) findViewById(R.id.button3);
        cropButton = (ImageButton) findViewById(R.id.button4);
        rotateButton = (ImageButton) findViewById(R.id.button2);
        textButton = (ImageButton) findViewById(R.id.button9);
        adjustButton = (ImageButton) findViewById(R.id.btnset10);
        hairColorButton = (ImageButton) findViewById(R.id.buttonHcolor);
        skinColorButton = (ImageButton) findViewById(R.id.buttonScolor);
        eraserButton = (ImageButton) findViewById(R.id.button1);
        addTextButton = (ImageButton) findViewById(R.id.addText);
        textsticker = (ImageButton) findViewById(R.id.textsticker);
        glsurface_layout = (RelativeLayout) findViewById(R.id.root1);
        findViewById(R.id.autofix_image);
        addStickerButton = (ImageButton) findViewById(R.id.addsticker);
        stickerScroll = (HorizontalScrollView) findViewById(R.id.sticker_scroll);
        findViewById(R.id.relative_grid_layout);
        referenceLayout = (RelativeLayout) findViewById(R.id.reference_layout);
        tallerButton = (ImageButton) findViewById(R.id.taller_effect);
        done = (ImageButton) findViewById(R.id.savefinal);

        Db_catName = new ArrayList();
        number = new ArrayList();
        // Category names come from the database, and each one gets an index in number. A failure
        // is swallowed and leaves number empty, so ArrayButtons builds no buttons.
        try {
            Db_catName = dbHelper.retriveCategoryNmae();
            for (int i = 0; i < Db_catName.size(); i++) {
                System.out.println("$$$$$$$$$$$$$$ Db_catName_Size " + Db_catName.size() + "  " + i);
                number.add(i);

            }
        } catch (Exception e) {
        }

        loadingLayout = (RelativeLayout) findViewById(R.id.D_layout);
        scrollLayout = (RelativeLayout) findViewById(R.id.scroll_layout);
        plus_sticker = (ImageButton) findViewById(R.id.plus_btn);
        scaleLayout = (LinearLayout) findViewById(R.id.scale_layout);
        stickerRoot = (RelativeLayout) findViewById(R.id.root);
        categoryGrid = (GridView) findViewById(R.id.Grid);
        offlineGrid = (GridView) findViewById(R.id.offlineGrid);
        autoSeekLayout = (LinearLayout) findViewById(R.id.autoseek);

        loadedBitmaps = new ArrayList();
        categoryImages = new ArrayList();
        albumList = new ArrayList();

        adapter1 = new ImageAdapter(this, albumList);
        adapt = new onlineAdapter(this);
        categoryGrid.setAdapter(adapt);
        categoryGrid.setOnItemClickListener(new GridItemClickListener());

        plus_sticker.setOnClickListener(new PlusClickListener());

        // ArrayButtons needs number, Db_catName and density, all of which are set above.
        ArrayButtons();
        offlineGrid.setOnItemClickListener(new StickerItemClickListener());
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        bottomImage = (ImageView) findViewById(R.id.bottom_image);
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));

        // This listener is replaced by EditTouchListener further down, since a view keeps only one
        // touch listener.
        bottomImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                resetSticker();
                return false;
            }
        });
        // A failure to open is only logged. The close below sits in its own try for the same
        // reason.
        InputStream inStream = null;
        try {
            inStream = this.getContentResolver().openInputStream(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentBitmap = BitmapFactory.decodeStream(inStream);
        try {
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Width " + currentBitmap.getWidth() + "bit hei" + currentBitmap.getHeight());

        bottomImage.setImageBitmap(currentBitmap);
        // Requests for stickerRoot and glsurface_layout the bitmap's pixel width and height,
        // centered. A 1080 by 1440 image asks for a 1080 by 1440 pixel area whatever the screen
        // density, so stickers share the picture's coordinates.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (currentBitmap.getWidth(), currentBitmap.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerRoot.setLayoutParams(params);
        glsurface_layout.setLayoutParams(params);

        bottomImage.setOnTouchListener(new EditTouchListener());

        switch (tempvalues) {
            case 2:

                break;
            case 7:
                autoSeekLayout.setVisibility(View.VISIBLE);
                referenceLayout.setVisibility(View.VISIBLE);

                break;
            case 8:
                useHairColor = false;
                Intent hairIntent = new Intent(ImageEdit.this, HaircolorActivity.class);
                hairIntent.putExtra("image_Uri", imageUri.toString());
                freeMemory();
                startActivityForResult(hairIntent, 14);
                break;
            case 9:
                Intent eraserIntent = new Intent(ImageEdit.this, ImageEraser.class);
                eraserIntent.putExtra("image_Uri", imageUri.toString());
                freeMemory();
                startActivityForResult(eraserIntent, eraserRequestCode);
                break;
            case 10:
                useHairColor = true;
                Intent skinIntent = new Intent(ImageEdit.this, HaircolorActivity.class);
                skinIntent.putExtra("image_Uri", imageUri.toString());
                freeMemory();
                startActivityForResult(skinIntent, 14);
                break;
        }

        filterButton.setOnClickListener(new FilterClickListener());
        tallerButton.setOnClickListener(new EffectClickListener());
        cropButton.setOnClickListener(new CropClickListener());
        textButton.setOnClickListener(new TextClickListener());
        hairColorButton.setOnClickListener(new HairColorClickListener());


        textsticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Skin tool: same launch as the hair tool, with useHairColor set to true and tabLabel6
        // highlighted. Its result also returns through request 14.
        skinColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changecolor();
                skinColorButton.setColorFilter(Color.parseColor("#03c0fe"));
                resetLabelColors();
                tabLabel6.setTextColor(Color.parseColor("#03c0fe"));

                switch (sourceMode) {
                    case 0:
                        currentUri = imageUri;
                        break;
                    case 1:
                        currentUri = galleryUri;
                        break;
                    case 2:
                        currentUri = settingUri;
                        break;
                    case 3:
                        currentUri = effectUri;
                        break;
                    case 4:
                        currentUri = hairUri;
                        break;
                    case 5:
                        currentUri = blurUri;
                        break;
                    case 6:
                        currentUri = eraserResultUri;
                        break;
                    case 7:
                        currentUri = tallerUri;
                        break;
                }
                useHairColor = true;
                scaleLayout.setVisibility(View.INVISIBLE);
                referenceLayout.setVisibility(View.INVISIBLE);
                stickerScroll.setVisibility(View.INVISIBLE);
                scrollLayout.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(ImageEdit.this, HaircolorActivity.class);
                intent.putExtra("image_Uri", currentUri.toString());
                freeMemory();
                startActivityForResult(intent, 14);
            }
        });

        // Sends the newest picture's URI to ImageEraser under eraserRequestCode. onActivityResult
        // takes the answer with result code 18.
        eraserButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changecolor();
                eraserButton.setColorFilter(Color.parseColor("#03c0fe"));
                resetLabelColors();

                tabLabel4.setTextColor(Color.parseColor("#03c0fe"));

                switch (sourceMode) {
                    case 0:
                        currentUri = imageUri;
                        break;
                    case 1:
                        currentUri = galleryUri;
                        break;
                    case 2:
                        currentUri = settingUri;
                        break;
                    case 3:
                        currentUri = effectUri;
                        break;
                    case 4:
                        currentUri = hairUri;
                        break;
                    case 5:
                        currentUri = blurUri;
                        break;
                    case 6:
                        currentUri = eraserResultUri;
                        break;
                    case 7:
                        currentUri = tallerUri;
                        break;
                }

                scaleLayout.setVisibility(View.INVISIBLE);
                referenceLayout.setVisibility(View.INVISIBLE);
                stickerScroll.setVisibility(View.INVISIBLE);
                scrollLayout.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(ImageEdit.this, ImageEraser.class);
                intent.putExtra("image_Uri", currentUri.toString());
                freeMemory();
                startActivityForResult(intent, eraserRequestCode);
            }
        });

        // Toggles the autoSeek and reference panels together: if either is hidden, both are shown;
        // otherwise both are hidden. The sticker row, the scroll layout and the scale panel are
        // hidden on each click.
        addTextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changecolor();
                addTextButton.setColorFilter(Color.parseColor("#03c0fe"));
                resetLabelColors();

                tabLabel7.setTextColor(Color.parseColor("#03c0fe"));

                if (autoSeekLayout.getVisibility() == View.INVISIBLE || referenceLayout.getVisibility() == View.INVISIBLE) {
                    autoSeekLayout.setVisibility(View.VISIBLE);
                    referenceLayout.setVisibility(View.VISIBLE);
                } else {
                    autoSeekLayout.setVisibility(View.INVISIBLE);
                    referenceLayout.setVisibility(View.INVISIBLE);

                }
                stickerScroll.setVisibility(View.INVISIBLE);
                scrollLayout.setVisibility(View.INVISIBLE);
                scaleLayout.setVisibility(View.INVISIBLE);
                scrollLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Opens StickerAvtivity under stickerquesetcode. It then hides the sticker row, its scroll
        // layout and the offline grid only when the row and the scroll layout are both not
        // INVISIBLE.
        addStickerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changecolor();
                addStickerButton.setColorFilter(Color.parseColor("#03c0fe"));
                resetLabelColors();

                tabLabel8.setTextColor(Color.parseColor("#03c0fe"));

                startActivityForResult(new Intent(getApplicationContext(), StickerAvtivity.class), stickerquesetcode);

                if (stickerScroll.getVisibility() != View.INVISIBLE && scrollLayout.getVisibility() != View.INVISIBLE) {
                    stickerScroll.setVisibility(View.INVISIBLE);
                    scrollLayout.setVisibility(View.INVISIBLE);
                    offlineGrid.setVisibility(View.INVISIBLE);
                }
                referenceLayout.setVisibility(View.INVISIBLE);
                scaleLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Toggles the scale panel between visible and invisible and hides the autoSeek, sticker
        // and reference panels.
        adjustButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changecolor();
                adjustButton.setColorFilter(Color.parseColor("#03c0fe"));
                resetLabelColors();

                tabLabel3.setTextColor(Color.parseColor("#03c0fe"));

                if (scaleLayout.getVisibility() == View.INVISIBLE) {
                    scaleLayout.setVisibility(View.VISIBLE);
                } else {
                    scaleLayout.setVisibility(View.INVISIBLE);
                }
                autoSeekLayout.setVisibility(View.INVISIBLE);
                stickerScroll.setVisibility(View.INVISIBLE);
                referenceLayout.setVisibility(View.INVISIBLE);
                stickerScroll.setVisibility(View.INVISIBLE);
                scrollLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Shows currentBitmap rotated by the next step without changing currentBitmap. Each angle
        // is therefore measured from the original orientation, and other tools keep working on the
        // unrotated bitmap.
        rotateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changecolor();
                adjustButton.setColorFilter(Color.parseColor("#03c0fe"));
                rotateButton.setColorFilter(Color.parseColor("#03c0fe"));
                if (bottomImage == null) {

                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                } else {

                    // State trace from the start (true, false, true): the first click shows 90 and
                    // leaves (false, false, true); the second shows 180 and leaves (false, true,
                    // true). The third shows 270 and leaves (false, true, false), and the fourth
                    // shows the source and restores the start state.
                    Bitmap source = currentBitmap;
                    if (source == null) {
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    }

                    // Each click shows the next step of 90, 180, 270 and 0 degrees.
                    if (flipState == true) {
                        flipState = false;
                        bottomImage.setImageBitmap(RotateBitmap(source, 90f));
                        System.out.println("@#########@@@@@@@@@@@@");
                    } else {
                        flipState = true;
                        System.out.println("++++++++++++++++++++++++++++++");
                        if ((flipState == true) && !flipState2) {
                            flipState2 = true;
                            flipState = false;
                            bottomImage.setImageBitmap(RotateBitmap(source, 180.0f));
                            System.out.println("*************************");
                        } else {
                            flipState2 = false;
                            flipState = true;
                            if ((flipState == true) && !flipState2 && flipState3) {
                                flipState = false;
                                flipState2 = true;
                                flipState3 = false;
                                bottomImage.setImageBitmap(RotateBitmap(source, 270.0f));
                            } else {
                                flipState = true;
                                flipState2 = false;
                                flipState3 = true;
                                bottomImage.setImageBitmap(source);
                            }
                        }
                    }

                }
                resetLabelColors();
                tabLabel3.setTextColor(Color.parseColor("#03c0fe"));
                rotateLabel.setTextColor(Color.parseColor("#03c0fe"));
                autoSeekLayout.setVisibility(View.INVISIBLE);
                stickerScroll.setVisibility(View.INVISIBLE);
                referenceLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Takes the selected sticker out of edit and shows a progress dialog. The capture is then
        // posted to run 1000 ms later on the main thread, after the dialog has had time to appear.
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                progressDialog = ProgressDialog.show(ImageEdit.this, "Please Wait", "Image is saving");
                new Handler().postDelayed(new SaveDelayRunnable(), 1000);
            }

            // Captures stickerRoot twice: once for the PNG file and once more as a separate bitmap
            // kept in the static Utility.original_bitmap. The dialog is dismissed only after
            // EditActivity has been started.
            class SaveDelayRunnable implements Runnable {

                @Override
                public void run() {

                    resetSticker();
                    saveBitmap(getScreenShot());
                    Utility.original_bitmap = getScreenShot();
                    Intent intent = new Intent(ImageEdit.this, EditActivity.class);
                    freeMemory();
                    startActivity(intent);
                    progressDialog.dismiss();


                }
            }
        });
    }

    /**
     * Takes the StickerView in mCurrentView out of edit; StickerView1 stickers held in
     * selectedSticker are not affected.
     */
    private void resetSticker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * Back first closes the sticker grid if it is open; otherwise it asks before finishing. The
     * button colors are set after show() because AlertDialog creates its buttons only when shown,
     * and getButton returns null before that.
     */
    @Override
    public void onBackPressed() {

        if (offlineGrid.getVisibility() == View.VISIBLE) {
            offlineGrid.setVisibility(View.INVISIBLE);
        } else {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Do you want to leave this screen without saving changes ?").setCancelable(false)
                    .setPositiveButton(("Yes"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    }).setNegativeButton(("Cancel"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();

            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(Color.BLUE);

            Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(Color.BLUE);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Contrast step of the auto-fix chain. GPUImage contrast is neutral at 1.0, so preset 1 lowers
     * contrast slightly and presets 2 to 4 raise it. A new GPUImage is built per call from the
     * activity context. The value returned is the one held in contrastBitmap.
     */
    public Bitmap loadBitmapContrast(Bitmap loadedImage) {
        // The guard tests currentBitmap rather than loadedImage. When currentBitmap is null, the
        // contrastBitmap left by an earlier call is returned, or null if there is none.
        if (currentBitmap != null) {
            float val = 0.0f;
            if (value_changer_autofix == 1)
                val = (float) 0.96666664;
            else if (value_changer_autofix == 2)
                val = (float) 1.05;
            else if (value_changer_autofix == 3)
                val = (float) 1.15;
            else if (value_changer_autofix == 4)
                val = (float) 1.1;
            GPUImage image = new GPUImage(context);
            image.setImage(loadedImage);
            GPUImageContrastFilter filter = new GPUImageContrastFilter();
            filter.setContrast(val);
            image.setFilter(filter);
            contrastBitmap = image.getBitmapWithFilterApplied();
        }
        if (contrastBitmap != null) {
            return contrastBitmap;
        }
        return null;
    }

    /**
     * First auto-fix step. GPUImage brightness is neutral at 0, so the four presets add small
     * positive offsets, the largest for preset 4. The result goes to brightnessBitmap, which the
     * contrast step reads; a null input leaves the field as it was.
     */
    public void loadBitmapBrightness(Bitmap loadedImage) {
        if (loadedImage != null) {
            float val = 0.0f;
            if (value_changer_autofix == 1)
                val = 0.07692308f;
            else if (value_changer_autofix == 2)
                val = 0.070512824f;
            else if (value_changer_autofix == 3)
                val = 0.09615385f;
            else if (value_changer_autofix == 4)
                val = 0.10897436f;
            GPUImage image = new GPUImage(context);
            image.setImage(loadedImage);
            GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
            filter.setBrightness(val);
            image.setFilter(filter);
            brightnessBitmap = image.getBitmapWithFilterApplied();
        }
    }

    /**
     * Last auto-fix step: applies the preset tint of 23, 15, 36 or 13 with
     * GPUImageWhiteBalanceFilter, keeping the filter's default temperature, and returns
     * whiteBalanceBitmap. A null input returns whatever an earlier call left there, or null.
     */
    public Bitmap loadBitmapWhiteBalance(Bitmap loadedImage) {
        if (loadedImage != null) {
            float val = 0.0f;
            if (value_changer_autofix == 1)
                val = 23;
            else if (value_changer_autofix == 2)
                val = 15;
            else if (value_changer_autofix == 3)
                val = 36;
            else if (value_changer_autofix == 4)
                val = 13;
            GPUImage image = new GPUImage(context);
            image.setImage(loadedImage);
            GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
            filter.setTint(val);
            image.setFilter(filter);
            whiteBalanceBitmap = image.getBitmapWithFilterApplied();
        }
        if (whiteBalanceBitmap != null) {
            return whiteBalanceBitmap;
        }
        return null;
    }

    /**
     * Rebuilds the category button row each time the screen returns, so the row matches the
     * database after another activity has run. The old row is removed first because a
     * HorizontalScrollView accepts only one direct child, and the addView in ArrayButtons would
     * otherwise throw.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (stickerScroll.getChildCount() != 0) {
            stickerScroll.removeAllViews();
        }
        getCategopryNameFromStored();
        try {
            Db_catName = dbHelper.retriveCategoryNmae();
            // number is cleared before refilling so its size matches Db_catName. If the query
            // throws, neither list changes and the row is rebuilt as before.
            number.clear();
            for (int i = 0; i < Db_catName.size(); i++) {
                System.out.println("$$$$$$$$$$$$$$ Db_catName_Size " + Db_catName.size() + "  " + i);
                number.add(i);

            }
        } catch (Exception ex) {
        }
        ArrayButtons();

    }

    /**
     * Reads "size" from the "MyText" preferences, then the strings "val0" up to "val" plus size-1,
     * appending each to Category_Name_get; a missing key adds null. With size 0 nothing is read.
     */
    public void getCategopryNameFromStored() {
        SharedPreferences pref = this.getSharedPreferences("MyText", Context.MODE_PRIVATE);
        int size = pref.getInt("size", 0);
        System.out.println("$$$$$$$$$$$$$$ size " + size);
        for (int i = 0; i < size; i++) {
            Category_Name_get.add(pref.getString("val" + i, null));
            System.out.println("$$$$$$$$$$$$$$ string " + Category_Name_get.get(i));
        }
    }


    /**
     * Builds one 50 dp button per stored category inside a horizontal LinearLayout and adds that
     * layout to stickerScroll. Button j, counting from 1, shows the first image of category j-1,
     * read under the key name plus "0". It carries the category name as its tag and j-1 as its id.
     * With three categories the array has four slots and buttons 1 to 3 get ids 0, 1 and 2. A
     * failed lookup leaves that button with no image or tag.
     */
    public void ArrayButtons() {

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        System.out.println("$$$$$$$$$$$$$$ size " + number.size() + 1);
        sticker_button = new ImageButton[number.size() + 1];

        for (int j = 1; j < number.size() + 1; j++) {
            final LinearLayout ll0 = new LinearLayout(this);
            ll0.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (50 * density),
                    (int) (50 * density));

            ll0.setBackgroundColor(Color.parseColor("#00ffffff"));
            ll0.setTag(j);

            sticker_button[j] = new ImageButton(getApplicationContext());
            Bitmap bmp = null;
            try {
                byte[] bytes = dbHelper.retreiveImageFromDB1((String) Db_catName.get((j - 1)) + String.valueOf(0));
                bmp = convertToBitmap(bytes);
                sticker_button[j].setTag((String) Db_catName.get((j - 1)));
                System.out.println("@@@@@@@@@@@@@@ " + (String) Db_catName.get((j - 1)));
            } catch (Exception e) {

            }
            sticker_button[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            sticker_button[j].setBackgroundColor(Color.TRANSPARENT);

            sticker_button[j].setLayoutParams(p);
            sticker_button[j].setId((Integer) number.get((j - 1)));
            sticker_button[j].setImageBitmap(bmp);
            // All buttons share btnclick, which reads the category back from the tag.
            sticker_button[j].setOnClickListener(btnclick);

            ll0.addView(sticker_button[j], p);
            ll.addView(ll0);
        }

        stickerScroll.addView(ll);
    }


    /**
     * Starts decoding the tapped category's images and shows the grid at once. The grid's adapter
     * is attached when decoding finishes; if starting the task throws, the grid is hidden instead.
     */
    private View.OnClickListener btnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ImageButton ib = (ImageButton) v;
            selectedCategory = (String) ib.getTag();
            try {
                new ImagesConvertArrayToBitmap().execute(selectedCategory);
                offlineGrid.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                offlineGrid.setVisibility(View.INVISIBLE);
            }
        }

    };

    /**
     * Custom leave dialog: yes starts MainActivity, finishes this screen and ends the process with
     * System.exit(0); no only closes the dialog.
     */
    public void DialogBoxClass_Back() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialogbox_back);
        Button noButton = (Button) dialog.findViewById(R.id.dialogButton_no);

        Button yesButton = (Button) dialog.findViewById(R.id.dialogButtonyes);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(ImageEdit.this, MainActivity.class);
                startActivity(intent);
                finish();
                System.exit(0);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Grid adapter over loadedBitmaps: the count and positions come straight from that list, and
     * each cell's ImageView shows the bitmap at its position. A view passed back by the grid is
     * reused instead of inflated again.
     */
    public class Imageshower extends BaseAdapter {
        private Context con;
        private LayoutInflater inflater = null;

        public Imageshower(Context c) {

            con = c;

        }

        @Override
        public int getCount() {

            return loadedBitmaps.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            if (convertView == null) {
                inflater = (LayoutInflater) con.getSystemService(LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.gridimagelist, null);
            }

            Holder holder = new Holder();

            holder.thumbnail = (ImageView) vi.findViewById(R.id.imageView1);
            holder.thumbnail.setImageBitmap((Bitmap) loadedBitmaps.get(position));
            System.out.println("Image set to pos : " + position);
            return vi;
        }

        public class Holder {
            ImageView thumbnail;
        }


    }


    /**
     * Adds the tapped bitmap as a new sticker and hides the grid. Because offlineGrid is hidden
     * just before the check, the check only acts when categoryGrid is visible, and then hides it.
     */
    class StickerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            selectedBitmap = (Bitmap) loadedBitmaps.get(position);
            addStickerView1(selectedBitmap);
            offlineGrid.setVisibility(View.INVISIBLE);
            if (offlineGrid.getVisibility() == View.VISIBLE || categoryGrid.getVisibility() == View.VISIBLE) {
                offlineGrid.setVisibility(View.INVISIBLE);
                categoryGrid.setVisibility(View.INVISIBLE);
            }

        }
    }
    /**
     * Opens and closes the database around a log line; the name is only printed. On an exception
     * the database is closed again.
     */
    public void intnvaluesetter(String orginal_catname) {

        try {
            dbHelper.open();
            System.out.println("############## db array value " + orginal_catname);
            dbHelper.close();
        } catch (Exception e) {
            System.out.println("############## db error" + e);
            dbHelper.close();
        }

    }
    /**
     * If isExist reports original_catname, clears albumList and the album adapter's checked
     * positions. img_catname is not read.
     */
    public void retrive(String original_catname, String img_catname) {

        intnvaluesetter(original_catname);
        dbHelper.open();
        String db_data = dbHelper.isExist(original_catname);
        dbHelper.close();
        System.out.println(" %%%%%%%%%% image catname in db " + db_data);
        if (db_data.equals(original_catname)) {
            dbHelper.open();
            albumList.clear();
            adapter1.checkedPositions.clear();
            System.out.println(" %%%%%%%%%% image catname in db " + db_data);
            dbHelper.close();

        }
    }
    /**
     * Online: stores paths as onlinePaths and checks the key name plus "-1"; unless Exist returns
     * the bare category name, it installs a fresh onlineAdapter on categoryGrid. Offline: if
     * isExist finds img_catname, the album selection is cleared; otherwise an alert asks for a
     * connection. For a category "hats" the online check looks up "hats-1" and compares the answer
     * with "hats".
     */
    public void setgrig(ArrayList paths, String original_catname, String img_catname) {

        // isOnline waits for a ping process to exit, so each call blocks the calling thread for
        // that time.
        if (isOnline()) {
            dbHelper.open();
            String db_data = dbHelper.Exist(original_catname + "-" + "1");
            dbHelper.close();

            onlinePaths = paths;

            if (db_data.equals(original_catname)) {

                intnvaluesetter(img_catname);
                dbHelper.open();
                dbHelper.close();
            } else {

                if (isOnline()) {
                    try {
                        categoryGrid.setAdapter(new onlineAdapter(this));
                    } catch (IndexOutOfBoundsException e) {

                    }

                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("Alert")
                            .setMessage("Please check the Internet connection to Download and Display stickers")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create().show();
                }

            }
        } else {
            intnvaluesetter(img_catname);
            dbHelper.open();
            String db_data = dbHelper.isExist(img_catname);
            dbHelper.close();
            System.out.println(" %%%%%%%%%% image catname in db " + db_data);
            if (db_data.equals(img_catname)) {
                dbHelper.open();
                albumList.clear();
                adapter1.checkedPositions.clear();
                System.out.println(" %%%%%%%%%% image catname in db " + db_data);
                dbHelper.close();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Alert")
                        .setMessage("Please check the Internet connection to Download and Display stickers")
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
            }
        }
    }
    /**
     * Runs one ping to an outside host and treats exit status 0 as online. waitFor blocks the
     * calling thread until ping finishes.
     */
    public Boolean isOnline() {

        // Stays true when the ping cannot be run.
        Boolean network = true;
        try {
            Process process = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = process.waitFor();
            network = (returnVal == 0);
            if (network) {
                System.out.println("Internet access");
            } else {
                System.out.println("No Internet access");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return network;
    }
    /**
     * Downloads every URL in imageUrls in the background and saves each body in the database under
     * its list index as a string ("0", "1" and so on) with a null second name. loadingLayout is
     * shown while this runs. saveImageToDb skips an index already stored, so a second run over the
     * same list saves nothing new.
     */
    public class GetImageClass2 extends AsyncTask<Void, Void, String> {

        private ArrayList imageUrls;

        private GetImageClass2(ArrayList urls) {
            this.imageUrls = urls;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            loadingLayout.setVisibility(View.INVISIBLE);
            System.out.println("########################## Async Task Completed");

        }

        @Override
        protected void onCancelled(String result) {
            System.out.println("########################## Async Task Canceled");
            super.onCancelled(result);
        }

        @Override
        protected String doInBackground(Void... params) {

            for (int i = 0; i < imageUrls.size(); i++) {
                URL url;
                try {

                    url = new URL((String) imageUrls.get(i));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    url = null;
                }

                byte[] byteArray = downloadUrl(url);
                System.out.println("############## db saveing image of " + (String) imageUrls.get(i));
                saveImageToDb(byteArray, String.valueOf(i), null);
            }
            return null;
        }
    }

    /**
     * Returns false without writing when Exist(imgname) returns imgname itself, and true after a
     * successful insert. It returns false if the insert throws, closing the database in that case
     * too. The check and the insert each open and close the database on their own.
     */
    final Boolean saveImageToDb(final byte[] pic, String imgname, String orgname) {
        String db_dataimg = null;
        dbHelper.open();
        db_dataimg = dbHelper.Exist(imgname);
        dbHelper.close();

        if (db_dataimg.equals(imgname)) {
            System.out.println("############## db data exists" + imgname);
            return false;
        } else {

            try {
                dbHelper.open();
                dbHelper.insertImage(pic, imgname, orgname);
                dbHelper.close();
                System.out.println("############## db saved image" + pic);
                System.out.println("############## db saved image" + imgname);
                System.out.println("############## db saved image" + orgname);

                return true;
            } catch (Exception e) {
                System.out.println("%%%%%%%%%%%%%% db Exception " + e);
                dbHelper.close();
                return false;
            }
        }

    }

    /**
     * Any cell of categoryGrid starts a download of all onlinePaths; the tapped position is not
     * used.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            new GetImageClass2(onlinePaths).execute();

        }
    }

    class PlusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Loads all images of selectedCategory. The count comes from getcatnames on the main thread.
     * Decoding under the key name + index runs in the background into a new list, which replaces
     * loadedBitmaps on the main thread as the adapter is attached, so the grid never reads a list
     * being filled.
     */
    public class ImagesConvertArrayToBitmap extends AsyncTask<String, String, ArrayList> {

        @Override
        protected void onPreExecute() {
            categoryImages = dbHelper.getcatnames(selectedCategory);
            System.out.println("$$$$$$$$$$$$$$ Asyn " + categoryImages.size());
            super.onPreExecute();
        }
        @Override
        protected ArrayList doInBackground(String... params) {
            ArrayList bitmaps = new ArrayList();
            for (int i = 0; i < categoryImages.size(); i++) {
                // For a category named "hats" with three entries the keys are "hats0", "hats1" and
                // "hats2".
                byte[] bytes = dbHelper.retreiveImageFromDB1(selectedCategory + String.valueOf(i));
                bitmaps.add(convertToBitmap(bytes));
                System.out.println("Image coverted befor display : " + selectedCategory + String.valueOf(i));
            }
            return bitmaps;
        }
        @Override
        protected void onPostExecute(ArrayList bitmaps) {
            loadedBitmaps = bitmaps;
            try {
                offlineGrid.setAdapter(imageShower);
            } catch (Exception e) {
                offlineGrid.setVisibility(View.INVISIBLE);
            }
            super.onPostExecute(bitmaps);
        }
    }

    /**
     * Writes bitmap as a PNG named Makeup plus a random number in the ManMakeup folder of external
     * storage. The File is kept in Utility.shareFile and its URI in shareUri, and the file is
     * added to MediaStore with its title, PNG type and path. A name already used is deleted and
     * written over.
     */
    public void saveBitmap(Bitmap bitmap) {
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/" + "ManMakeup");
        FileOutputStream fos;
        // Set by a catch that registers the file, so the finally does not register it again.
        boolean registered = false;
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        try {
            Random generator = new Random();
            int n = 1000;
            // nextInt(1000) gives 0 to 999, so a thousand names are possible; for n = 42 the file
            // is Makeup_42.png.
            n = generator.nextInt(n);
            Utility.shareFile = new File(imagePath, String.format("%s_%d.png", "Makeup", n));
            if (Utility.shareFile.exists() && Utility.shareFile.delete()) {
                try {
                    Utility.shareFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fos = new FileOutputStream(Utility.shareFile);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "Makeup");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.DATA, Utility.shareFile.getAbsolutePath());
                shareUri = Uri.fromFile(Utility.shareFile.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                registered = true;
            }
            fos.close();
        } catch (Exception localException) {
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "Makeup");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.DATA, Utility.shareFile.getAbsolutePath());
            shareUri = Uri.fromFile(Utility.shareFile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            registered = true;
        } finally {
            if (!registered) {
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "Makeup");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.DATA, Utility.shareFile.getAbsolutePath());
                shareUri = Uri.fromFile(Utility.shareFile.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

    }

    /**
     * Draws the view with id root, which onCreate stored as stickerRoot, together with its
     * children into a new ARGB_8888 bitmap of its measured size. If drawing throws, the bitmap is
     * still returned as far as it was drawn. If the view is missing or has zero size, the call
     * throws and null is returned.
     */
    public Bitmap getScreenShot() {
        View view = null;
        try {
            view = findViewById(R.id.root);
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            try {
                view.draw(c);
            } catch (Exception e) {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            }
            return bitmap;
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return null;
    }

    /**
     * Thumbnail adapter for categoryGrid: Glide loads the URL string at each position of
     * onlinePaths into the cell's ImageView. getCheckedItems returns, in index order, the paths
     * whose positions are marked true in mSparseBooleanArray.
     */
    public class onlineAdapter extends BaseAdapter {
        private Context con;
        private ArrayList selectedPositions;
        private LayoutInflater inflater = null;
        private SparseBooleanArray mSparseBooleanArray;


        public onlineAdapter(Context c) {

            con = c;

            selectedPositions = new ArrayList();
            mSparseBooleanArray = new SparseBooleanArray();
        }


        @SuppressWarnings("unchecked")
        public ArrayList getCheckedItems() {
            ArrayList checkedItems = new ArrayList();

            for (int i = 0; i < onlinePaths.size(); i++) {
                if (mSparseBooleanArray.get(i)) {
                    checkedItems.add(onlinePaths.get(i));
                }
            }
            return checkedItems;
        }

        public class Holder {
            ImageView thumbnail;
        }

        @Override
        public int getCount() {

            return 0;
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            if (convertView == null) {
                inflater = (LayoutInflater) con.getSystemService(LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.gridimagelist, null);
            }
            Holder holder = new Holder();

            holder.thumbnail = (ImageView) vi.findViewById(R.id.imageView1);
            Glide.with(con).load((String) onlinePaths.get(position)).into(holder.thumbnail);

            selectedPositions.contains(position);

            return vi;
        }
    }

    /**
     * Adapter over the album list passed in, loading each entry with Glide. checkedPositions is
     * package-visible so that retrive and setgrig can clear it.
     */
    public class ImageAdapter extends BaseAdapter {
        private List albumList1;
        private Context con;
        private LayoutInflater inflater = null;
        private ArrayList selectedPositions;
        SparseBooleanArray checkedPositions;

        public ImageAdapter(Context c, List albumList) {

            con = c;
            albumList1 = albumList;
            System.out.println("value----------  " + albumList1.size());
            selectedPositions = new ArrayList();
            checkedPositions = new SparseBooleanArray();

        }


        /**
         * Reads checkedPositions with keys 0 to size-1 and, for each key marked true, collects the
         * entry of selectedPositions at that index.
         */
        @SuppressWarnings("unchecked")
        public ArrayList getCheckedItems1() {
            ArrayList checkedItems = new ArrayList();

            for (int i = 0; i < checkedPositions.size(); i++) {
                if (checkedPositions.get(i)) {
                    checkedItems.add(selectedPositions.get(i));
                }
            }
            return checkedItems;
        }

        public class Holder {
            ImageView thumbnail;
        }

        @Override
        public int getCount() {

            return 0;
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            if (convertView == null) {
                inflater = (LayoutInflater) con.getSystemService(LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.gridimagelist, null);
            }
            Holder holder = new Holder();

            holder.thumbnail = (ImageView) vi.findViewById(R.id.imageView1);
            Glide.with(con).load(albumList1.get(position)).into(holder.thumbnail);
            return vi;
        }


    }

}
