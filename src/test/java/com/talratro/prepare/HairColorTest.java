/*
 * These tests drive the colour screen through the hub under Robolectric. Each one opens ImageEdit
 * on a generated 120x80 picture, presses a hub button that starts HaircolorActivity for request
 * code 14, picks swatches, sets the brush bars and drags a stroke across the PaintView. Assertions
 * compare the drawn pixels with the source picture, reading a changed pixel as the picture blended
 * toward a swatch colour at some alpha. Static fields on HaircolorActivity and Utility are set
 * before every test, so no test depends on what an earlier one left in them.
 */
package com.talratro.prepare;

import static com.talratro.prepare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talratro.prepare.Activities.EditActivity;
import com.talratro.prepare.Activities.HaircolorActivity;
import com.talratro.prepare.Activities.ImageEdit;
import com.talratro.prepare.classes.PaintView;
import com.talratro.prepare.classes.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class HairColorTest {

    /**
     * Source picture written for the hub; its pixels are the reference for every area a stroke
     * should not touch.
     */
    private Bitmap picture;

    @Before
    public void setUp() {
        // AsyncTask background work then runs at once, so the save and load steps finish inside
        // the click.
        runTasksInline();
        picture = picture(120, 80);
        // Nulled so that the later read of original_bitmap can only see a bitmap set by this
        // test's save.
        Utility.original_bitmap = null;
        // Both flags start true, so the asserts that find them false after opening the screen or
        // pressing draw show that the screen itself changed them.
        HaircolorActivity.EraseORColor_ValuePass = true;
        HaircolorActivity.flag = true;
    }

    /**
     * The picture is written as a PNG named "hair", and its Uri is passed as the image_Uri extra,
     * the same way the picker hands it over.
     */
    private ImageEdit hub() throws Exception {
        return open(ImageEdit.class, new Intent().putExtra("image_Uri", pictureUri(picture, "hair")));
    }

    /** Presses the hub's button and follows the request-14 intent to the colour screen. */
    private HaircolorActivity tool(ImageEdit edit, int button) {
        // The peek leaves the started intent in place, so next can still take it and build
        // HaircolorActivity from it.
        edit.findViewById(button).performClick();
        assertEquals(14, shadowOf(edit).peekNextStartedActivityForResult().requestCode);
        return next(edit, HaircolorActivity.class);
    }

    /**
     * The drawing surface is the first child of paintlayout; the reset test casts it to PaintView.
     */
    private static View paintView(Activity hair) {
        return ((ViewGroup) hair.findViewById(R.id.paintlayout)).getChildAt(0);
    }

    /** Brush size (and alpha, when given) through the brush button's bars, then one stroke. */
    private static Bitmap brushAndStroke(Activity hair, int size, int alpha, float... xy) {
        // The brush button is pressed before the bars are set. An alpha below zero leaves the
        // alpha bar untouched, as the skin test does.
        hair.findViewById(R.id.brush).performClick();
        ((SeekBar) hair.findViewById(R.id.seek)).setProgress(size);
        if (alpha >= 0) {
            ((SeekBar) hair.findViewById(R.id.seek_Alpha)).setProgress(alpha);
        }
        View view = paintView(hair);
        // The view is drawn once before the stroke as well as after it; only the second drawing is
        // returned.
        drawn(view);
        drag(view, xy);
        return drawn(view);
    }

    /** Asserts the pixel is the picture's with rgb laid over it at some alpha in [min, max] of 255. */
    private static void assertTinted(int rgb, int before, int after, int min, int max) {
        // The blend after = before + a(rgb − before) is solved for a on the blue channel. That
        // channel is always 120 in the picture and differs from every swatch checked here. For
        // blue 243 at alpha 200: after ≈ 120 + 0.784·123 ≈ 216, so a ≈ 96/123 ≈ 0.78, which is 200
        // of 255.
        float a = (Color.blue(after) - Color.blue(before)) / (float) (Color.blue(rgb) - Color.blue(before));
        assertTrue("alpha " + a * 255, a * 255 >= min && a * 255 <= max);
        // Red and green must fit the same a, within 3 levels for rounding, so a pixel that only
        // changed brightness fails.
        assertEquals(Color.red(before) + a * (Color.red(rgb) - Color.red(before)), Color.red(after), 3);
        assertEquals(Color.green(before) + a * (Color.green(rgb) - Color.green(before)), Color.green(after), 3);
    }

    /** A blue shade painted over the picture is saved, handed to EditActivity and back to ImageEdit. */
    @Test
    public void hairColourPaintsTheStrokeAndSavesIt() throws Exception {
        ImageEdit edit = hub();
        HaircolorActivity hair = tool(edit, R.id.buttonHcolor);
        // The title and the first swatch's multiply filter show that the screen opened in hair
        // mode.
        assertEquals("Hair Color", ((TextView) hair.findViewById(R.id.hairtext)).getText().toString());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#f44336"), PorterDuff.Mode.MULTIPLY),
                ((ImageButton) hair.findViewById(R.id.color1)).getColorFilter());

        // Colour opens the transparent palette, color6 opens its row of shades, and Subcolor4
        // picks the blue rgb(33,150,243) checked below.
        hair.findViewById(R.id.color).performClick();
        assertEquals(View.VISIBLE, hair.findViewById(R.id.TransparentColors).getVisibility());
        hair.findViewById(R.id.color6).performClick();
        assertEquals(View.VISIBLE, hair.findViewById(R.id.TransparentSubColors).getVisibility());
        hair.findViewById(R.id.Subcolor4).performClick();
        // A 25-wide stroke at alpha 200 runs along y=20 from x=20 to x=100.
        Bitmap shown = brushAndStroke(hair, 25, 200, 20, 20, 60, 20, 100, 20);

        int blue = Color.rgb(33, 150, 243);
        assertTinted(blue, picture.getPixel(60, 20), shown.getPixel(60, 20), 170, 210);
        // (60,70) lies 50 pixels below the stroke, farther than the brush reaches, so it keeps the
        // picture's pixel.
        assertEquals(picture.getPixel(60, 70), shown.getPixel(60, 70));

        hair.findViewById(R.id.save_hair).performClick();
        // Time is let run so that the save's delayed work happens before the file is read.
        idleFor(1000);
        File saved = new File(Environment.getExternalStorageDirectory(), "Temp_images/Image_1.png");
        Bitmap file;
        try (FileInputStream in = new FileInputStream(saved)) {
            file = BitmapFactory.decodeStream(in);
        }
        // The saved image has the picture's 120x80 size, whatever the size of the view.
        assertEquals(120, file.getWidth());
        assertEquals(80, file.getHeight());
        assertEquals(shown.getPixel(60, 20), file.getPixel(60, 20));
        assertEquals(shown.getPixel(60, 20), Utility.original_bitmap.getPixel(60, 20));
        // Result code 15 and the Temp_images Uri are what the hub receives below; EditActivity is
        // started as well.
        assertEquals(15, shadowOf(hair).getResultCode());
        Intent result = shadowOf(hair).getResultIntent();
        assertTrue(result.getStringExtra("imageToEdit-uri").endsWith("Temp_images/Image_1.png"));
        next(hair, EditActivity.class);

        // Delivering the result makes the hub show the coloured picture in bottom_image.
        returnResult(edit, hair);
        Bitmap back = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.bottom_image)).getDrawable()).getBitmap();
        assertEquals(shown.getPixel(60, 20), back.getPixel(60, 20));
        assertEquals(picture.getPixel(60, 70), back.getPixel(60, 70));

        // The in-place tools start from the coloured picture: a quarter turn keeps the stroke.
        edit.findViewById(R.id.button2).performClick();
        // A clockwise quarter turn of a 120x80 picture sends (x, y) to (79 − y, x), so the stroke
        // pixel at (60, 20) lands at (59, 60).
        Bitmap turned = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.bottom_image)).getDrawable()).getBitmap();
        assertEquals(shown.getPixel(60, 20), turned.getPixel(59, 60));
    }

    /** The skin button opens the same screen in skin mode; a skin swatch paints its colour at alpha 100. */
    @Test
    public void skinColourPaintsTheSkinSwatch() throws Exception {
        // The same activity opens from buttonScolor, in skin mode.
        HaircolorActivity skin = tool(hub(), R.id.buttonScolor);
        assertEquals("Skin Color", ((TextView) skin.findViewById(R.id.hairtext)).getText().toString());

        skin.findViewById(R.id.color).performClick();
        // In skin mode the colour button shows Skincolors and keeps the transparent palette
        // hidden.
        assertEquals(View.VISIBLE, skin.findViewById(R.id.Skincolors).getVisibility());
        assertEquals(View.INVISIBLE, skin.findViewById(R.id.TransparentColors).getVisibility());
        skin.findViewById(R.id.col1).performClick();
        // Alpha −1 leaves the alpha bar as it is, so the skin swatch's own alpha, about 100, is
        // what the range 85..110 checks.
        Bitmap shown = brushAndStroke(skin, 25, -1, 20, 20, 60, 20, 100, 20);

        assertTinted(Color.rgb(255, 223, 196), picture.getPixel(60, 20), shown.getPixel(60, 20), 85, 110);
        assertEquals(picture.getPixel(60, 70), shown.getPixel(60, 70));
    }

    /** Zoom puts PaintView in erase mode, which uncovers the picture; draw pans it. */
    @Test
    public void zoomErasesTheColourAndDrawPansThePicture() throws Exception {
        HaircolorActivity hair = tool(hub(), R.id.buttonHcolor);
        // False here, although setUp made it true, so opening the screen sets colour mode.
        assertFalse(HaircolorActivity.EraseORColor_ValuePass);
        hair.findViewById(R.id.color).performClick();
        hair.findViewById(R.id.color6).performClick();
        hair.findViewById(R.id.Subcolor4).performClick();
        brushAndStroke(hair, 25, 200, 20, 20, 60, 20, 100, 20);

        hair.findViewById(R.id.zoom).performClick();
        // Zoom switches PaintView to erase.
        assertTrue(HaircolorActivity.EraseORColor_ValuePass);
        View view = paintView(hair);
        // A vertical wipe through (60,20) crosses the stroke at that point only.
        drag(view, 60, 0, 60, 20, 60, 40);
        Bitmap shown = drawn(view);
        // An alpha of 0..3 means the picture shows through again where the wipe passed.
        assertTinted(Color.rgb(33, 150, 243), picture.getPixel(60, 20), shown.getPixel(60, 20), 0, 3);
        // (30,20) is 30 pixels from the wipe and keeps its colour.
        assertTinted(Color.rgb(33, 150, 243), picture.getPixel(30, 20), shown.getPixel(30, 20), 170, 210);

        // Draw clears flag, and a drag then moves the picture instead of painting.
        hair.findViewById(R.id.draw).performClick();
        assertFalse(HaircolorActivity.flag);
        idle();
        drawn(view);
        // The drag from (50,50) to (70,60) shifts everything by (+20, +10).
        drag(view, 50, 50, 70, 60);
        shown = drawn(view);
        // The picture's (100,70) appears at (120,80), and the stroke's (30,20) at (50,30), so the
        // colouring moves with the picture.
        assertEquals(picture.getPixel(100, 70), shown.getPixel(120, 80));
        assertTinted(Color.rgb(33, 150, 243), picture.getPixel(30, 20), shown.getPixel(50, 30), 170, 210);
    }

    /** Reset asks first; Cancel keeps the colouring and Clear wipes it. PaintView.resetCanvas undoes a stroke. */
    @Test
    public void resetClearsTheColouringOnlyWhenConfirmed() throws Exception {
        HaircolorActivity hair = tool(hub(), R.id.buttonHcolor);
        hair.findViewById(R.id.color).performClick();
        hair.findViewById(R.id.color6).performClick();
        hair.findViewById(R.id.Subcolor4).performClick();
        Bitmap painted = brushAndStroke(hair, 25, 200, 20, 20, 60, 20, 100, 20);
        // The first stroke changed the pixel, so the later equality really shows a wipe.
        assertNotEquals(picture.getPixel(60, 20), painted.getPixel(60, 20));

        hair.findViewById(R.id.reset).performClick();
        // Cancel on the confirmation leaves the stroke as it was.
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(painted.getPixel(60, 20), drawn(paintView(hair)).getPixel(60, 20));

        // resetCanvas takes back only the last stroke.
        drag(paintView(hair), 20, 60, 60, 60, 100, 60);
        // A second stroke along y=60 changes that row before it is undone.
        assertNotEquals(picture.getPixel(60, 60), drawn(paintView(hair)).getPixel(60, 60));
        ((PaintView) paintView(hair)).resetCanvas();
        Bitmap undone = drawn(paintView(hair));
        // After resetCanvas the first stroke stays tinted and the second is gone, so only the last
        // stroke is taken back.
        assertTinted(Color.rgb(33, 150, 243), picture.getPixel(60, 20), undone.getPixel(60, 20), 170, 210);
        assertEquals(picture.getPixel(60, 60), undone.getPixel(60, 60));

        hair.findViewById(R.id.reset).performClick();
        // Clear on the confirmation restores the plain picture.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(picture.getPixel(60, 20), drawn(paintView(hair)).getPixel(60, 20));
    }

    /** A picture that can't be opened closes the screen; a save that can't be written stays on it. */
    @Test
    public void unreadablePictureClosesAndUnwritableSaveStays() throws Exception {
        // A file Uri to a path that does not exist; the activity is already finishing when setup
        // returns.
        Intent missing = new Intent().putExtra("image_Uri", "file:///none/none.png");
        assertTrue(open(HaircolorActivity.class, missing).isFinishing());

        HaircolorActivity hair = tool(hub(), R.id.buttonHcolor);
        // One draw before saving, as in the other tests.
        drawn(paintView(hair));
        // An ordinary file named Temp_images takes the folder's name, so the save cannot write
        // Image_1.png there. createNewFile returning true shows that nothing was there before.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp_images").createNewFile());
        hair.findViewById(R.id.save_hair).performClick();
        idleFor(1000);
        // Neither EditActivity nor a result is produced, so the screen stays open.
        assertNull(shadowOf(hair).getNextStartedActivity());
        assertNull(shadowOf(hair).getResultIntent());
    }

    /** Back asks before leaving; Cancel stays on the screen, Yes finishes it. */
    @Test
    public void backAsksBeforeLeaving() throws Exception {
        // The shared check in Screens presses back twice, first answering Cancel, then Yes.
        assertBackAsksBeforeLeaving(tool(hub(), R.id.buttonHcolor));
    }

    /**
     * Fails unless the latest dialog is still showing, then presses the given button and runs the
     * looper so its handler takes effect.
     */
    private static void pressDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        idle();
    }
}
