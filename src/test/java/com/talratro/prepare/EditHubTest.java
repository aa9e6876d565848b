/*
 * Robolectric tests that drive the edit hub and its five tool screens with real clicks and drags,
 * then check which picture each screen shows and hands on. Pictures pass between screens through
 * the statics Utility.original_bitmap and Constant.bitmap, and through the Glob size fields. A few
 * pass through a file uri in an intent extra instead. setUp clears the statics before each test.
 * The helpers then open a hub with a picture, click one of its buttons and follow the activity
 * that click started, so every test runs in that order.
 */
package com.talratro.prepare;

import static com.talratro.prepare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.graphics.Bitmap.Config.ARGB_8888;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratro.prepare.Activities.AdjustActivity;
import com.talratro.prepare.Activities.CircleBlurActivity;
import com.talratro.prepare.Activities.EditActivity;
import com.talratro.prepare.Activities.GradientBlurActivity;
import com.talratro.prepare.Activities.RotateActivity;
import com.talratro.prepare.Activities.WatermarkActivity;
import com.talratro.prepare.NewGradient.Constant;
import com.talratro.prepare.NewGradient.Glob;
import com.talratro.prepare.classes.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class EditHubTest {

    @Before
    public void setUp() {
        runTasksInline();
        // The statics are cleared so no test sees another test's picture. The Glob sizes start at
        // 0, so the later 320/213 style asserts prove that a tool click wrote them.
        Utility.original_bitmap = null;
        Constant.bitmap = null;
        Glob.GalleryBitmapWidth = 0;
        Glob.GalleryBitmapHeigt = 0;
    }

    /**
     * The picture must be in Utility.original_bitmap before the activity opens. The hub test
     * asserts that EditActivity shows that very instance.
     */
    private static EditActivity hub(Bitmap picture) {
        Utility.original_bitmap = picture;
        return open(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditActivity.class));
    }

    /**
     * Each call builds a fresh hub, clicks the tool's button and follows the started activity to
     * an instance of type, so tests never share a hub.
     */
    private static <T extends Activity> T tool(Bitmap picture, int button, Class<T> type) {
        EditActivity edit = hub(picture);
        click(edit, button);
        return next(edit, type);
    }

    /**
     * This throws ClassCastException when the view's drawable isn't a BitmapDrawable, and
     * NullPointerException when the view has no drawable.
     */
    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Every click is followed by idle(), so callers assert only after it returns.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each click that starts a screen
        // must be matched by one call here, in order. If nothing was started, intent is null and
        // getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger from the middle of the bar to past its right or left end. */
    private static void slide(Activity activity, int id, boolean right) {
        View bar = activity.findViewById(id);
        float y = bar.getHeight() / 2f, mid = bar.getWidth() / 2f;
        // The finger ends 20 px past the bar's edge, so the thumb lands at the far end. On a 200
        // px bar the finger goes right as 100 → 112 → 220, or left as 100 → 88 → -20.
        float end = right ? bar.getWidth() + 20 : -20;
        drag(bar, mid, y, mid + (right ? 12 : -12), y, end, y);
    }

    private static long count(Bitmap bitmap, int colour) {
        // The pixels are copied row by row with stride equal to the width. Only exact ARGB matches
        // are counted, so a pixel blended even one step away from colour is not counted.
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return IntStream.of(px).filter(c -> c == colour).count();
    }

    /** EditActivity shows the picture and hands it to each of its five tools. */
    @Test
    public void editHubShowsThePictureAndHandsItToEachTool() throws Exception {
        Bitmap picture = picture(60, 40);
        EditActivity edit = hub(picture);
        // assertSame, not assertEquals: the hub must show the same Bitmap object, not a copy.
        assertSame(picture, shown(edit, R.id.edit_image));

        click(edit, R.id.btn_rotate);
        started(edit, RotateActivity.class);
        click(edit, R.id.btn_watermark);
        started(edit, WatermarkActivity.class);

        click(edit, R.id.btn_adjust);
        // AdjustActivity gets the picture as a file uri in the "image_Uri" extra. Decoding the
        // file and comparing one pixel shows that the file holds the hub's picture.
        String uri = started(edit, AdjustActivity.class).getStringExtra("image_Uri");
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(Uri.parse(uri).getPath()));
        assertEquals(picture.getPixel(7, 33), png.getPixel(7, 33));

        // landscape: fitted to the 320 px width
        click(edit, R.id.btn_circle_blur);
        started(edit, CircleBlurActivity.class);
        assertSame(picture, Constant.bitmap);
        // 60x40 is fitted to a 320 px width: height 40 * 320 / 60 = 213.3, cut to 213.
        assertEquals(320, Glob.GalleryBitmapWidth);
        assertEquals(213, Glob.GalleryBitmapHeigt);

        // portrait: fitted to the 470 px height, then to the width when still too wide
        EditActivity tall = hub(picture(40, 80));
        click(tall, R.id.btn_gradient_blur);
        started(tall, GradientBlurActivity.class);
        assertSame(Utility.original_bitmap, Constant.bitmap);
        assertEquals(235, Glob.GalleryBitmapWidth);
        assertEquals(470, Glob.GalleryBitmapHeigt);
        // 60x80 fitted to height would be 60 * 470 / 80 = 352.5 wide, over 320. It is refitted to
        // width 320, with height 80 * 320 / 60 = 426.7, cut to 426.
        click(hub(picture(60, 80)), R.id.btn_gradient_blur);
        assertEquals(320, Glob.GalleryBitmapWidth);
        assertEquals(426, Glob.GalleryBitmapHeigt);
    }

    /** The wheel turns the picture; back keeps the hub's picture, save hands on the turned one. */
    @Test
    public void rotateWheelTurnsThePictureAndSaveHandsItOn() {
        Bitmap picture = picture(60, 40);
        RotateActivity rotate = tool(picture, R.id.btn_rotate, RotateActivity.class);
        ImageView image = rotate.findViewById(R.id.img_rotate);
        TextView angle = rotate.findViewById(R.id.tvAngle);
        assertSame(picture, shown(rotate, R.id.img_rotate));
        // The angle label starts at 0 with a degree sign before any drag.
        assertEquals("0\u00B0", angle.getText().toString());

        View wheel = rotate.findViewById(R.id.horizontalWheelView);
        // The drag covers half the wheel's width in two steps. The label must read 90 and the
        // image view's rotation must follow it.
        drag(wheel, 10, 10, 10 + wheel.getWidth() / 4f, 10, 10 + wheel.getWidth() / 2f, 10);
        assertEquals("90\u00B0", angle.getText().toString());
        assertEquals(90f, image.getRotation(), 0.01f);

        click(rotate, R.id.btn_back);
        // Back must leave the hub's picture untouched in Utility.original_bitmap.
        assertSame(picture, Utility.original_bitmap);
        started(rotate, EditActivity.class);

        View frame = rotate.findViewById(R.id.rl_sticker);
        // The frame's size is taken before saving. The saved bitmap must have the frame's size
        // rather than the picture's 60x40, because save captures the frame.
        int w = frame.getWidth(), h = frame.getHeight();
        click(rotate, R.id.btn_save);
        assertEquals(View.VISIBLE, wheel.getVisibility()); // still there when back leads here
        assertEquals(View.VISIBLE, angle.getVisibility());
        Bitmap saved = Utility.original_bitmap;
        assertEquals(w, saved.getWidth());
        assertEquals(h, saved.getHeight());
        // turned a quarter clockwise: the picture's left edge is on top, its bottom on the left
        int cx = saved.getWidth() / 2, cy = saved.getHeight() / 2;
        // Samples 140 px above and below the centre and 90 px left and right of it. The red level
        // above and below, and the green level left and right, tell which edge of the picture each
        // side now holds.
        assertTrue(Color.red(saved.getPixel(cx, cy - 140)) < 70);
        assertTrue(Color.red(saved.getPixel(cx, cy + 140)) > 190);
        assertTrue(Color.green(saved.getPixel(cx - 90, cy)) > 190);
        assertTrue(Color.green(saved.getPixel(cx + 90, cy)) < 70);
        // The hub that save starts must show the saved instance itself.
        assertSame(saved, shown(next(rotate, EditActivity.class), R.id.edit_image));
    }

    /** The chosen watermark shows and is captured into the picture; "none" leaves it out. */
    @Test
    public void watermarkIsCapturedIntoThePicture() {
        int red = Color.rgb(220, 40, 40);
        Bitmap picture = picture(120, 80);
        WatermarkActivity first = tool(picture, R.id.btn_watermark, WatermarkActivity.class);
        View mark = first.findViewById(R.id.watermark_img);
        assertEquals(View.GONE, mark.getVisibility());
        // Each row pairs a watermark button with the colour expected at (48, 16) in the watermark
        // image. btn1's red comes last and is the colour counted later.
        int[][] buttons = {{R.id.btn2, Color.rgb(30, 160, 60)}, {R.id.btn3, Color.rgb(40, 80, 220)}, {R.id.btn1, red}};
        for (int[] button : buttons) {
            click(first, button[0]);
            assertEquals(View.VISIBLE, mark.getVisibility());
            assertEquals(button[1], shown(first, R.id.watermark_img).getPixel(48, 16));
        }
        click(first, R.id.none);
        assertEquals(View.GONE, mark.getVisibility());

        click(first, R.id.savefinal);
        assertEquals(View.VISIBLE, first.findViewById(R.id.save_layout).getVisibility()); // for back
        assertEquals(View.VISIBLE, first.findViewById(R.id.bottom_lay).getVisibility());
        Bitmap plain = Utility.original_bitmap;
        assertEquals(120, plain.getWidth());
        // With "none" chosen, not one pixel of that exact red appears, and the pixel at (100, 70)
        // keeps the picture's colour.
        assertEquals(0, count(plain, red));
        assertEquals(picture.getPixel(100, 70), plain.getPixel(100, 70));

        // The second round starts from the hub that the first save opened, which must show the
        // unmarked result.
        EditActivity again = next(first, EditActivity.class);
        assertSame(plain, shown(again, R.id.edit_image));
        click(again, R.id.btn_watermark);
        WatermarkActivity second = next(again, WatermarkActivity.class);
        click(second, R.id.btn1);
        click(second, R.id.savefinal);
        Bitmap marked = Utility.original_bitmap;
        // The capture holds exactly 96 * 32 = 3072 red pixels, the count of a 96 by 32 area. The
        // point (100, 70), unmarked in the first round, is now red.
        assertEquals(96 * 32, count(marked, red));
        assertEquals(red, marked.getPixel(100, 70));
        assertSame(marked, shown(next(second, EditActivity.class), R.id.edit_image));
    }

    /** A bar filters the preview when the drag ends; cancel resets, done commits, ok hands it on. */
    @Test
    public void adjustBarsFilterCommitAndHandOn() {
        Bitmap picture = picture(60, 40);
        AdjustActivity adjust = tool(picture, R.id.btn_adjust, AdjustActivity.class);
        // Before any bar moves, the preview holds the picture's own pixels.
        assertEquals(picture.getPixel(30, 20), shown(adjust, R.id.setting_image).getPixel(30, 20));
        click(adjust, R.id.doneimg); // with no bar open: nothing to commit, the bars still filter the picture

        click(adjust, R.id.brightness_btn);
        assertEquals(View.VISIBLE, adjust.findViewById(R.id.seek1).getVisibility());
        slide(adjust, R.id.seek1, true); // progress 100: each channel + 100 / 156 * 255
        int bright = shown(adjust, R.id.setting_image).getPixel(0, 0);
        // A tolerance of 1 allows for rounding in the brightness filter. Blue is clamped at 255.
        assertEquals(203, Color.red(bright), 1);
        assertEquals(255, Color.blue(bright));
        // Cancel must restore the unfiltered preview and hide the bar again.
        click(adjust, R.id.cancel1);
        assertEquals(picture.getPixel(0, 0), shown(adjust, R.id.setting_image).getPixel(0, 0));
        assertEquals(View.INVISIBLE, adjust.findViewById(R.id.seek1).getVisibility());

        click(adjust, R.id.brightness_btn);
        slide(adjust, R.id.seek1, true);
        // Done commits the brightened picture, so the saturation filter below starts from it.
        click(adjust, R.id.doneimg);
        click(adjust, R.id.smoothness_btn);
        slide(adjust, R.id.all_seekbar, false); // saturation 0: grey of the committed picture
        int grey = shown(adjust, R.id.setting_image).getPixel(0, 0);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        // Equal channels show the pixel is grey. A value near 207 instead of a grey of the
        // original shows that the committed brightness carried over.
        assertEquals(207, Color.red(grey), 2);

        click(adjust, R.id.ok);
        // OK stores the last preview at the picture's 60 px width, and the hub it opens shows that
        // same instance.
        Bitmap handed = Utility.original_bitmap;
        assertEquals(60, handed.getWidth());
        assertEquals(grey, handed.getPixel(0, 0));
        assertSame(handed, shown(next(adjust, EditActivity.class), R.id.edit_image));
    }

    /** Back on AdjustActivity asks first; Cancel stays, Yes leaves. */
    @Test
    public void adjustBackAsksBeforeLeaving() {
        assertBackAsksBeforeLeaving(tool(picture(60, 40), R.id.btn_adjust, AdjustActivity.class));
    }

    /** AdjustActivity's picture helpers. */
    @Test
    public void adjustHelpersFollowTheirRules() throws Exception {
        // flat is a 6x4 bitmap of grey 100. In step, each row's columns 0 to 2 are 80 and columns
        // 3 to 5 are 160, because i % 6 is the column.
        Bitmap flat = Bitmap.createBitmap(6, 4, ARGB_8888);
        flat.eraseColor(Color.rgb(100, 100, 100));
        int[] px = new int[24];
        for (int i = 0; i < 24; i++) {
            px[i] = i % 6 < 3 ? Color.rgb(80, 80, 80) : Color.rgb(160, 160, 160);
        }
        Bitmap step = Bitmap.createBitmap(px, 6, 4, ARGB_8888);
        // flat stays flat, borders too (smooth adds its offset of 1)
        Bitmap sharp = AdjustActivity.sharpen(flat, 11);
        Bitmap soft = AdjustActivity.smooth(flat, 4);
        // These points are a corner, an inner pixel and the opposite corner, so border handling is
        // checked too.
        for (int[] p : new int[][]{{0, 0}, {2, 1}, {5, 3}}) {
            assertEquals(flat.getPixel(0, 0), sharp.getPixel(p[0], p[1]));
            assertEquals(Color.rgb(101, 101, 101), soft.getPixel(p[0], p[1]));
        }
        // across the 80 | 160 edge: sharpen steepens it, smooth eases it
        sharp = AdjustActivity.sharpen(step, 11);
        // Next to the edge, 80 drops to 26 and 160 rises to 213. Column 0, two columns away, stays
        // at 80.
        assertEquals(26, Color.red(sharp.getPixel(2, 1)));
        assertEquals(213, Color.red(sharp.getPixel(3, 1)));
        assertEquals(80, Color.red(sharp.getPixel(0, 1)));
        soft = AdjustActivity.smooth(step, 4);
        // Smoothing moves the two sides toward each other: 101 and 141, each including smooth's
        // offset of 1.
        assertEquals(101, Color.red(soft.getPixel(2, 1)));
        assertEquals(141, Color.red(soft.getPixel(3, 1)));

        // channel * contrast + brightness, clamped
        Bitmap one = Bitmap.createBitmap(1, 1, ARGB_8888);
        one.setPixel(0, 0, Color.rgb(100, 240, 0));
        // Worked values: 100 * 1.2 + 10 = 130; 240 * 1.2 + 10 = 298, clamped to 255; 0 * 1.2 + 10
        // = 10.
        assertEquals(Color.rgb(130, 255, 10),
                AdjustActivity.changeBitmapContrastBrightness(one, 1.2f, 10).getPixel(0, 0));

        // hue angle times the factor, clamped to 360: green 120 -> 240 blue; blue 240 * 3 -> 360 red
        one.setPixel(0, 0, Color.GREEN);
        assertEquals(Color.BLUE, AdjustActivity.applyHueFilter(one, 2).getPixel(0, 0));
        one.setPixel(0, 0, Color.BLUE);
        assertEquals(Color.RED, AdjustActivity.applyHueFilter(one, 3).getPixel(0, 0));

        // vignette: centre kept, corners darkened
        Bitmap grey = Bitmap.createBitmap(60, 40, ARGB_8888);
        grey.eraseColor(Color.rgb(200, 200, 200));
        // vignett is an instance method, so an AdjustActivity is constructed directly without
        // being started.
        Bitmap vignette = new AdjustActivity().vignett(grey, 30);
        assertEquals(grey.getPixel(30, 20), vignette.getPixel(30, 20));
        // The corner falls from 200 to below 100 while the centre keeps its value.
        assertTrue(Color.red(vignette.getPixel(0, 0)) < 100);

        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tree");
        new File(root, "a/b").mkdirs();
        new File(root, "a/b/c.png").createNewFile();
        // deleteDir returns true once the nested tree is gone. It returns false for a directory
        // that no longer exists and for null.
        assertTrue(AdjustActivity.deleteDir(root));
        assertFalse(root.exists());
        assertFalse(AdjustActivity.deleteDir(root));
        assertFalse(AdjustActivity.deleteDir(null));
    }
}
