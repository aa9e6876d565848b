package com.talratro.prepare.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talratro.prepare.NewGradient.Constant;
import com.talratro.prepare.NewGradient.Glob;
import com.talratro.prepare.R;
import com.talratro.prepare.classes.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The second hub: shows Utility.original_bitmap and opens the five tools on it, each handed the
 * picture the way it reads it. Their save or next starts a new EditActivity with the result.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView edit_image;
    Button btn_rotate, btn_watermark, btn_adjust, btn_circle_blur, btn_gradient_blur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        edit_image = (ImageView) findViewById(R.id.edit_image);
        edit_image.setImageBitmap(Utility.original_bitmap);

        btn_rotate = (Button) findViewById(R.id.btn_rotate);
        btn_watermark = (Button) findViewById(R.id.btn_watermark);
        btn_adjust = (Button) findViewById(R.id.btn_adjust);
        btn_circle_blur = (Button) findViewById(R.id.btn_circle_blur);
        btn_gradient_blur = (Button) findViewById(R.id.btn_gradient_blur);

        btn_rotate.setOnClickListener(this);
        btn_watermark.setOnClickListener(this);
        btn_adjust.setOnClickListener(this);
        btn_circle_blur.setOnClickListener(this);
        btn_gradient_blur.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rotate:
                startActivity(new Intent(this, RotateActivity.class));
                break;
            case R.id.btn_watermark:
                startActivity(new Intent(this, WatermarkActivity.class));
                break;
            case R.id.btn_adjust:
                // AdjustActivity decodes its picture from the "image_Uri" extra.
                File file = new File(getFilesDir(), "edit.png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    Utility.original_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent adjust = new Intent(this, AdjustActivity.class);
                adjust.putExtra("image_Uri", Uri.fromFile(file).toString());
                startActivity(adjust);
                break;
            case R.id.btn_circle_blur:
                startBlur(new Intent(this, CircleBlurActivity.class));
                break;
            case R.id.btn_gradient_blur:
                startBlur(new Intent(this, GradientBlurActivity.class));
                break;
        }
    }

    /**
     * The blur screens read Constant.bitmap and size their picture frame from Glob. They fit the
     * picture to the screen: landscape and square to its width, portrait to its height and then,
     * if still too wide, to its width. The frame gets that same size, so the whole picture shows.
     */
    private void startBlur(Intent intent) {
        Bitmap bitmap = Utility.original_bitmap;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float s = (float) bitmap.getWidth() / bitmap.getHeight();
        float z = (float) bitmap.getHeight() / bitmap.getWidth();
        float width = metrics.widthPixels;
        float height = width * z;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            height = metrics.heightPixels;
            width = height * s;
            if (width > metrics.widthPixels) {
                width = metrics.widthPixels;
                height = width * z;
            }
        }
        Constant.bitmap = bitmap;
        Glob.GalleryBitmapWidth = (int) width;
        Glob.GalleryBitmapHeigt = (int) height;
        startActivity(intent);
    }
}
