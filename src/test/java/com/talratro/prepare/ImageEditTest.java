/*
 * These tests cover ImageEdit under Robolectric: being opened from MainActivity's picker result,
 * the auto-fix presets, stepwise rotation, saving and the back dialog. They also call its static
 * bitmap helpers directly. Pictures come from Screens.picture, where every pixel differs from its
 * neighbours, so comparing one pixel shows where a given source pixel ended up.
 */
package com.talratro.prepare;

import static com.talratro.prepare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.talratro.prepare.Activities.EditActivity;
import com.talratro.prepare.Activities.ImageEdit;
import com.talratro.prepare.Activities.MainActivity;
import com.talratro.prepare.classes.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {

    @Before
    public void setUp() {
        // Background work of AsyncTasks runs immediately, so presets and saves finish inside the
        // click plus an idle.
        runTasksInline();
    }

    /**
     * The bitmap in bottom_image. Tests compare it by identity to tell the original from a
     * corrected copy.
     */
    static Bitmap shown(Activity activity) {
        ImageView image = activity.findViewById(R.id.bottom_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** The picked picture opens in ImageEdit. */
    @Test
    public void mainActivityOpensThePickedPictureInImageEdit() throws Exception {
        Bitmap picture = picture(60, 40);
        // On setup MainActivity at once asks, for a result, for any image through GET_CONTENT.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picker's answer is faked as RESULT_OK carrying the Uri of a picture written under
        // the name "picked".
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(pictureUri(picture, "picked"))));
        ImageEdit edit = next(main, ImageEdit.class);

        Bitmap shown = shown(edit);
        // Same width and the same centre pixel, so the picture is shown unscaled; MainActivity
        // finishes once it has handed it over.
        assertEquals(60, shown.getWidth());
        assertEquals(picture.getPixel(30, 20), shown.getPixel(30, 20));
        assertTrue(main.isFinishing());
    }

    /** ImageEdit opened on a 60x40 picture, as MainActivity opens it. */
    static ImageEdit openImageEdit(Bitmap picture) throws Exception {
        // Opened the same way the picker result opens it, through the image_Uri extra.
        Intent intent = new Intent().putExtra("image_Uri", pictureUri(picture, "edit"));
        return open(ImageEdit.class, intent);
    }

    /** Each auto-fix preset shows a corrected copy; btun0 shows the original again. */
    @Test
    public void autoFixPresetsChangeTheShownPictureAndBtun0RestoresIt() throws Exception {
        ImageEdit edit = openImageEdit(picture(60, 40));
        Bitmap original = shown(edit);

        edit.findViewById(R.id.btun1).performClick();
        // The preset's result is shown through the main looper, so it is only visible after idle.
        idle();
        Bitmap fixed = shown(edit);
        int before = original.getPixel(10, 10), after = fixed.getPixel(10, 10);
        // brightness lifts every channel; the white-balance tint then holds green back
        assertTrue(Color.red(after) > Color.red(before) + 10);
        assertTrue(Color.blue(after) > Color.blue(before) + 10);
        assertTrue(Color.green(after) - Color.green(before) < Color.red(after) - Color.red(before));
        // The bitmap shown first is untouched, so the preset drew into a new bitmap.
        assertEquals(before, original.getPixel(10, 10));

        edit.findViewById(R.id.btun4).performClick();
        idle();
        // A second preset gives a pixel different from btun1's.
        assertNotEquals(after, shown(edit).getPixel(10, 10));

        edit.findViewById(R.id.btun0).performClick();
        // assertSame holds only if btun0 shows the very bitmap shown at opening, not a recomputed
        // copy.
        assertSame(original, shown(edit));
    }

    /** Successive taps on rotate show 90, 180, 270 and 0 degrees of the picture. */
    @Test
    public void rotateButtonStepsThroughTheFourQuarterTurns() throws Exception {
        Bitmap picture = picture(60, 40);
        ImageEdit edit = openImageEdit(picture);
        int corner = picture.getPixel(0, 0);

        // Each press turns the shown picture a quarter clockwise: a 60x40 picture becomes 40 wide,
        // and (0,0) moves to (39,0).
        edit.findViewById(R.id.button2).performClick();
        Bitmap turned = shown(edit);
        assertEquals(40, turned.getWidth());
        assertEquals(corner, turned.getPixel(39, 0));

        edit.findViewById(R.id.button2).performClick();
        // Two turns send (0,0) to the opposite corner, (59,39).
        assertEquals(corner, shown(edit).getPixel(59, 39));

        edit.findViewById(R.id.button2).performClick();
        // Three turns make it 60 high again, with (0,0) at (0,59).
        assertEquals(60, shown(edit).getHeight());
        assertEquals(corner, shown(edit).getPixel(0, 59));

        edit.findViewById(R.id.button2).performClick();
        // The fourth press gives back the unturned 60x40 picture.
        assertEquals(corner, shown(edit).getPixel(0, 0));
        assertEquals(60, shown(edit).getWidth());
    }

    /** Save writes ManMakeup/Makeup_n.png and opens EditActivity with the picture. */
    @Test
    public void saveWritesThePictureAndOpensEditActivity() throws Exception {
        Bitmap picture = picture(60, 40);
        ImageEdit edit = openImageEdit(picture);

        edit.findViewById(R.id.savefinal).performClick();
        // Time is let run for the save's delayed steps, including starting EditActivity.
        idleFor(1000);

        // The file goes in a folder named ManMakeup under a name of the form Makeup_<digits>.png,
        // and Utility.shareFile points to it.
        assertEquals("ManMakeup", Utility.shareFile.getParentFile().getName());
        assertTrue(Utility.shareFile.getName().matches("Makeup_\\d+\\.png"));
        Bitmap written = BitmapFactory.decodeFile(Utility.shareFile.getPath());
        // The written PNG keeps the picture's full size and pixels.
        assertEquals(60, written.getWidth());
        assertEquals(40, written.getHeight());
        assertEquals(picture.getPixel(30, 20), written.getPixel(30, 20));

        EditActivity hub = next(edit, EditActivity.class);
        // EditActivity shows the same picture in edit_image; (5,35) checks a corner area as well
        // as the centre.
        Bitmap handed = ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.edit_image)).getDrawable()).getBitmap();
        assertEquals(picture.getPixel(5, 35), handed.getPixel(5, 35));
    }

    /** Back asks before leaving; Cancel stays, Yes leaves. */
    @Test
    public void backAsksBeforeLeaving() throws Exception {
        assertBackAsksBeforeLeaving(openImageEdit(picture(60, 40)));
    }

    /** ImageEdit's picture helpers. */
    @Test
    public void imageHelpersRotateThresholdTintAndConvert() {
        Bitmap picture = picture(6, 4);
        // A 6x4 picture turned 90° is 4 wide, and its (0,0) moves to (3,0).
        Bitmap turned = ImageEdit.RotateBitmap(picture, 90);
        assertEquals(4, turned.getWidth());
        assertEquals(picture.getPixel(0, 0), turned.getPixel(3, 0));

        // grey = 0.587 G + 0.2989 R + 0.114 B, white only above 128; alpha is kept
        Bitmap src = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.argb(200, 200, 100, 50));
        src.setPixel(1, 0, Color.rgb(0, 220, 0));
        src.setPixel(2, 0, Color.rgb(128, 128, 128));
        Bitmap bw = ImageEdit.test(src);
        // (200,100,50) gives 59.8 + 58.7 + 5.7 ≈ 124, at most 128, so black with alpha 200 kept.
        // Pure green 220 gives 129 and turns white. Grey 128 gives just under 128 and stays black.
        assertEquals(Color.argb(200, 0, 0, 0), bw.getPixel(0, 0));
        assertEquals(Color.WHITE, bw.getPixel(1, 0));
        assertEquals(Color.BLACK, bw.getPixel(2, 0));

        Bitmap grey = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(200, 200, 200));
        // Each channel is scaled by the tint's channel over 255: 200·255/255 = 200, and
        // 200·128/255 ≈ 100. The input keeps its grey, so a new bitmap is returned.
        int tinted = ImageEdit.changeBitmapColor(grey, 0xFF8080).getPixel(0, 0);
        assertEquals(200, Color.red(tinted));
        assertEquals(100, Color.green(tinted), 1);
        assertEquals(101, Color.blue(tinted), 1);
        assertEquals(Color.rgb(200, 200, 200), grey.getPixel(0, 0));

        // A BitmapDrawable gives back its own bitmap, the same instance.
        assertSame(picture, ImageEdit.drawableToBitmap(new BitmapDrawable(null, picture)));
        // A ColorDrawable has no intrinsic size and becomes a 1x1 bitmap filled with its colour.
        Bitmap sizeless = ImageEdit.drawableToBitmap(new ColorDrawable(Color.RED));
        assertEquals(1, sizeless.getWidth());
        assertEquals(Color.RED, sizeless.getPixel(0, 0));
    }
}
