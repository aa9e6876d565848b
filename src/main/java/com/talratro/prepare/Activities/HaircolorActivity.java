/*
 * Lets the user tint hair or skin on a photo and hands the result to EditActivity. onCreate
 * decodes the picture named by the "image_Uri" extra, shrinks a copy to fit the screen, and places
 * it with an overlay bitmap in a PaintView inside paintlayout. Toolbar listeners switch between
 * draw and zoom modes, show the brush-size and alpha sliders, open the colour palettes or clear
 * the colours. Palette clicks pass a colour index pair or an RGB triple, plus alphaValue, to the
 * PaintView. saveImage writes the PaintView's bitmap as a PNG, registers it with MediaStore and
 * starts EditActivity with its Uri. onCreate must finish without closing the screen first, because
 * almost every handler uses imageview.
 */
package com.talratro.prepare.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talratro.prepare.R;
import com.talratro.prepare.classes.PaintView;
import com.talratro.prepare.classes.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class HaircolorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so one value is shared by every instance and is readable without a reference to this
     * activity. onCreate and the colour button set it false; the zoom button sets it true.
     */
    public static boolean EraseORColor_ValuePass = true;
    private static int MAX_IMAGE_DIMENSION;
    /**
     * Static like the field above. The draw button sets it false; the zoom button, the colour
     * button and onCreate set it true.
     */
    public static boolean flag = true;
    private Bitmap OriginalImages;
    private ImageButton ScrollClose;
    /**
     * Shade chosen in the sub-palette, 1 to 7, set by SubColorOnClick just before it is passed to
     * imageview.
     */
    private int SubButtonNo;
    private ImageButton back;
    private ImageButton brush;
    private ImageButton btndraw;
    private ImageButton btnzoom;
    /**
     * Main palette colour chosen in ColorOnClick, 1 to 19. It is 0, the int default, until a main
     * colour is picked, and SubColorOnClick passes whatever value it holds.
     */
    private int buttonNo;
    private ImageButton color;
    /**
     * Initialised with the activity itself; the dialogs use it as their context.
     */
    private Context context = this;
    ProgressDialog progressDialog;
    Uri savedUri;
    /**
     * brushSize changes only through the size slider. alphaValue starts at 80, follows the alpha
     * slider, and is forced to 100 by each colour-button click in skin mode.
     */
    int brushSize, alphaValue = 80;
    private ImageButton reset;
    RelativeLayout eraseSizeLayout, alphaSizeLayout;
    HorizontalScrollView transparentColorsScroll, skinColorsScroll;
    LinearLayout subColorsLayout;
    TextView hairTitleLabel;
    ImageButton helpButton;
    private RelativeLayout paintlayout;
    private SeekBar seekBar, seekBarAlpha;
    private PaintView imageview;
    /**
     * Marker written to the "Myhair" preferences on the first hair-mode visit; onCreate compares
     * the stored value with it to decide whether the help overlay appears.
     */
    private String name = "FirsttimeEnteredhair";
    private int mImageWidth;
    private int mImageHeight;
    TextView brushLabel, drawLabel, zoomLabel, colorLabel, resetLabel;

    private Uri selectedImage = null;

    /**
     * Reports whether any network whose type name is WIFI or MOBILE, in any letter case, is
     * connected. All other network types are ignored, so a device reachable only through them gets
     * false.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // Both flags are only ever set to true, so one connected network of either type is enough,
        // whatever order the networks come in.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        System.out.print(" haveConnectedWifi :- " + haveConnectedWifi);
        System.out.print(" haveConnectedMobile :- " + haveConnectedMobile);

        return (haveConnectedWifi || haveConnectedMobile);
    }

    /**
     * Scales along the longer side and keeps the aspect ratio. A 400 x 800 portrait with width 300
     * and height 600 gets factor 600 / 800 = 0.75 and becomes 300 x 600. An 800 x 400 landscape
     * with width 300 gets factor 0.375 and becomes 300 x 150. A square image takes the width
     * branch, and there height is not consulted, so the result can be taller than height.
     */
    public static Bitmap scaleToFitWidth(Bitmap b, int width, int height) {
        float factor;
        if (b.getHeight() > b.getWidth()) {
            factor = height / (float) b.getHeight();
            return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * factor), height, true);
        } else {
            factor = width / (float) b.getWidth();
            return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight() * factor), true);
        }
    }

    /**
     * Records the chosen base colour, retints the seven sub-palette buttons with its shades, and
     * swaps the main palette for the sub-palette. The numbers follow the order used in
     * SetTintforButton, so buttonNo 6 is the button tinted #2196F3, and its shades come from
     * SetTintforButtonBlue. An id not listed here leaves every field and view unchanged.
     */
    public void ColorOnClick(View view) {
        switch (view.getId()) {
            case R.id.color1:
                buttonNo = 1;
                SetTintforButtonRed();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color10:
                buttonNo = 10;
                SetTintforButtonGreen();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color11:
                buttonNo = 11;
                SetTintforButtonLightGreen();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color12:
                buttonNo = 12;
                SetTintforButtonLime();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color13:
                buttonNo = 13;
                SetTintforButtonYellow();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color14:
                buttonNo = 14;
                SetTintforButtonAmber();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color15:
                buttonNo = 15;
                SetTintforButtonOrange();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color16:
                buttonNo = 16;
                SetTintforButtonDeepOrange();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color17:
                buttonNo = 17;
                SetTintforButtonBrown();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color18:
                buttonNo = 18;
                SetTintforButtonGray();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color19:
                buttonNo = 19;
                SetTintforButtonBlueGray();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color2:
                buttonNo = 2;
                SetTintforButtonPink();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color3:
                buttonNo = 3;
                SetTintforButtonPurple();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color4:
                buttonNo = 4;
                SetTintforButtonDeepPurple();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color5:
                buttonNo = 5;
                SetTintforButtonIndigo();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color6:
                buttonNo = 6;
                SetTintforButtonBlue();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color7:
                buttonNo = 7;
                SetTintforButtonLightBlue();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color8:
                buttonNo = 8;
                SetTintforButtonCyan();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.color9:
                buttonNo = 9;
                SetTintforButtonTeal();
                transparentColorsScroll.setVisibility(View.INVISIBLE);
                subColorsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the confirm-leave dialog from the dialogbox_back layout. Yes closes the dialog and
     * finishes the activity; No only closes the dialog.
     */
    public void DialogBoxClass_Back() {
        final Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.dialogbox_back);
        Button noButton = (Button) dialog.findViewById(R.id.dialogButton_no);
        ((Button) dialog.findViewById(R.id.dialogButtonyes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
                HaircolorActivity.this.finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Reads the marker that StoreSharedPreference writes under the same file and key.
     */
    public String GetSharedPreference() {
        // Returns null when "firstcheck" has never been stored.
        String value = getSharedPreferences("Myhair", MODE_PRIVATE).getString("firstcheck", null);
        System.out.println("+++++++++++++++++++  value name 2" + value);
        return value;
    }

    /**
     * Sizes paintlayout to the pixel size of OriginalImages and centres it in its parent.
     */
    public void ResetCanvasBitmap() {
        System.out.print("I_width" + OriginalImages.getWidth() + "I_height" + OriginalImages.getHeight());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(OriginalImages.getWidth(), OriginalImages.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        paintlayout.setLayoutParams(params);
    }

    /**
     * Tints the 19 main palette buttons. MULTIPLY multiplies each channel of the button image by
     * the tint, so white areas take the full colour and black areas stay black. The position of
     * each colour here is the buttonNo that ColorOnClick assigns to that button.
     */
    public void SetTintforButton() {
        ImageButton color1 = (ImageButton) findViewById(R.id.color1);
        ImageButton color2 = (ImageButton) findViewById(R.id.color2);
        ImageButton color3 = (ImageButton) findViewById(R.id.color3);
        ImageButton color4 = (ImageButton) findViewById(R.id.color4);
        ImageButton color5 = (ImageButton) findViewById(R.id.color5);
        ImageButton color6 = (ImageButton) findViewById(R.id.color6);
        ImageButton color7 = (ImageButton) findViewById(R.id.color7);
        ImageButton color8 = (ImageButton) findViewById(R.id.color8);
        ImageButton color9 = (ImageButton) findViewById(R.id.color9);
        ImageButton color10 = (ImageButton) findViewById(R.id.color10);
        ImageButton color11 = (ImageButton) findViewById(R.id.color11);
        ImageButton color12 = (ImageButton) findViewById(R.id.color12);
        ImageButton color13 = (ImageButton) findViewById(R.id.color13);
        ImageButton color14 = (ImageButton) findViewById(R.id.color14);
        ImageButton color15 = (ImageButton) findViewById(R.id.color15);
        ImageButton color16 = (ImageButton) findViewById(R.id.color16);
        ImageButton color17 = (ImageButton) findViewById(R.id.color17);
        ImageButton color18 = (ImageButton) findViewById(R.id.color18);
        ImageButton color19 = (ImageButton) findViewById(R.id.color19);

        color1.setColorFilter(Color.parseColor("#f44336"), Mode.MULTIPLY);
        color2.setColorFilter(Color.parseColor("#E91E63"), Mode.MULTIPLY);
        color3.setColorFilter(Color.parseColor("#9C27B0"), Mode.MULTIPLY);
        color4.setColorFilter(Color.parseColor("#673AB7"), Mode.MULTIPLY);
        color5.setColorFilter(Color.parseColor("#3F51B5"), Mode.MULTIPLY);
        color6.setColorFilter(Color.parseColor("#2196F3"), Mode.MULTIPLY);
        color7.setColorFilter(Color.parseColor("#03A9F4"), Mode.MULTIPLY);
        color8.setColorFilter(Color.parseColor("#00BCD4"), Mode.MULTIPLY);
        color9.setColorFilter(Color.parseColor("#009688"), Mode.MULTIPLY);
        color10.setColorFilter(Color.parseColor("#4CAF50"), Mode.MULTIPLY);
        color11.setColorFilter(Color.parseColor("#8BC34A"), Mode.MULTIPLY);
        color12.setColorFilter(Color.parseColor("#CDDC39"), Mode.MULTIPLY);
        color13.setColorFilter(Color.parseColor("#FFEB3B"), Mode.MULTIPLY);
        color14.setColorFilter(Color.parseColor("#FFC107"), Mode.MULTIPLY);
        color15.setColorFilter(Color.parseColor("#FF9800"), Mode.MULTIPLY);
        color16.setColorFilter(Color.parseColor("#FF5722"), Mode.MULTIPLY);
        color17.setColorFilter(Color.parseColor("#795548"), Mode.MULTIPLY);
        color18.setColorFilter(Color.parseColor("#9E9E9E"), Mode.MULTIPLY);
        color19.setColorFilter(Color.parseColor("#607D8B"), Mode.MULTIPLY);
    }

    /**
     * Each SetTintforButton method tints the same seven sub-palette buttons with seven shades of
     * one hue, running from light to dark. Shade 4 is always the base colour that SetTintforButton
     * puts on the matching main button; here that is #FFC107, main button 14. Because the same
     * seven views are reused, only the most recently chosen hue is ever shown.
     */
    public void SetTintforButtonAmber() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#FFE082"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#FFD54F"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#FFCA28"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#FFC107"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#FFB300"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#FFA000"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#FF8F00"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 6. Shade 4, #2196F3, matches that button's colour.
     */
    public void SetTintforButtonBlue() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#90CAF9"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#64B5F6"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#42A5F5"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#2196F3"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#1E88E5"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#1976D2"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#1565C0"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 19. Shade 4, #607D8B, matches that button's colour.
     */
    public void SetTintforButtonBlueGray() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#B0BEC5"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#90A4AE"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#78909C"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#607D8B"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#546E7A"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#455A64"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#37474F"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 17. Shade 4, #795548, matches that button's colour.
     */
    public void SetTintforButtonBrown() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#BCAAA4"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#A1887F"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#8D6E63"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#795548"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#6D4C41"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#5D4037"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#4E342E"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 8. Shade 4, #00BCD4, matches that button's colour.
     */
    public void SetTintforButtonCyan() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#80DEEA"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#4DD0E1"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#26C6DA"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#00BCD4"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#00ACC1"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#0097A7"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#00838F"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 16. Shade 4, #FF5722, matches that button's colour.
     */
    public void SetTintforButtonDeepOrange() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#FFAB91"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#FF8A65"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#FF7043"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#FF5722"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#F4511E"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#E64A19"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#D84315"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 4. Shade 4, #673AB7, matches that button's colour.
     */
    public void SetTintforButtonDeepPurple() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#B39DDB"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#9575CD"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#7E57C2"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#673AB7"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#5E35B1"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#512DA8"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#4527A0"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 18. Shade 4, #9E9E9E, matches that button's colour.
     */
    public void SetTintforButtonGray() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#EEEEEE"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#E0E0E0"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#BDBDBD"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#9E9E9E"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#757575"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#616161"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#424242"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 10. Shade 4, #4CAF50, matches that button's colour.
     */
    public void SetTintforButtonGreen() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#A5D6A7"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#81C784"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#66BB6A"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#4CAF50"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#43A047"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#388E3C"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#2E7D32"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 5. Shade 4, #3F51B5, matches that button's colour.
     */
    public void SetTintforButtonIndigo() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#9FA8DA"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#7986CB"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#5C6BC0"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#3F51B5"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#3949AB"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#303F9F"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#283593"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 7. Shade 4, #03A9F4, matches that button's colour.
     */
    public void SetTintforButtonLightBlue() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#81D4FA"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#4FC3F7"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#29B6F6"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#03A9F4"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#039BE5"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#0288D1"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#0277BD"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 11. Shade 4, #8BC34A, matches that button's colour.
     */
    public void SetTintforButtonLightGreen() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#C5E1A5"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#AED581"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#9CCC65"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#8BC34A"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#7CB342"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#689F38"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#558B2F"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 12. Shade 4, #CDDC39, matches that button's colour.
     */
    public void SetTintforButtonLime() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#E6EE9C"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#DCE775"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#D4E157"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#CDDC39"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#C0CA33"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#AFB42B"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#9E9D24"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 15. Shade 4, #FF9800, matches that button's colour.
     */
    public void SetTintforButtonOrange() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#FFCC80"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#FFB74D"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#FFA726"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#FF9800"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#FB8C00"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#F57C00"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#EF6C00"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 2. Shade 4, #E91E63, matches that button's colour.
     */
    public void SetTintforButtonPink() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#F48FB1"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#F06292"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#EC407A"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#E91E63"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#D81B60"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#C2185B"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#AD1457"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 3. Shade 4, #9C27B0, matches that button's colour.
     */
    public void SetTintforButtonPurple() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#CE93D8"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#BA68C8"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#AB47BC"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#9C27B0"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#8E24AA"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#7B1FA2"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#6A1B9A"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 1. Shade 4, #f44336, matches that button's colour.
     */
    public void SetTintforButtonRed() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#ef9a9a"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#e57373"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#ef5350"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#f44336"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#e53935"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#d32f2f"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#c62828"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 9. Shade 4, #009688, matches that button's colour.
     */
    public void SetTintforButtonTeal() {
        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#80CBC4"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#4DB6AC"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#26A69A"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#009688"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#00897B"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#00796B"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#00695C"), Mode.MULTIPLY);
    }

    /**
     * Shades for main button 13. Shade 4, #FFEB3B, matches that button's colour.
     */
    public void SetTintforButtonYellow() {

        ImageButton subcolor1 = (ImageButton) findViewById(R.id.Subcolor1);
        ImageButton subcolor2 = (ImageButton) findViewById(R.id.Subcolor2);
        ImageButton subcolor3 = (ImageButton) findViewById(R.id.Subcolor3);
        ImageButton subcolor4 = (ImageButton) findViewById(R.id.Subcolor4);
        ImageButton subcolor5 = (ImageButton) findViewById(R.id.Subcolor5);
        ImageButton subcolor6 = (ImageButton) findViewById(R.id.Subcolor6);
        ImageButton subcolor7 = (ImageButton) findViewById(R.id.Subcolor7);

        subcolor1.setColorFilter(Color.parseColor("#FFF59D"), Mode.MULTIPLY);
        subcolor2.setColorFilter(Color.parseColor("#FFF176"), Mode.MULTIPLY);
        subcolor3.setColorFilter(Color.parseColor("#FFEE58"), Mode.MULTIPLY);
        subcolor4.setColorFilter(Color.parseColor("#FFEB3B"), Mode.MULTIPLY);
        subcolor5.setColorFilter(Color.parseColor("#FDD835"), Mode.MULTIPLY);
        subcolor6.setColorFilter(Color.parseColor("#FBC02D"), Mode.MULTIPLY);
        subcolor7.setColorFilter(Color.parseColor("#F9A825"), Mode.MULTIPLY);
    }

    /**
     * Passes one of 19 fixed skin tones to imageview: the current alphaValue first, then three
     * colour components from 0 to 255. After the skin-mode colour button sets alphaValue to 100,
     * col1 sends (100, 255, 223, 196). Moving the alpha slider later replaces the 100. Unknown ids
     * do nothing.
     */
    public void SkinColorOnClick(View view) {
        switch (view.getId()) {
            case R.id.col1:
                this.imageview.setcolorofskin(this.alphaValue, 255, 223, 196);
                return;
            case R.id.col2:
                this.imageview.setcolorofskin(this.alphaValue, 240, 213, 190);
                return;
            case R.id.col3:
                this.imageview.setcolorofskin(this.alphaValue, 238, 206, 179);
                return;
            case R.id.col4:
                this.imageview.setcolorofskin(this.alphaValue, 225, 184, 153);
                return;
            case R.id.col5:
                this.imageview.setcolorofskin(this.alphaValue, 229, 194, 152);
                return;
            case R.id.col6:
                this.imageview.setcolorofskin(this.alphaValue, 255, 220, 178);
                return;
            case R.id.col7:
                this.imageview.setcolorofskin(this.alphaValue, 229, 184, 143);
                return;
            case R.id.col8:
                this.imageview.setcolorofskin(this.alphaValue, 229, 160, 115);
                return;
            case R.id.col9:
                this.imageview.setcolorofskin(this.alphaValue, 231, 158, 109);
                return;
            case R.id.col10:
                this.imageview.setcolorofskin(this.alphaValue, 219, 144, 101);
                return;
            case R.id.col11:
                this.imageview.setcolorofskin(this.alphaValue, 206, 150, 124);
                return;
            case R.id.col12:
                this.imageview.setcolorofskin(this.alphaValue, 198, 120, 86);
                return;
            case R.id.col13:
                this.imageview.setcolorofskin(this.alphaValue, 186, 108, 73);
                return;
            case R.id.col14:
                this.imageview.setcolorofskin(this.alphaValue, 165, 114, 87);
                return;
            case R.id.col15:
                this.imageview.setcolorofskin(this.alphaValue, 240, 200, 201);
                return;
            case R.id.col16:
                this.imageview.setcolorofskin(this.alphaValue, 221, 168, 160);
                return;
            case R.id.col17:
                this.imageview.setcolorofskin(this.alphaValue, 185, 124, 109);
                return;
            case R.id.col18:
                this.imageview.setcolorofskin(this.alphaValue, 168, 117, 108);
                return;
            case R.id.col19:
                this.imageview.setcolorofskin(this.alphaValue, 173, 100, 82);
                return;
            default:
                return;
        }
    }

    /**
     * commit() writes the marker synchronously before returning, so a GetSharedPreference call
     * that follows already sees it.
     */
    public void StoreSharedPreference() {
        SharedPreferences.Editor editor = getSharedPreferences("Myhair", MODE_PRIVATE).edit();
        editor.putString("firstcheck", this.name);
        System.out.println("+++++++++++++++++++  value name 1" + this.name);
        editor.commit();
    }

    /**
     * Sends the pair (buttonNo, SubButtonNo) and the current alpha to imageview. Picking main
     * button 6 and then shade 3 before touching the alpha slider sends ColorsValue(6, 80, 3). A
     * shade tapped before any main colour sends buttonNo 0.
     */
    public void SubColorOnClick(View view) {
        switch (view.getId()) {
            case R.id.Subcolor1:
                this.SubButtonNo = 1;
                this.imageview.ColorsValue(this.buttonNo, this.alphaValue, this.SubButtonNo);
                return;
            case R.id.Subcolor2:
                this.SubButtonNo = 2;
                this.imageview.ColorsValue(this.buttonNo, this.alphaValue, this.SubButtonNo);
                return;
            case R.id.Subcolor3:
                this.SubButtonNo = 3;
                this.imageview.ColorsValue(this.buttonNo, this.alphaValue, this.SubButtonNo);
                return;
            case R.id.Subcolor4:
                this.SubButtonNo = 4;
                this.imageview.ColorsValue(this.buttonNo, this.alphaValue, this.SubButtonNo);
                return;
            case R.id.Subcolor5:
                this.SubButtonNo = 5;
                this.imageview.ColorsValue(this.buttonNo, this.alphaValue, this.SubButtonNo);
                return;
            case R.id.Subcolor6:
                this.SubButtonNo = 6;
                this.imageview.ColorsValue(this.buttonNo, this.alphaValue, this.SubButtonNo);
                return;
            case R.id.Subcolor7:
                this.SubButtonNo = 7;
                this.imageview.ColorsValue(this.buttonNo, this.alphaValue, this.SubButtonNo);
                return;
            default:
                return;
        }
    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage. Both calls are only requests
     * to the VM, which may ignore them.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Replaces the default back behaviour: super is not called, so the back key alone never closes
     * the screen. setCancelable(false) keeps the dialog from being dismissed by back or an outside
     * touch, so only Yes, which finishes, or Cancel ends it.
     */
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to leave this screen without saving changes ?").setCancelable(false).setPositiveButton("Yes", new ExitConfirmListener()).setNegativeButton("Cancel", new CancelDialogListener(this));
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
        // The buttons exist only after show(), so the colouring must follow it.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Handles only the draw and zoom buttons, the two views that register this activity as their
     * listener. Each branch hides the slider and palette panels, highlights its own button and
     * label, and clears the tint on the other toolbar buttons. setColorFilter(0) with a fully
     * transparent colour removes the visible tint.
     */
    public void onClick(View v) {
        if (this.btndraw.equals(v)) {
            // Draw mode: the paint area grows to nearly the whole screen, and flag is false for as
            // long as this mode lasts.
            flag = false;
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            // Full screen width, and screen height less 100 dp. On a 1080 x 1920 screen at density
            // 3 this is 1080 x 1620.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displaymetrics.widthPixels, displaymetrics.heightPixels - ((int) (100.0f * getResources().getDisplayMetrics().density)));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.paintlayout.setLayoutParams(params);
            this.alphaSizeLayout.setVisibility(View.INVISIBLE);
            this.eraseSizeLayout.setVisibility(View.INVISIBLE);
            this.transparentColorsScroll.setVisibility(View.INVISIBLE);
            this.subColorsLayout.setVisibility(View.INVISIBLE);
            this.btnzoom.setColorFilter(0);
            this.btndraw.setColorFilter(Color.parseColor("#03c0fe"));

            resetLabelColors();
            this.drawLabel.setTextColor(Color.parseColor("#03c0fe"));
            this.brush.setColorFilter(0);
            this.color.setColorFilter(0);
            this.reset.setColorFilter(0);
        } else if (this.btnzoom.equals(v)) {
            // Zoom mode turns both static mode flags on.
            flag = true;
            EraseORColor_ValuePass = true;
            this.alphaSizeLayout.setVisibility(View.INVISIBLE);
            this.eraseSizeLayout.setVisibility(View.INVISIBLE);
            this.transparentColorsScroll.setVisibility(View.INVISIBLE);
            this.subColorsLayout.setVisibility(View.INVISIBLE);
            this.btndraw.setColorFilter(0);
            this.btnzoom.setColorFilter(Color.parseColor("#03c0fe"));

            resetLabelColors();
            this.zoomLabel.setTextColor(Color.parseColor("#03c0fe"));

            this.brush.setColorFilter(0);
            this.color.setColorFilter(0);
            this.reset.setColorFilter(0);
        }
    }

    /**
     * The setup order matters. Views are looked up first, then the picture is decoded, and only
     * when decoding succeeds are paintlayout sized and imageview created. Any early return leaves
     * imageview null, and the screen is finished at once so no handler can use it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is added again below for every version, so the version check
        // changes nothing on newer devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_haircolor);

        helpButton = (ImageButton) findViewById(R.id.helpscrn3);
        eraseSizeLayout = (RelativeLayout) findViewById(R.id.erasesize);
        alphaSizeLayout = (RelativeLayout) findViewById(R.id.coloralphasize);

        eraseSizeLayout.setVisibility(View.INVISIBLE);
        alphaSizeLayout.setVisibility(View.INVISIBLE);

        brushLabel = (TextView) findViewById(R.id.txth1);
        drawLabel = (TextView) findViewById(R.id.txth2);
        zoomLabel = (TextView) findViewById(R.id.txth3);
        colorLabel = (TextView) findViewById(R.id.txth4);
        resetLabel = (TextView) findViewById(R.id.txth5);


        flag = true;
        this.seekBar = (SeekBar) findViewById(R.id.seek);
        this.seekBarAlpha = (SeekBar) findViewById(R.id.seek_Alpha);
        this.seekBar.setVisibility(View.INVISIBLE);
        this.seekBarAlpha.setVisibility(View.INVISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.btndraw = (ImageButton) findViewById(R.id.draw);
        this.btnzoom = (ImageButton) findViewById(R.id.zoom);
        this.color = (ImageButton) findViewById(R.id.color);
        this.hairTitleLabel = (TextView) findViewById(R.id.hairtext);
        this.reset = (ImageButton) findViewById(R.id.reset);
        this.brush = (ImageButton) findViewById(R.id.brush);
        this.ScrollClose = (ImageButton) findViewById(R.id.ScrollClose);
        this.transparentColorsScroll = (HorizontalScrollView) findViewById(R.id.TransparentColors);
        this.skinColorsScroll = (HorizontalScrollView) findViewById(R.id.Skincolors);
        this.subColorsLayout = (LinearLayout) findViewById(R.id.TransparentSubColors);
        this.transparentColorsScroll.setVisibility(View.INVISIBLE);
        this.subColorsLayout.setVisibility(View.INVISIBLE);

        // When ImageEdit.useHairColor is true, the screen works in skin mode. Only hair mode
        // checks the first-visit marker: the help overlay shows on the first hair-mode visit, and
        // the marker is written at that moment, so later visits hide it with GONE, which takes no
        // layout space.
        if (ImageEdit.useHairColor) {
            this.hairTitleLabel.setText("Skin Color");
        } else {
            this.hairTitleLabel.setText("Hair Color");


            if (this.name.equals(GetSharedPreference())) {
                this.helpButton.setVisibility(View.GONE);
            } else {
                this.helpButton.setVisibility(View.VISIBLE);
                StoreSharedPreference();
            }
        }

        this.color.setOnClickListener(new ColorClickListener());

        this.ScrollClose.setOnClickListener(new ScrollCloseListener());

        this.brush.setOnClickListener(new BrushClickListener());

        this.reset.setOnClickListener(new ResetClickListener());


        helpButton.setOnClickListener(new HideHelpListener());

        this.btndraw.setOnClickListener(this);
        this.btnzoom.setOnClickListener(this);

        // A missing "value" extra reads as 0, so the picture is decoded by default.
        String imageUri = getIntent().getStringExtra("image_Uri");
        int value = getIntent().getIntExtra("value", 0);
        this.selectedImage = Uri.parse(imageUri);
        System.out.println("selectedImage --" + this.selectedImage);
        // The picture is decoded only when the "value" extra is 0 or absent. For any other value
        // OriginalImages stays null, and the screen closes below, as it does for a picture that
        // can't be opened or decoded. The "image_Uri" extra must be present for Uri.parse.
        if (value == 0) {
            InputStream imageStream = null;
            try {
                // A failed open is only printed, leaving imageStream null. decodeStream then gets
                // null and returns null, and the screen closes at the check below.
                imageStream = getContentResolver().openInputStream(this.selectedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.OriginalImages = BitmapFactory.decodeStream(imageStream);
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println("OriginalImages" + this.OriginalImages);
        if (this.OriginalImages == null) {
            finish();
            return;
        }
        // mImageWidth and mImageHeight keep the decoded size, before the on-screen copy is shrunk.
        mImageWidth = this.OriginalImages.getWidth();
        mImageHeight = this.OriginalImages.getHeight();
        this.paintlayout = (RelativeLayout) findViewById(R.id.paintlayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        System.out.println("WIDTH -------" + getResources().getDisplayMetrics().widthPixels);
        // paintlayout takes the full decoded size here, not the shrunk size of the copy made
        // below.
        ResetCanvasBitmap();
        // Colour mode starts with this static flag false, matching what the colour button sets.
        EraseORColor_ValuePass = false;
        Bitmap Bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.transparent2);
        Bitmap Bitmap2 = this.OriginalImages;
        int Bitmap1Width = Bitmap1.getWidth();
        int Bitmap1Height = Bitmap1.getHeight();
        int Bitmap2Width = Bitmap2.getWidth();
        int Bitmap2Height = Bitmap2.getHeight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The first branch needs both sides strictly smaller than the screen. An image exactly as
        // wide as the screen takes the second branch, but its loop runs zero times and the scaled
        // copy keeps the original size.
        if (Bitmap2Width < screenWidth && Bitmap2Height < screenHeight) {
        } else {
            // shrink in 10% steps until the image fits the screen
            while (Bitmap2Width > screenWidth || Bitmap2Height > screenHeight) {
                // Each pass truncates both sides to 90 percent of the last pass. On a 1080 x 1920
                // screen a 3000 x 2000 photo takes ten passes, going 2700 x 1800, 2430 x 1620,
                // 2187 x 1458, and so on down to 1044 x 695. Because both sides shrink by the same
                // factor, the aspect ratio is kept to within rounding.
                Bitmap2Width = (int) (Bitmap2Width * 0.9d);
                Bitmap2Height = (int) (Bitmap2Height * 0.9d);
                System.out.println("mImageWidth" + Bitmap2Width + "mImageHeight" + Bitmap2Height);
            }
            // filter is false, so the copy is scaled by nearest-neighbour sampling rather than
            // smoothing.
            Bitmap2 = Bitmap.createScaledBitmap(Bitmap2, Bitmap2Width, Bitmap2Height, false);
        }
        // Dividing a side by itself gives 1, so both expressions equal the overlay's own width and
        // height, and the overlay keeps its decoded size. Bitmap2Width is reused here and no
        // longer holds the photo's width.
        Bitmap2Width = (Bitmap1.getWidth() / Bitmap1Width) * Bitmap1Width;
        int beheight = (Bitmap1.getHeight() / Bitmap1Height) * Bitmap1Height;
        System.out.println("b2width" + Bitmap2Width + "beheight" + beheight);
        Bitmap1 = Bitmap.createScaledBitmap(Bitmap1, Bitmap2Width, beheight, false);
        System.out.println("bitmap2_w" + Bitmap1.getWidth() + "Bitmap2_h" + Bitmap1.getHeight());
        // The shrunk photo and the overlay go to the PaintView, which becomes the only child added
        // to paintlayout here.
        this.imageview = new PaintView(this, Bitmap2, Bitmap1);
        this.paintlayout.addView(this.imageview);
        // Brush size ranges 0 to 25 and alpha ranges 0 to 255, the full 8-bit alpha range. These
        // initial progress values are not sent to imageview: the change listeners are attached
        // later in showSlider and showSliderAlpha. Until the user drags, brushSize stays 0 and
        // alphaValue stays 80, the value the alpha bar starts at.
        this.seekBar.setMax(25);
        this.seekBar.setProgress(15);
        this.seekBarAlpha.setMax(255);
        this.seekBarAlpha.setProgress(this.alphaValue);
        // The draw button starts highlighted, matching the draw label; the palette buttons are
        // tinted last.
        this.btndraw.setColorFilter(Color.parseColor("#03A9F4"), Mode.MULTIPLY);
        SetTintforButton();
    }

    /**
     * Only calls super; this screen does no cleanup of its own.
     */
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the bitmap as PNG to Temp_images under external storage and registers the file with
     * MediaStore. The file name is always Image_1.png, so each save overwrites the previous one. A
     * null or recycled bitmap skips everything and leaves savedUri unchanged. A file that can't be
     * opened or written leaves savedUri null.
     */
    public void saveBitmap(Bitmap original_bitmap) {
        if (original_bitmap != null && !original_bitmap.isRecycled()) {
            // Stored before anything is written, so Utility.original_bitmap holds this bitmap even
            // when writing fails.
            Utility.original_bitmap = original_bitmap;
            File dir = new File(Environment.getExternalStorageDirectory() + "/Temp_images");
            // The return value is ignored. An existing directory is fine, and a directory that
            // can't be made shows up as the FileOutputStream failure handled below.
            dir.mkdirs();
            // Formats to the fixed name Image_1.png.
            File f = new File(dir, String.format("%s_%d.png", "Image", 1));
            try {
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    original_bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    Utility.original_bitmap = original_bitmap;
                } catch (Exception e) {
                    ContentValues values = new ContentValues(3);
                    values.put(MediaStore.Images.Media.TITLE, "Hair_Color");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
                    // The file was not written whole: no Uri for saveImage to hand on.
                    this.savedUri = null;
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    return;
                }
            } catch (Exception e) {
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "Hair_Color");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
                // The file could not be opened: no Uri for saveImage to hand on.
                this.savedUri = null;
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return;
            } catch (Throwable th) {
            }

            // Runs when neither catch above has returned, so the file is written, savedUri is
            // set and the file gets one row.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "Hair_Color");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            this.savedUri = Uri.fromFile(f.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Shows a progress dialog and keeps it in progressDialog so the delayed task can dismiss it on
     * either path. The Handler is created on the main thread, so the posted task runs there too.
     */
    public void saveImage(View view) {
        this.progressDialog = ProgressDialog.show(this, "Please Wait", "Image is getting processed");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs on the main thread one second after the progress dialog is shown, so the
                // dialog is on screen before saving blocks the thread. The following
                // savedUri.toString() needs saveBitmap to have set savedUri. That happens only
                // when the bitmap from changeScalefactorTranslate is non-null, not recycled and
                // written; otherwise the user is told and stays on this screen.
                HaircolorActivity.this.saveBitmap(HaircolorActivity.this.imageview.changeScalefactorTranslate());
                if (HaircolorActivity.this.savedUri == null) {
                    Toast.makeText(HaircolorActivity.this, "Saving failed, please try again", Toast.LENGTH_SHORT).show();
                    HaircolorActivity.this.progressDialog.dismiss();
                    return;
                }
                Intent intent = new Intent(HaircolorActivity.this, EditActivity.class);
                intent.putExtra("imageToEdit-uri", HaircolorActivity.this.savedUri.toString());
                // The same intent is both set as this activity's result with code 15 and used to
                // start EditActivity. This activity is not finished here.
                HaircolorActivity.this.setResult(15, intent);
                HaircolorActivity.this.startActivity(intent);
                HaircolorActivity.this.freeMemory();
                HaircolorActivity.this.progressDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Toggles the brush-size panel and seek bar together and tints the brush button to match their
     * state. It then attaches the size listener, which replaces any listener set by an earlier
     * call.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showSlider() {

        // This local lookup hides the brush field; both refer to the view with id brush.
        ImageButton brush = (ImageButton) findViewById(R.id.brush);

        transparentColorsScroll.setVisibility(View.INVISIBLE);
        if (this.eraseSizeLayout.getVisibility() == View.VISIBLE) {
            this.seekBar.setVisibility(View.INVISIBLE);
            this.eraseSizeLayout.setVisibility(View.INVISIBLE);
            brush.setColorFilter(Color.parseColor("#FFFFFF"), Mode.MULTIPLY);

        } else {
            this.seekBar.setVisibility(View.VISIBLE);
            this.eraseSizeLayout.setVisibility(View.VISIBLE);
            brush.setColorFilter(Color.parseColor("#03A9F4"), Mode.MULTIPLY);

        }
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Fires for every change, with or without a touch, since fromUser is not checked.
            // Dragging to 10 stores brushSize 10 and calls setBrushSize(10). The range is 0 to 25,
            // set in onCreate.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                HaircolorActivity.this.brushSize = progress;
                HaircolorActivity.this.imageview.setBrushSize(HaircolorActivity.this.brushSize);
                System.out.println(".....333......." + progress);
            }
        });
    }

    /**
     * Toggles the alpha panel and attaches the alpha listener, which replaces any listener set by
     * an earlier call.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showSliderAlpha() {
        if (this.alphaSizeLayout.getVisibility() == View.VISIBLE) {
            this.alphaSizeLayout.setVisibility(View.INVISIBLE);
            this.seekBarAlpha.setVisibility(View.VISIBLE);
        } else {
            this.alphaSizeLayout.setVisibility(View.VISIBLE);
            this.seekBarAlpha.setVisibility(View.VISIBLE);
        }
        this.seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Progress runs from 0 to 255. The new value is stored in alphaValue, which later
            // palette clicks pass on, and is also sent straight to imageview.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                HaircolorActivity.this.alphaValue = progress;
                HaircolorActivity.this.imageview.setAlphaValue(HaircolorActivity.this.alphaValue);
                System.out.println(".....333......." + progress);
            }
        });
    }

    /**
     * Asks for confirmation before clearing. Clear runs ClearColorListener; Cancel runs
     * ClearCancelListener, which does nothing beyond the dialog's default dismissal. show() both
     * creates and shows the dialog.
     */
    public void showdialogbox() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
        alertDialogBuilder.setTitle("Clear Color");
        alertDialogBuilder.setMessage("Do you really want to clear all colors ? ");
        alertDialogBuilder.setPositiveButton("Clear", new ClearColorListener());
        alertDialogBuilder.setNegativeButton("Cancel", new ClearCancelListener(this));
        alertDialogBuilder.show();
    }

    /**
     * Puts all five toolbar labels back to the unselected colour; each caller then highlights its
     * own label in #03c0fe.
     */
    public void resetLabelColors() {
        brushLabel.setTextColor(Color.parseColor("#303030"));
        drawLabel.setTextColor(Color.parseColor("#303030"));
        zoomLabel.setTextColor(Color.parseColor("#303030"));
        colorLabel.setTextColor(Color.parseColor("#303030"));
        resetLabel.setTextColor(Color.parseColor("#303030"));

    }

    /**
     * The Yes action of the leave dialog in onBackPressed: it closes the dialog and finishes the
     * activity without saving.
     */
    class ExitConfirmListener implements DialogInterface.OnClickListener {
        ExitConfirmListener() {
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            HaircolorActivity.this.finish();
        }
    }

    /**
     * The Cancel action of the leave dialog; the activity argument is not kept.
     */
    class CancelDialogListener implements DialogInterface.OnClickListener {
        CancelDialogListener(HaircolorActivity haircolorActivity) {
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Runs only after the user confirms in showdialogbox. It clears the painted colours and puts
     * the reset button and every label back to the unselected colour.
     */
    class ClearColorListener implements DialogInterface.OnClickListener {
        ClearColorListener() {
        }

        public void onClick(DialogInterface dialog, int which) {
            HaircolorActivity.this.imageview.Clear();
            HaircolorActivity.this.resetLabelColors();
            HaircolorActivity.this.reset.setColorFilter(Color.parseColor("#303030"));
        }
    }

    /**
     * Does nothing, so choosing Cancel leaves the painting and the toolbar highlights as they
     * were.
     */
    class ClearCancelListener implements DialogInterface.OnClickListener {
        ClearCancelListener(HaircolorActivity haircolorActivity) {
        }

        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Hides the help overlay with INVISIBLE, so it keeps its layout space, unlike the GONE used in
     * onCreate.
     */
    class HideHelpListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            helpButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * showdialogbox returns as soon as the dialog is shown, so the reset highlight below is
     * applied at once. The clear itself happens later, and only if the user confirms.
     */
    class ResetClickListener implements View.OnClickListener {

        public void onClick(View view) {
            HaircolorActivity.this.showdialogbox();
            HaircolorActivity.this.reset.setColorFilter(Color.parseColor("#03c0fe"));

            resetLabelColors();
            resetLabel.setTextColor(Color.parseColor("#03c0fe"));

            HaircolorActivity.this.color.setColorFilter(0);
            HaircolorActivity.this.btndraw.setColorFilter(0);
            HaircolorActivity.this.btnzoom.setColorFilter(0);
            HaircolorActivity.this.brush.setColorFilter(0);
            HaircolorActivity.this.skinColorsScroll.setVisibility(View.INVISIBLE);
            HaircolorActivity.this.transparentColorsScroll.setVisibility(View.INVISIBLE);
            HaircolorActivity.this.subColorsLayout.setVisibility(View.INVISIBLE);

        }
    }

    class BrushClickListener implements View.OnClickListener {

        /**
         * Opens or closes the size and alpha panels through the two slider methods. It then
         * highlights the brush. The single-argument setColorFilter used here replaces the MULTIPLY
         * tint that showSlider has just set.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onClick(View view) {
            HaircolorActivity.this.showSlider();
            HaircolorActivity.this.showSliderAlpha();
            HaircolorActivity.this.brush.setColorFilter(Color.parseColor("#03c0fe"));

            resetLabelColors();
            brushLabel.setTextColor(Color.parseColor("#03c0fe"));

            HaircolorActivity.this.color.setColorFilter(0);
            HaircolorActivity.this.btndraw.setColorFilter(0);
            HaircolorActivity.this.btnzoom.setColorFilter(0);
            HaircolorActivity.this.reset.setColorFilter(0);
            HaircolorActivity.this.skinColorsScroll.setVisibility(View.INVISIBLE);
            HaircolorActivity.this.transparentColorsScroll.setVisibility(View.INVISIBLE);
            HaircolorActivity.this.subColorsLayout.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Goes back from the shade sub-palette to the main colour palette.
     */
    class ScrollCloseListener implements View.OnClickListener {
        ScrollCloseListener() {
        }

        public void onClick(View v) {
            HaircolorActivity.this.subColorsLayout.setVisibility(View.INVISIBLE);
            HaircolorActivity.this.transparentColorsScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The mode comes from ImageEdit.useHairColor. In skin mode each click resets alphaValue to 100
     * and shows or hides the skin tone strip. In hair mode it hides the skin strip and shows or
     * hides the main palette. Either way, the colour button is highlighted only when its panel
     * opens, and the other panels and button tints are cleared at the end.
     */
    class ColorClickListener implements View.OnClickListener {
        ColorClickListener() {
        }

        public void onClick(View view) {
            HaircolorActivity.flag = true;
            HaircolorActivity.EraseORColor_ValuePass = false;
            if (ImageEdit.useHairColor) {
                HaircolorActivity.this.hairTitleLabel.setText("Skin Color");
                HaircolorActivity.this.helpButton.setVisibility(View.INVISIBLE);
                HaircolorActivity.this.alphaValue = 100;
                if (HaircolorActivity.this.skinColorsScroll.getVisibility() == View.INVISIBLE) {
                    HaircolorActivity.this.skinColorsScroll.setVisibility(View.VISIBLE);
                    HaircolorActivity.this.color.setColorFilter(Color.parseColor("#03c0fe"));

                    resetLabelColors();
                    colorLabel.setTextColor(Color.parseColor("#03c0fe"));
                } else {
                    HaircolorActivity.this.skinColorsScroll.setVisibility(View.INVISIBLE);
                    HaircolorActivity.this.color.setColorFilter(0);
                }
            } else if (!ImageEdit.useHairColor) {
                HaircolorActivity.this.hairTitleLabel.setText("Hair Color");
                HaircolorActivity.this.skinColorsScroll.setVisibility(View.INVISIBLE);
                if (HaircolorActivity.this.transparentColorsScroll.getVisibility() == View.VISIBLE) {
                    HaircolorActivity.this.transparentColorsScroll.setVisibility(View.INVISIBLE);
                    HaircolorActivity.this.color.setColorFilter(0);
                } else {
                    HaircolorActivity.this.transparentColorsScroll.setVisibility(View.VISIBLE);
                    HaircolorActivity.this.color.setColorFilter(Color.parseColor("#03c0fe"));

                    resetLabelColors();
                    colorLabel.setTextColor(Color.parseColor("#03c0fe"));
                }
            }
            HaircolorActivity.this.btnzoom.setColorFilter(0);
            HaircolorActivity.this.btndraw.setColorFilter(0);
            HaircolorActivity.this.brush.setColorFilter(0);
            HaircolorActivity.this.reset.setColorFilter(0);
            HaircolorActivity.this.eraseSizeLayout.setVisibility(View.INVISIBLE);
            HaircolorActivity.this.alphaSizeLayout.setVisibility(View.INVISIBLE);
            HaircolorActivity.this.subColorsLayout.setVisibility(View.INVISIBLE);
        }
    }
}
