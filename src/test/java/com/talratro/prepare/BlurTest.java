/*
 * Robolectric tests for the circle and gradient blur screens reached through the EditActivity hub,
 * plus the ExifUtils and RadialBlur helpers. Each screen test sets the shared static
 * Utility.original_bitmap, clicks a hub button, and reads the bitmaps held by image views to check
 * pixels of the overlay, the composite and the picture handed back to a new hub. Sharpness is
 * judged by overlay alpha and by how far the composite is from the sharp picture. Helpers from
 * Screens are used through a static import.
 */
package com.talratro.prepare;

import static com.talratro.prepare.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.talratro.prepare.Activities.CircleBlurActivity;
import com.talratro.prepare.Activities.EditActivity;
import com.talratro.prepare.Activities.GradientBlurActivity;
import com.talratro.prepare.NewGradient.ExifUtils;
import com.talratro.prepare.NewGradient.RadialBlur;
import com.talratro.prepare.classes.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BlurTest {

    private Bitmap picture;

    @Before
    public void setUp() {
        // everyOpeningWaitsForItsVariants swaps in a queueing executor and calls this again before
        // its next round.
        runTasksInline();
        // 60x40 fits the 320 px wide screen as 320x213; the focus starts at (160, 106), radius 53.
        picture = picture(60, 40);
        // The field is static and shared by every screen, so each test starts from this picture;
        // zoomVariantCentresOnTheTouchedPoint replaces it.
        Utility.original_bitmap = picture;
    }

    /** Presses the hub's button for the blur screen and opens the screen it asks for. */
    private static <T extends Activity> T openFromHub(int button, Class<T> type) {
        // A fresh hub every time, built with setup() so onCreate has bound the buttons; the click
        // runs startBlur, which fills Constant.bitmap and the Glob sizes before the blur screen
        // starts.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.findViewById(button).performClick();
        return next(edit, type);
    }

    private static Bitmap shown(Activity activity, int id) {
        // The cast requires the ImageView to hold a BitmapDrawable, or it throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static int alpha(Activity activity, int x, int y) {
        return Color.alpha(shown(activity, R.id.radial_overlay_image).getPixel(x, y));
    }

    private static int diff(int a, int b) {
        // Only red and green are compared: (10, 20, 0) against (13, 15, 200) gives 5, whatever the
        // blue.
        return Math.max(Math.abs(Color.red(a) - Color.red(b)), Math.abs(Color.green(a) - Color.green(b)));
    }

    /** How far what the user sees at (x, y) (overlay on the sharp picture) is from the sharp picture. */
    private static int gap(Activity activity, int x, int y) {
        int seen = drawn(activity.findViewById(R.id.radial_complete_image)).getPixel(x, y);
        return diff(seen, shown(activity, R.id.radial_imageView).getPixel(x, y));
    }

    private static void assertSharp(Activity activity, int x, int y) {
        // Both must hold: the overlay is nearly transparent there, and the composite is within 2
        // of the sharp picture.
        assertTrue(alpha(activity, x, y) < 0x10 && gap(activity, x, y) <= 2);
    }

    private static void assertBlurred(Activity activity, int x, int y) {
        // Only alpha is checked; tests that need the blur to show also check gap above 10.
        assertTrue(alpha(activity, x, y) > 0xF0);
    }

    /** The hub a screen handed on opens the screen again: on Simple, highlighted and shown. */
    private static void assertSecondVisitOpensSimple(EditActivity edit, int button, Class<? extends Activity> type) {
        edit.findViewById(button).performClick();
        Activity again = next(edit, type);
        // The highlighted option has a background set; Pixelation, picked last on the previous
        // visit, must have none.
        assertNotNull(again.findViewById(R.id.imag_blur_simple).getBackground());
        assertNull(again.findViewById(R.id.imag_blur_pixl).getBackground());
        // An immutable copy is taken, so clicking Simple again can only match if Simple was
        // already on screen.
        Bitmap opened = shown(again, R.id.radial_overlay_image).copy(Bitmap.Config.ARGB_8888, false);
        again.findViewById(R.id.imag_blur_simple).performClick();
        assertTrue(opened.sameAs(shown(again, R.id.radial_overlay_image)));
    }

    private static void press(View view, int action) {
        // A single event at (5, 5) with zero down and event times; only the action varies.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    /** The circle focus is clear, follows a touch, grows with the radius bar; alpha bar; back. */
    @Test
    public void circleBlurFocusFollowsTouchAndRadius() {
        CircleBlurActivity blur = openFromHub(R.id.btn_circle_blur, CircleBlurActivity.class);
        assertSharp(blur, 160, 106);
        assertBlurred(blur, 5, 5);
        // The blurred corner must also look different in the composite, not merely be covered by
        // an opaque overlay.
        assertTrue(gap(blur, 5, 5) > 10);

        // After the drag, the old centre falls outside the focus and is blurred.
        drag(blur.findViewById(R.id.radial_overlay_image), 60, 60);
        assertSharp(blur, 60, 60);
        assertBlurred(blur, 160, 106);

        // (60, 150) is 90 px below the new focus, outside the starting radius of 53.
        assertBlurred(blur, 60, 150);
        ((SeekBar) blur.findViewById(R.id.radial_seekbar)).setProgress(106); // its max: half the height
        assertTrue(alpha(blur, 60, 150) < 0x60);

        ((SeekBar) blur.findViewById(R.id.radial_overlay_transparency)).setProgress(50);
        // The transparency bar drives the ImageView's image alpha, not the view's alpha.
        assertEquals(51, ((ImageView) blur.findViewById(R.id.radial_overlay_image)).getImageAlpha());

        blur.findViewById(R.id.dslr_back).performClick();
        assertTrue(blur.isFinishing());
    }

    /** The variants fill the overlay, compare shows the original while held, next hands on the capture; the next visit opens on Simple. */
    @Test
    public void circleBlurVariantsCompareAndNext() {
        CircleBlurActivity blur = openFromHub(R.id.btn_circle_blur, CircleBlurActivity.class);
        // Options and thumbnails pair by index; clicking option i must put thumbnail i's variant
        // on the overlay.
        int[] options = {R.id.imag_blur_simple, R.id.imag_blur_line, R.id.imag_blur_glassrine,
                R.id.imag_blur_box, R.id.imag_blur_pixl};
        int[] thumbs = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
        assertEquals(View.VISIBLE, blur.findViewById(R.id.radial_footer).getVisibility());
        Set<Integer> looks = new HashSet<>(); // the five variants all differ
        for (int i = 0; i < options.length; i++) {
            blur.findViewById(options[i]).performClick();
            Bitmap overlay = shown(blur, R.id.radial_overlay_image);
            // (50, 50) on the 320x213 overlay is (9, 9) of the 60x40 variant.
            assertEquals(shown(blur, thumbs[i]).getPixel(9, 9), overlay.getPixel(50, 50));
            looks.add(overlay.getPixel(50, 50));
        }
        // All five variants must give different colours at that point.
        assertEquals(5, looks.size());
        // The loop ends on pixelation, so the overlay now holds that variant.
        Bitmap pixelated = shown(blur, R.id.radial_overlay_image);
        // Expects (0, 0) and (50, 50) in one pixel block and (70, 0) in another.
        assertEquals(pixelated.getPixel(0, 0), pixelated.getPixel(50, 50));
        assertNotEquals(pixelated.getPixel(0, 0), pixelated.getPixel(70, 0));

        View compare = blur.findViewById(R.id.radial_iv_Compare);
        View original = blur.findViewById(R.id.radial_iv_CompareImage);
        // The original shows only while held: visible on DOWN, GONE again on UP.
        press(compare, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, original.getVisibility());
        press(compare, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, original.getVisibility());

        // Taken before next so the handed picture can be checked against the sharp focus and the
        // on-screen composite.
        int sharpCentre = shown(blur, R.id.radial_imageView).getPixel(160, 106);
        Bitmap seen = drawn(blur.findViewById(R.id.radial_complete_image));
        assertTrue(Color.blue(seen.getPixel(245, 106)) > 200); // the dashed guide ring
        blur.findViewById(R.id.dslr_next).performClick();
        // controls and guides are back once captured, for when back leads here
        assertEquals(View.VISIBLE, blur.findViewById(R.id.ll_Top).getVisibility());
        assertEquals(View.VISIBLE, blur.findViewById(R.id.radial_footer).getVisibility());
        assertTrue(seen.sameAs(drawn(blur.findViewById(R.id.radial_complete_image))));

        EditActivity edit = next(blur, EditActivity.class);
        Bitmap handed = shown(edit, R.id.edit_image);
        // The hub shows exactly the bitmap the blur screen stored in Utility.original_bitmap.
        assertSame(Utility.original_bitmap, handed);
        assertEquals(213, handed.getHeight()); // the transparent border is cropped
        assertTrue(diff(sharpCentre, handed.getPixel(160, 106)) <= 2);
        // Corner pixels match exactly, so the blurred border is captured as it was seen.
        assertEquals(seen.getPixel(0, 0), handed.getPixel(0, 0));
        // The point that was blue ring on screen is not ring-blue in the capture.
        assertTrue(Color.blue(handed.getPixel(245, 106)) < 125); // no guide ring in the capture
        assertSecondVisitOpensSimple(edit, R.id.btn_circle_blur, CircleBlurActivity.class);
    }

    /** The gradient screen keeps a full-width band at the focus row sharp; next hands it on; the next visit opens on Simple. */
    @Test
    public void gradientBlurKeepsHorizontalBandSharp() {
        GradientBlurActivity blur = openFromHub(R.id.btn_gradient_blur, GradientBlurActivity.class);
        // 100 px left and right of the focus: a circle would blur these, the band does not.
        assertSharp(blur, 60, 106);
        assertSharp(blur, 260, 106);
        // Rows 0 and 212 are the first and last rows of the 213-high layout.
        assertBlurred(blur, 160, 0);
        assertBlurred(blur, 160, 212);
        assertTrue(gap(blur, 160, 0) > 10 && gap(blur, 160, 212) > 10);
        // The capture is taken on the pixelation variant, and the points to compare are sampled
        // after the switch.
        blur.findViewById(R.id.imag_blur_pixl).performClick();
        int sharpBand = shown(blur, R.id.radial_imageView).getPixel(260, 106);
        int blurredTop = drawn(blur.findViewById(R.id.radial_complete_image)).getPixel(160, 0);

        blur.findViewById(R.id.dslr_next).performClick();
        assertEquals(View.VISIBLE, blur.findViewById(R.id.ll_Top).getVisibility());
        assertEquals(View.VISIBLE, blur.findViewById(R.id.radial_Seek_Panel).getVisibility());
        EditActivity edit = next(blur, EditActivity.class);
        Bitmap handed = shown(edit, R.id.edit_image);
        // The handed picture keeps the on-screen 320x213 size.
        assertEquals(320, handed.getWidth());
        assertEquals(213, handed.getHeight());
        assertTrue(diff(sharpBand, handed.getPixel(260, 106)) <= 2);
        assertEquals(blurredTop, handed.getPixel(160, 0));
        assertSecondVisitOpensSimple(edit, R.id.btn_gradient_blur, GradientBlurActivity.class);
    }

    /** Each opening blocks with its progress dialog until the variants are built. */
    @Test
    public void everyOpeningWaitsForItsVariants() {
        for (Class<? extends Activity> type : List.of(CircleBlurActivity.class, GradientBlurActivity.class)) {
            int button = type == CircleBlurActivity.class ? R.id.btn_circle_blur : R.id.btn_gradient_blur;
            // A first opening runs with tasks inline, so the opening checked below is a repeat
            // visit.
            openFromHub(button, type);
            List<Runnable> queued = new ArrayList<>();
            // Tasks now go to the list instead of running, so the dialog is still up when checked.
            ShadowPausedAsyncTask.overrideExecutor(queued::add);
            openFromHub(button, type);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // Running the queued tasks by hand, then idling, must dismiss the dialog.
            queued.forEach(Runnable::run);
            idle();
            assertFalse(progress.isShowing());
            runTasksInline();
        }
    }

    /** On a picture larger than the screen, the zoom variant centres on the middle, then on the touched point. */
    @Test
    public void zoomVariantCentresOnTheTouchedPoint() {
        Bitmap large = picture(640, 426); // shown at 320x213
        Utility.original_bitmap = large;
        for (Class<? extends Activity> type : List.of(CircleBlurActivity.class, GradientBlurActivity.class)) {
            // Both screens must behave the same way, so the checks run on each of them.
            Activity blur = openFromHub(type == CircleBlurActivity.class ? R.id.btn_circle_blur : R.id.btn_gradient_blur, type);
            blur.findViewById(R.id.imag_blur_line).performClick();
            // (320, 213) is the middle of the 640x426 picture.
            assertOverlayOutsideFocus(blur, RadialBlur.doRadialBlur(large, 320, 213, 0.02f));
            drag(blur.findViewById(R.id.radial_overlay_image), 60, 60);
            // The drag point (60, 60) on the 320x213 display maps to (120, 120) on the picture, at
            // a scale of 2.
            assertOverlayOutsideFocus(blur, RadialBlur.doRadialBlur(large, 120, 120, 0.02f));
        }
    }

    private static void assertOverlayOutsideFocus(Activity blur, Bitmap variant) {
        Bitmap overlay = shown(blur, R.id.radial_overlay_image);
        // Scaled without filtering to the overlay size, so that pixels can be compared exactly.
        Bitmap expected = Bitmap.createScaledBitmap(variant, overlay.getWidth(), overlay.getHeight(), false);
        // Only (300, 210) is compared, near the bottom-right corner and away from both focus
        // positions.
        assertEquals(expected.getPixel(300, 210), overlay.getPixel(300, 210));
    }

    /** The transparent-border crop. */
    @Test
    public void transparencyCrop() throws Exception {
        CircleBlurActivity blur = openFromHub(R.id.btn_circle_blur, CircleBlurActivity.class);
        // The crop method is private, so it is called through reflection.
        Method crop = CircleBlurActivity.class.getDeclaredMethod("CropBitmapTransparency", Bitmap.class);
        crop.setAccessible(true);
        Bitmap clear = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // A bitmap with no visible pixel crops to null.
        assertNull(crop.invoke(blur, clear));
        clear.setPixel(4, 2, Color.RED);
        clear.setPixel(8, 4, Color.BLUE);
        // The visible pixels span x 4..8 and y 2..4, giving 5x3; red lands at (0, 0) and blue at
        // (4, 2).
        Bitmap cropped = (Bitmap) crop.invoke(blur, clear);
        assertEquals(5, cropped.getWidth());
        assertEquals(3, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(4, 2));
    }

    /** ExifUtils.doBlur radius, in-place and copy cases; RadialBlur smears toward the centre. */
    @Test
    public void doBlurAndRadialBlur() {
        assertSame(picture, ExifUtils.doBlur(picture, 0, true));
        // Radius 0 must leave the picture's pixels untouched as well.
        assertTrue(picture.sameAs(picture(60, 40)));

        // A 20x4 picture: columns 0..9 are black and 10..19 are white.
        int[] halves = new int[20 * 4];
        for (int i = 0; i < halves.length; i++) {
            halves[i] = i % 20 < 10 ? Color.BLACK : Color.WHITE;
        }
        Bitmap fixed = Bitmap.createBitmap(halves, 20, 4, Bitmap.Config.ARGB_8888);
        // Bitmaps built from an int array are immutable, so even with canReuseInBitmap true a copy
        // is blurred.
        Bitmap copied = ExifUtils.doBlur(fixed, 2, true);
        assertNotSame(fixed, copied);
        assertEquals(Color.BLACK, fixed.getPixel(9, 1));
        // Every row is the same, so the column pass keeps the row pass's 102.
        int softened = Color.rgb(102, 102, 102); // 2 of the 5 pixels around (9, 1) are white
        assertEquals(softened, copied.getPixel(9, 1));
        Bitmap edge = fixed.copy(Bitmap.Config.ARGB_8888, true);
        // false forces a copy even for the mutable bitmap, which stays black.
        assertNotSame(edge, ExifUtils.doBlur(edge, 2, false));
        assertEquals(Color.BLACK, edge.getPixel(9, 1));
        // true with a mutable bitmap blurs it in place and returns it.
        assertSame(edge, ExifUtils.doBlur(edge, 2, true));
        assertEquals(softened, edge.getPixel(9, 1));

        // With factor 0, every sample lands on the pixel itself.
        assertTrue(picture.sameAs(RadialBlur.doRadialBlur(picture, 30, 20, 0f)));
        Bitmap zoomed = RadialBlur.doRadialBlur(picture, 30, 20, 0.02f);
        // At the centre itself, every sample point is the centre.
        assertEquals(picture.getPixel(30, 20), zoomed.getPixel(30, 20));
        int corner = picture.getPixel(0, 0), centre = picture.getPixel(30, 20), smeared = zoomed.getPixel(0, 0);
        // Corner samples reach 18% of the way to the centre, so the smeared colour must lie
        // strictly between the corner's and the centre's.
        assertTrue(Color.red(smeared) > Color.red(corner) && Color.red(smeared) < Color.red(centre));
        assertTrue(Color.green(smeared) > Color.green(corner) && Color.green(smeared) < Color.green(centre));
    }
}
