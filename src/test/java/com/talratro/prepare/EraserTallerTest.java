/*
 * Robolectric tests for the eraser and "taller" screens opened from ImageEdit, and for their
 * static helpers. Pictures go in as file uris in the "image_Uri" extra. They come back as uris in
 * "image_Buri" or "Imageoftaller", with a result code that returnResult passes to ImageEdit, whose
 * bottom_image is then checked. ImageEditActivity keeps its handle positions in the statics TTT,
 * TTB and TBT, which one test overwrites, so setUp resets them and clears Utility.original_bitmap
 * before each test.
 */
package com.talratro.prepare;

import static com.talratro.prepare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.talratro.prepare.Activities.EditActivity;
import com.talratro.prepare.Activities.ImageEdit;
import com.talratro.prepare.Activities.ImageEditActivity;
import com.talratro.prepare.Activities.ImageEraser;
import com.talratro.prepare.classes.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class EraserTallerTest {

    @Before
    public void setUp() {
        runTasksInline();
        // These handle statics are shared by every ImageEditActivity instance.
        ImageEditActivity.TTT = 0;
        ImageEditActivity.TTB = 150;
        ImageEditActivity.TBT = 180;
        Utility.original_bitmap = null;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap decode(String uri) throws Exception {
        // try-with-resources closes the stream. BitmapFactory returns null when the file does not
        // decode as an image.
        try (InputStream in = new FileInputStream(Uri.parse(uri).getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Moves the bar as a drag would: progress changes, then the drag ends. */
    private static void slide(SeekBar bar, int progress) {
        // setProgress does not call onStopTrackingTouch. So the stop callback is called by hand on
        // the listener the shadow recorded, after idle() returns from the progress change.
        bar.setProgress(progress);
        idle();
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    private static ImageEdit hub(Bitmap picture) throws Exception {
        // The picture is written to a file tagged "hub", and its uri opens ImageEdit.
        return open(ImageEdit.class, new Intent().putExtra("image_Uri", pictureUri(picture, "hub")));
    }

    private static View eraserCanvas(ImageEraser eraser) {
        // The drawing view is the first child of paintlayout. drag and drawn both act on it.
        return ((ViewGroup) eraser.findViewById(R.id.paintlayout)).getChildAt(0);
    }

    /** A sized brush rubs a round transparent spot; done returns it and ImageEdit shows it. */
    @Test
    public void eraserRubsOutASpotAndImageEditShowsIt() throws Exception {
        // Wider than the 320 px screen: the eraser fits it, whole, to 320x240.
        Bitmap picture = picture(480, 360);
        // This is built the same way as the eraser's fit, at 4:3 like 480x360, so the pixel
        // compares below line up.
        Bitmap fitted = Bitmap.createScaledBitmap(picture, 320, 240, true);
        ImageEdit edit = hub(picture);
        edit.findViewById(R.id.button1).performClick();
        // peek leaves the intent queued, so next() can still follow it.
        assertEquals(30, shadowOf(edit).peekNextStartedActivityForResult().requestCode);
        ImageEraser eraser = next(edit, ImageEraser.class);

        // At 15 the brush radius is 15.
        slide(eraser.findViewById(R.id.seek_thresold), 15);
        drag(eraserCanvas(eraser), 40, 30);
        eraser.findViewById(R.id.auto_erase).performClick();

        // Done sets result code 18, finishes and points at Temp_Images/Image_1.png under external
        // storage, saved at the fitted 320 px width.
        assertEquals(18, shadowOf(eraser).getResultCode());
        assertTrue(eraser.isFinishing());
        String uri = shadowOf(eraser).getResultIntent().getStringExtra("image_Buri");
        File file = new File(Environment.getExternalStorageDirectory(), "Temp_Images/Image_1.png");
        assertEquals(Uri.fromFile(file).toString(), uri);
        assertEquals(320, decode(uri).getWidth());

        returnResult(edit, eraser);
        Bitmap shown = shown(edit.findViewById(R.id.bottom_image));
        assertEquals(240, shown.getHeight());
        // With radius 15 around (40, 30): (53, 30) at 13 px and (49, 39) at about 12.7 px are
        // cleared. (56, 30) at 16 px, (51, 41) at about 15.6 px and (40, 12) at 18 px keep the
        // picture.
        assertEquals(0, Color.alpha(shown.getPixel(40, 30)));
        assertEquals(0, Color.alpha(shown.getPixel(53, 30)));
        assertEquals(0, Color.alpha(shown.getPixel(49, 39)));
        assertEquals(fitted.getPixel(56, 30), shown.getPixel(56, 30));
        assertEquals(fitted.getPixel(51, 41), shown.getPixel(51, 41));
        assertEquals(fitted.getPixel(40, 12), shown.getPixel(40, 12));
        assertEquals(fitted.getPixel(318, 238), shown.getPixel(318, 238));
    }

    /** Bar values under 5 leave the brush as it was; 5 and up set its radius. */
    @Test
    public void eraserBrushIgnoresSizesUnderFive() throws Exception {
        Bitmap picture = picture(320, 80); // the screen's width: shown at its own size
        ImageEraser eraser = open(ImageEraser.class,
                new Intent().putExtra("image_Uri", pictureUri(picture, "small")));
        SeekBar bar = eraser.findViewById(R.id.seek_thresold);
        View canvas = eraserCanvas(eraser);

        // Size 4 is ignored, so the first rub uses the brush's starting radius.
        slide(bar, 4);
        drag(canvas, 30, 40);
        slide(bar, 5);
        drag(canvas, 90, 40);

        Bitmap rubbed = drawn(canvas);
        // Around (30, 40), 8 px away is cleared and 12 px is kept. Around (90, 40) with radius 5,
        // 3 px is cleared and 7 px is kept.
        assertEquals(0, Color.alpha(rubbed.getPixel(38, 40)));
        assertEquals(picture.getPixel(42, 40), rubbed.getPixel(42, 40));
        assertEquals(0, Color.alpha(rubbed.getPixel(93, 40)));
        assertEquals(picture.getPixel(97, 40), rubbed.getPixel(97, 40));
    }

    /** No readable picture closes the eraser; a save that can't be written keeps it open. */
    @Test
    public void eraserClosesWithoutAPictureAndStaysWhenTheSaveFails() throws Exception {
        // Both a missing extra and an unreadable path finish the eraser as it opens.
        assertTrue(open(ImageEraser.class, new Intent()).isFinishing());
        assertTrue(open(ImageEraser.class, new Intent().putExtra("image_Uri", "file:///none/none.png")).isFinishing());

        ImageEraser eraser = open(ImageEraser.class,
                new Intent().putExtra("image_Uri", pictureUri(picture(320, 80), "kept")));
        // A plain file named Temp_Images takes the name of the directory the eraser saves into, so
        // the save cannot be written. The eraser then stays open with no result set.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp_Images").createNewFile());
        eraser.findViewById(R.id.auto_erase).performClick();
        assertFalse(eraser.isFinishing());
        assertNull(shadowOf(eraser).getResultIntent());
    }

    /** scaleToFitWidth fits tall pictures to height, others to width; deleteDir. */
    @Test
    public void eraserHelpersScaleAndDeleteDirectories() throws Exception {
        // 40x80 is taller than wide, so it fits the 120 height and its width becomes 60. 80x40
        // fits the 100 width and its height becomes 50. The square counts as not tall and fits the
        // width, giving 100x100.
        Bitmap tall = ImageEraser.scaleToFitWidth(picture(40, 80), 100, 120);
        assertEquals(60, tall.getWidth());
        assertEquals(120, tall.getHeight());
        Bitmap wide = ImageEraser.scaleToFitWidth(picture(80, 40), 100, 120);
        assertEquals(100, wide.getWidth());
        assertEquals(50, wide.getHeight());
        Bitmap square = ImageEraser.scaleToFitWidth(picture(50, 50), 100, 120);
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());

        File root = new File(Environment.getExternalStorageDirectory(), "del");
        File inner = new File(root, "a/b");
        assertTrue(inner.mkdirs());
        assertTrue(new File(inner, "f.txt").createNewFile());
        assertTrue(new File(root, "g.txt").createNewFile());
        // The same contract as AdjustActivity.deleteDir: true when the whole tree is removed,
        // false for a missing directory or null.
        assertTrue(ImageEraser.deleteDir(root));
        assertFalse(root.exists());
        assertFalse(ImageEraser.deleteDir(root));
        assertFalse(ImageEraser.deleteDir(null));
    }

    /** The handles split the picture, slimbar stretches the middle, save hands it on. */
    @Test
    public void tallerStretchesTheMiddleStripAndImageEditShowsIt() throws Exception {
        ImageEdit edit = hub(picture(80, 60));
        edit.findViewById(R.id.taller_effect).performClick();
        // The taller screen is started for request code 50.
        assertEquals(50, shadowOf(edit).peekNextStartedActivityForResult().requestCode);
        ImageEditActivity taller = next(edit, ImageEditActivity.class);
        Bitmap src = shown(taller.findViewById(R.id.userimage));
        // The screen shows the 80x60 input at 160x120.
        assertEquals(160, src.getWidth());
        assertEquals(120, src.getHeight());

        drag(taller.findViewById(R.id.thumbTop), 5, 30, 5, 40);
        drag(taller.findViewById(R.id.thumbBottom), 5, 100, 5, 70);
        // The strips are 40, 60 and 20 rows, adding up to the 120 source rows.
        assertEquals(40, shown(taller.findViewById(R.id.ivTop)).getHeight());
        assertEquals(60, shown(taller.findViewById(R.id.ivCenter)).getHeight());
        assertEquals(20, shown(taller.findViewById(R.id.ivBottom)).getHeight());

        // At 60 the centre strip grows from 60 to 70 rows, so the picture becomes 130 rows tall.
        slide(taller.findViewById(R.id.slimbar), 60);
        Bitmap stretched = shown(taller.findViewById(R.id.userimage));
        assertEquals(160, stretched.getWidth());
        assertEquals(130, stretched.getHeight());
        // Row 39 in the top strip is unchanged. Rows 100 and 119 in the bottom strip move down by
        // 10, to 110 and 129.
        assertEquals(src.getPixel(80, 39), stretched.getPixel(80, 39));
        assertEquals(src.getPixel(80, 100), stretched.getPixel(80, 110));
        assertEquals(src.getPixel(80, 119), stretched.getPixel(80, 129));

        // Save sets result code 51, stores the stretched picture in Utility.original_bitmap and
        // starts EditActivity with a file uri in "Imageoftaller".
        taller.findViewById(R.id.savetall).performClick();
        assertEquals(51, shadowOf(taller).getResultCode());
        Intent started = shadowOf(taller).peekNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(130, Utility.original_bitmap.getHeight());
        Bitmap saved = decode(started.getStringExtra("Imageoftaller"));
        assertEquals(130, saved.getHeight());
        assertEquals(src.getPixel(80, 119), saved.getPixel(80, 129));

        returnResult(edit, taller);
        Bitmap shown = shown(edit.findViewById(R.id.bottom_image));
        // After the result, ImageEdit shows the 130-row picture, and its top rows are unchanged.
        assertEquals(130, shown.getHeight());
        assertEquals(src.getPixel(80, 10), shown.getPixel(80, 10));
    }

    /** tallerfuction's strip heights (top never empty) and resizeImageToNewSize's fit. */
    @Test
    public void tallerSplitsAtTheStaticsAndFitsBySmallerRatio() throws Exception {
        ImageEditActivity taller = open(ImageEditActivity.class,
                new Intent().putExtra("image_Uri", pictureUri(picture(80, 60), "tall")));
        // Only the bottom handle dragged: the top strip ends at the top handle, a quarter down.
        drag(taller.findViewById(R.id.thumbBottom), 5, 100, 5, 70);
        // The top strip is 30 rows, a quarter of 120, and the centre runs from 30 to the bottom
        // handle at 100.
        assertEquals(30, shown(taller.findViewById(R.id.ivTop)).getHeight());
        assertEquals(70, shown(taller.findViewById(R.id.ivCenter)).getHeight());
        // A tap on the bar ends before the strips are laid out, so its capture fails: the picture stays.
        SeekBar bar = taller.findViewById(R.id.slimbar);
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertEquals(120, shown(taller.findViewById(R.id.userimage)).getHeight());

        ImageEditActivity.TTT = 0;
        ImageEditActivity.TBT = 50;
        taller.tallerfuction();
        // A TTT of 0 would leave an empty top strip. tallerfuction gives it 1 row, the centre 50 -
        // 1 = 49 rows, and the bottom 120 - 50 = 70 rows.
        assertEquals(1, shown(taller.findViewById(R.id.ivTop)).getHeight());
        assertEquals(49, shown(taller.findViewById(R.id.ivCenter)).getHeight());
        assertEquals(70, shown(taller.findViewById(R.id.ivBottom)).getHeight());
        ImageEditActivity.TTT = 30;
        ImageEditActivity.TBT = 100;
        taller.tallerfuction();
        // Here the split is 30 / 70 / 20, from rows 0-30, 30-100 and 100-120.
        assertEquals(30, shown(taller.findViewById(R.id.ivTop)).getHeight());
        assertEquals(70, shown(taller.findViewById(R.id.ivCenter)).getHeight());
        assertEquals(20, shown(taller.findViewById(R.id.ivBottom)).getHeight());

        // The scale is the smaller ratio. 100x50 into 40x40 has ratios 0.4 and 0.8, so 0.4 gives
        // 40x20. 50x100 gives 20x40 the same way.
        Bitmap wide = taller.resizeImageToNewSize(picture(100, 50), 40, 40);
        assertEquals(40, wide.getWidth());
        assertEquals(20, wide.getHeight());
        Bitmap high = taller.resizeImageToNewSize(picture(50, 100), 40, 40);
        assertEquals(20, high.getWidth());
        assertEquals(40, high.getHeight());
    }
}
