package com.talratro.prepare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.talratro.prepare.Activities.ImageEdit;
import com.talratro.prepare.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: MainActivity asks for a picture, the picture
 * given with -Dpicture (default: the sample in src/test/resources) is handed back as the picked
 * one, and the ImageEdit that MainActivity starts is built and drawn to target/launch.png.
 * Run it with: mvn -B test -Dtest=Launch -Dpicture=/path/to/picture.png
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        String picture = System.getProperty("picture", "src/test/resources/sample.png");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        System.out.println("MainActivity asks for: " + pick);

        Intent picked = new Intent().setData(Uri.fromFile(new File(picture).getAbsoluteFile()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        Intent edit = shadowOf(main).getNextStartedActivity();
        System.out.println("MainActivity starts: " + edit);

        // The host's part: build the activity that was asked for and show it.
        Activity imageEdit = Robolectric.buildActivity(ImageEdit.class, edit).setup().get();
        View screen = imageEdit.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File("target/launch.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("ImageEdit drawn to " + out.getAbsolutePath());
    }
}
