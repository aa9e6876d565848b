/*
 * Shows the shared bitmap in Utility.original_bitmap and lets the user lay one of three watermark
 * drawables over it, or none. Saving captures the lay_ss layout, base image plus any visible
 * watermark, as a new bitmap. That bitmap replaces Utility.original_bitmap, and EditActivity is
 * opened. The screen relies on an earlier screen having set that shared bitmap before it starts.
 */
package com.talratro.prepare.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talratro.prepare.R;
import com.talratro.prepare.classes.Utility;

public class WatermarkActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView img_watermark;
    Button none, btn1, btn2, btn3;
    ImageView watermark_img;
    ImageButton savefinal;
    Button btn_back;
    RelativeLayout save_layout;
    LinearLayout bottom_lay;
    RelativeLayout lay_ss;
    RelativeLayout layout_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);

        getSupportActionBar().hide();

        layout_ads = (RelativeLayout) findViewById(R.id.layout_ads);
        // Banner and full-screen ads are requested only when Utility reports a network connection;
        // otherwise layout_ads is left as the layout defines it.
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            Utility.bannerAds(getApplicationContext(),layout_ads);
            Utility.fullScreenAd(getApplicationContext());
        }

        img_watermark = (ImageView) findViewById(R.id.img_watermark);
        watermark_img = (ImageView) findViewById(R.id.watermark_img);
        // Base image for the preview and the capture; it comes from Utility.original_bitmap, not
        // from an Intent extra.
        img_watermark.setImageBitmap(Utility.original_bitmap);

        savefinal = (ImageButton) findViewById(R.id.savefinal);
        btn_back = (Button) findViewById(R.id.btn_back);
        save_layout = (RelativeLayout) findViewById(R.id.save_layout);
        lay_ss = (RelativeLayout) findViewById(R.id.lay_ss);
        bottom_lay = (LinearLayout) findViewById(R.id.bottom_lay);


        savefinal.setOnClickListener(this);
        none = (Button) findViewById(R.id.none);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);

        none.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a new EditActivity without finishing this one, and the shared bitmap is
                // left untouched, so no watermark is applied on this path.
                Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                startActivity(intent);
            }
        });

    }



    @Override
    public void onClick(View v) {

        // Each watermark button makes the overlay visible and swaps its drawable, so only the last
        // choice is shown; none hides it, so nothing is drawn over the image.
        switch (v.getId()) {
            case R.id.none:
                watermark_img.setVisibility(View.GONE);
                break;
            case R.id.btn1:
                watermark_img.setVisibility(View.VISIBLE);
                watermark_img.setImageResource(R.drawable.watermark1);


                break;
            case R.id.btn2:
                watermark_img.setVisibility(View.VISIBLE);
                watermark_img.setImageResource(R.drawable.watermark2);

                break;
            case R.id.btn3:
                watermark_img.setVisibility(View.VISIBLE);
                watermark_img.setImageResource(R.drawable.watermark3);

                break;


            case R.id.savefinal:
                // Hidden for the capture, and shown again after it for when the user comes back.
                save_layout.setVisibility(View.GONE);
                bottom_lay.setVisibility(View.GONE);


                // The cache bitmap is copied before the cache is switched off, because turning it
                // off releases that cached bitmap.
                lay_ss.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(lay_ss.getDrawingCache());
                lay_ss.setDrawingCacheEnabled(false);
                save_layout.setVisibility(View.VISIBLE);
                bottom_lay.setVisibility(View.VISIBLE);
                // Replacing the shared bitmap hands the watermarked result to EditActivity and to
                // any later screen that reads Utility.original_bitmap.
                Utility.original_bitmap = bitmap;

                startActivity(new Intent(this, EditActivity.class));

                break;

        }
    }


}
