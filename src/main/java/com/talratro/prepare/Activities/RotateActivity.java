/*
 * Shows the shared Utility.original_bitmap and turns it as the user rolls a horizontal wheel, with
 * the angle shown in whole degrees. Save captures the layout holding the turned image, stores that
 * capture back in Utility.original_bitmap and opens EditActivity; back opens EditActivity leaving
 * the bitmap as it was. Ads load only when the network is available.
 */
package com.talratro.prepare.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.shchurov.horizontalwheelview.HorizontalWheelView;
import com.talratro.prepare.R;
import com.talratro.prepare.classes.Utility;

import java.util.Locale;

public class RotateActivity extends AppCompatActivity {

    private HorizontalWheelView horizontalWheelView;
	Button btn_save,btn_back;
    LinearLayout rl_sticker;
    ImageView img_rotate;
    RelativeLayout layout_ads;
    private TextView tvAngle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);
        initViews();
        setupListeners();
        // Run once before any touch so the label and rotation match the wheel's starting angle.
        updateUi();
        getSupportActionBar().hide();

        layout_ads = (RelativeLayout)findViewById(R.id.layout_ads);
        if(Utility.isNetworkAvailable(getApplicationContext())){
            Utility.bannerAds(getApplicationContext(),layout_ads);
            Utility.fullScreenAd(getApplicationContext());
        }

		btn_save= (Button) findViewById(R.id.btn_save);
		btn_back= (Button) findViewById(R.id.btn_back);

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // The wheel and angle label are hidden before capture and shown again after it, for
                // when the user comes back to this screen.
                horizontalWheelView.setVisibility(View.GONE);
                tvAngle.setVisibility(View.GONE);
                rl_sticker.setDrawingCacheEnabled(true);
                // A copy is made because disabling the drawing cache can free the cached bitmap.
                Bitmap resizedBitmap = Bitmap.createBitmap(rl_sticker.getDrawingCache());
                rl_sticker.setDrawingCacheEnabled(false);
                horizontalWheelView.setVisibility(View.VISIBLE);
                tvAngle.setVisibility(View.VISIBLE);
                // Replaces the shared bitmap that initViews shows, so the turn is drawn into its
                // pixels.
                Utility.original_bitmap=resizedBitmap;
                Intent intent=new Intent(getApplicationContext(),EditActivity.class);
                startActivity(intent);
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // Leaves Utility.original_bitmap as it was, dropping any rotation.
                Intent intent=new Intent(getApplicationContext(),EditActivity.class);
                startActivity(intent);
			}
		});
    }

    private void initViews() {
        rl_sticker = (LinearLayout) findViewById(R.id.rl_sticker);
        horizontalWheelView = (HorizontalWheelView) findViewById(R.id.horizontalWheelView);
        tvAngle = (TextView) findViewById(R.id.tvAngle);
        img_rotate = (ImageView) findViewById(R.id.img_rotate);
        img_rotate.setImageBitmap(Utility.original_bitmap);
    }

    private void setupListeners() {
        horizontalWheelView.setListener(new HorizontalWheelView.Listener() {
            @Override
            public void onRotationChanged(double radians) {
                updateUi();
            }
        });
    }

    private void updateUi() {
        updateText();
        updateImage();
    }

    private void updateText() {
        // Rounds to whole degrees, e.g. 44.6 becomes "45°"; Locale.US keeps the digits plain
        // whatever the device language.
        String text = String.format(Locale.US, "%.0f\u00B0", horizontalWheelView.getDegreesAngle());
        tvAngle.setText(text);
    }

    private void updateImage() {
        float degrees = (float) horizontalWheelView.getDegreesAngle();
        // setRotation turns the view about its pivot, the centre by default, without changing the
        // bitmap.
        img_rotate.setRotation(degrees);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-syncs the label and rotation with the wheel's angle after state is restored.
        updateUi();
    }
}
