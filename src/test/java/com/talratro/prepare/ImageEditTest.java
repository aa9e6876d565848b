package com.talratro.prepare;

import static com.talratro.prepare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.talratro.prepare.Activities.ImageEdit;
import com.talratro.prepare.Activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {

    @Before
    public void setUp() {
        runTasksInline();
    }

    static Bitmap shown(Activity activity) {
        ImageView image = activity.findViewById(R.id.bottom_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** Job 1: the picked picture opens in ImageEdit. */
    @Test
    public void mainActivityOpensThePickedPictureInImageEdit() throws Exception {
        Bitmap picture = picture(60, 40);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(pictureUri(picture, "picked"))));
        ImageEdit edit = next(main, ImageEdit.class);

        Bitmap shown = shown(edit);
        assertEquals(60, shown.getWidth());
        assertEquals(picture.getPixel(30, 20), shown.getPixel(30, 20));
        assertTrue(main.isFinishing());
    }
}
