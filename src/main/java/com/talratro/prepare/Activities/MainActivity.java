/*
 * Launcher with no layout of its own: it opens the system picker for any image type at creation
 * and, on a picked picture, starts ImageEdit with that picture's content URI as the "image_Uri"
 * string extra. It then finishes on every result.
 */
package com.talratro.prepare.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: asks for a picture and opens ImageEdit on it with the "image_Uri" extra.
 */
public class MainActivity extends AppCompatActivity {

    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // The request code comes back in onActivityResult, which starts ImageEdit only when it
        // matches.
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, ImageEdit.class);
            intent.putExtra("image_Uri", data.getData().toString());
            startActivity(intent);
        }
        // Runs on cancel as well as success, so backing out of the picker closes this screen, and
        // back from ImageEdit does not return here.
        finish();
    }
}
