package com.talratro.prepare.NewGradient;

import android.graphics.Bitmap;

/**
 * Pictures shared by the blur screens: bitmap is the source, bitmap1 its blurred version.
 */
public class Constant {

    public static Bitmap bitmap;
    public static Bitmap bitmap1;
}
