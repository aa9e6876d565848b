/*
 * These tests cover the sticker features of ImageEdit and the DBHelper store behind them. Built-in
 * stickers are picked in StickerAvtivity, started for request code 150. The picker records the
 * drawable id in its static stiker_image, and returnResult hands its result back to ImageEdit,
 * where the sticker appears on the root layout above the picture. Touches then move, select or
 * delete stickers. Categories stored through DBHelper become buttons that fill offlineGrid.
 * ImageEdit's private stickerViews list is read by reflection to check selection order.
 */
package com.talratro.prepare;

import static com.talratro.prepare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talratro.prepare.Activities.ImageEdit;
import com.talratro.prepare.Activities.StickerAvtivity;
import com.talratro.prepare.StickerView.StickerView1;
import com.talratro.prepare.database.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /**
     * The Robolectric application, for the explicit intent, resource decoding and DBHelper.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The 120x80 reference picture; the sticker geometry below is worked out on its size.
     */
    private final Bitmap picture = picture(120, 80);

    @Before
    public void setUp() {
        runTasksInline();
        // Zeroed so the picker's assert can only pass if this pick set it.
        StickerAvtivity.stiker_image = 0;
    }

    private ImageEdit openImageEdit() throws Exception {
        // Explicit component intent carrying the image_Uri of the picture, written as "face".
        return open(ImageEdit.class, new Intent(app, ImageEdit.class)
                .putExtra("image_Uri", pictureUri(picture, "face")));
    }

    /** Presses addsticker, taps cell `cell` of the picker's grid `grid` and hands the result back. */
    private void pickSticker(ImageEdit edit, int grid, int cell, int drawable) {
        edit.findViewById(R.id.addsticker).performClick();
        // The peek leaves the intent in place for next to build the picker from.
        assertEquals(150, shadowOf(edit).peekNextStartedActivityForResult().requestCode);
        StickerAvtivity picker = next(edit, StickerAvtivity.class);
        RecyclerView cells = picker.findViewById(grid);
        // One tap on a grid cell picks the sticker and ends the picker with RESULT_OK right away.
        cells.getChildAt(cell).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(drawable, StickerAvtivity.stiker_image);
        // The picker's result goes back to the hub, which adds the sticker.
        returnResult(edit, picker);
    }

    /**
     * A single-colour 20x20 PNG, used both as a stored blob and as the bytes expected back from
     * the store.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Reflection reads the private field by name, so renaming it breaks these tests.
     */
    private static List<?> stickerViews(ImageEdit edit) throws Exception {
        Field field = ImageEdit.class.getDeclaredField("stickerViews");
        field.setAccessible(true);
        return (List<?>) field.get(edit);
    }

    /** A picked sticker lands on the picture, moves, is selected and brought to top, and is deleted. */
    @Test
    public void pickedStickersMoveSelectAndDelete() throws Exception {
        ImageEdit edit = openImageEdit();
        ViewGroup root = edit.findViewById(R.id.root);
        // Centre pixel of the 48x48 yellow sticker, compared with the centre of the sticker on
        // screen.
        int yellow = BitmapFactory.decodeResource(app.getResources(), R.drawable.yellow).getPixel(24, 24);

        pickSticker(edit, R.id.recy_bald_beard, 4, R.drawable.yellow);
        // The root holds the picture plus one sticker view.
        assertEquals(2, root.getChildCount());
        View first = root.getChildAt(1);
        assertTrue(first instanceof StickerView1);
        // 48x48 centred on the 120x80 picture: (36,16)-(84,64).
        assertEquals(yellow, drawn(root).getPixel(60, 40));

        // Dragging from the centre 30 pixels left moves the sticker to (6,16)-(54,64). (30,40) is
        // then yellow, and (70,40) shows the picture again.
        drag(root, 60, 40, 45, 40, 30, 40);
        Bitmap moved = drawn(root);
        assertEquals(yellow, moved.getPixel(30, 40));
        assertEquals(picture.getPixel(70, 40), moved.getPixel(70, 40));

        pickSticker(edit, R.id.recy_pimple_scar, 0, R.drawable.monster_01);
        // The newest sticker is the root's last child and the last entry of stickerViews.
        View second = root.getChildAt(2);
        // The red delete corner shows which sticker is in edit: the new one at (36,16), not (6,16).
        Bitmap two = drawn(root);
        assertEquals(Color.RED, two.getPixel(36, 8));
        assertEquals(picture.getPixel(6, 8), two.getPixel(6, 8));
        assertSame(second, stickerViews(edit).get(1));

        // (15,40) lies only inside the first sticker (x 6..54), not the second (x 36..84). Tapping
        // it selects the first, moves its delete corner to (6,8) and puts it last in stickerViews.
        drag(root, 15, 40);
        Bitmap selected = drawn(root);
        assertEquals(Color.RED, selected.getPixel(6, 8));
        assertEquals(picture.getPixel(36, 8), selected.getPixel(36, 8));
        assertEquals(Arrays.asList(second, first), stickerViews(edit));

        // The delete corner sits on the selected sticker's top-left (6,16). Tapping it removes
        // that sticker from both the root and the list, leaving the second.
        drag(root, 6, 16);
        assertEquals(2, root.getChildCount());
        assertSame(second, root.getChildAt(1));
        assertEquals(Arrays.asList(second), stickerViews(edit));
        assertEquals(picture.getPixel(20, 40), drawn(root).getPixel(20, 40));
    }

    /** Stored categories become buttons; one fills offlineGrid, back hides it, an item becomes a sticker. */
    @Test
    public void storedCategoryImagesBecomeStickers() throws Exception {
        DBHelper db = new DBHelper(app);
        db.open();
        // Two hats images and one wigs image are stored before ImageEdit opens, so its sticker bar
        // is built from them.
        db.insertImage(png(Color.RED), "hats0", "hats");
        db.insertImage(png(Color.GREEN), "hats1", "hats");
        db.insertImage(png(Color.BLUE), "wigs0", "wigs");
        db.close();

        ImageEdit edit = openImageEdit();
        ViewGroup scroll = edit.findViewById(R.id.sticker_scroll);
        // All categories share one row, hats then wigs. Each button shows its category's first
        // stored image: red for hats0, blue for wigs0.
        assertEquals(1, scroll.getChildCount());
        ViewGroup row = (ViewGroup) scroll.getChildAt(0);
        assertEquals(2, row.getChildCount());
        ImageButton hats = (ImageButton) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        ImageButton wigs = (ImageButton) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals(Color.RED, ((BitmapDrawable) hats.getDrawable()).getBitmap().getPixel(10, 10));
        assertEquals(Color.BLUE, ((BitmapDrawable) wigs.getDrawable()).getBitmap().getPixel(10, 10));

        GridView grid = edit.findViewById(R.id.offlineGrid);
        // Tapping hats shows the grid with the category's two images once the looper has run.
        hats.performClick();
        idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        // With the grid showing, back only hides it: no leave dialog, and the screen stays.
        edit.onBackPressed();
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(edit.isFinishing());

        hats.performClick();
        idle();
        // Cell 1 is hats1, whose thumbnail is green.
        View cell = grid.getChildAt(1);
        ImageView thumbnail = cell.findViewById(R.id.imageView1);
        assertEquals(Color.GREEN, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(10, 10));
        grid.performItemClick(cell, 1, 1);
        idle();

        ViewGroup root = edit.findViewById(R.id.root);
        // Picking an item hides the grid and adds its image as a sticker at the centre of the
        // picture.
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertTrue(root.getChildAt(1) instanceof StickerView1);
        assertEquals(Color.GREEN, drawn(root).getPixel(60, 40));

        // Another category tapped while the grid shows hats: the grid keeps its items until the
        // new ones are handed over on the main thread.
        hats.performClick();
        idle();
        // Without an idle, the grid still holds hats, so item 1 adds another hats sticker, the
        // third child.
        wigs.performClick();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(3, root.getChildCount());
        idle();
        // After the looper runs, the grid holds wigs' single image.
        assertEquals(1, grid.getAdapter().getCount());
    }

    /** DBHelper's name and category answers, orders and a missing image. */
    @Test
    public void dbHelperAnswersByNameAndCategory() {
        DBHelper db = new DBHelper(app);
        // On an empty store both lookups answer "" rather than null.
        assertEquals("", db.Exist("wigs0"));
        assertEquals("", db.isExist("wigs"));

        // This insert comes before open and is still found after close, so writes and lookups here
        // work whether or not open was called.
        db.insertImage(png(Color.BLUE), "wigs0", "wigs");
        db.open();
        db.insertImage(png(Color.RED), "hats0", "hats");
        db.insertImage(png(Color.GREEN), "hats1", "hats");
        // An image may have no category; it is then left out of the category list below.
        db.insertImage(png(Color.BLACK), "loose", null);
        // Exist matches image names and isExist matches categories; a category passed to Exist, or
        // a name passed to isExist, gives "".
        assertEquals("hats1", db.Exist("hats1"));
        assertEquals("", db.Exist("hats"));
        assertEquals("hats", db.isExist("hats"));
        assertEquals("", db.isExist("hats0"));
        db.close();

        assertEquals("wigs0", db.Exist("wigs0"));
        assertEquals("wigs", db.isExist("wigs"));
        // Names come back in insertion order. Categories are listed once each, by first insertion:
        // wigs, then hats.
        assertEquals(Arrays.asList("hats0", "hats1"), db.getcatnames("hats"));
        assertEquals(Arrays.asList("wigs", "hats"), db.retriveCategoryNmae());
        // A missing name gives null, and a stored one gives back the exact PNG bytes.
        assertNull(db.retreiveImageFromDB1("hats2"));
        assertArrayEquals(png(Color.GREEN), db.retreiveImageFromDB1("hats1"));
        // A second image under an existing name throws SQLException, so names are unique.
        assertThrows(SQLException.class, () -> db.insertImage(png(Color.RED), "hats0", "hats"));
    }
}
