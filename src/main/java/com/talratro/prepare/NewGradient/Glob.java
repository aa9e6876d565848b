package com.talratro.prepare.NewGradient;

import android.graphics.Bitmap;

/**
 * Size of the gallery picture as laid out on the blur screens, and their final result.
 */
public class Glob {

    public static int GalleryBitmapWidth;
    public static int GalleryBitmapHeigt;
    public static Bitmap finalBitmap;
}
