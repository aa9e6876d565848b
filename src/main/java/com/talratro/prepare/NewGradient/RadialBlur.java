package com.talratro.prepare.NewGradient;

import android.graphics.Bitmap;

/**
 * Zoom blur around a centre point.
 */
public class RadialBlur {

    private static final int SAMPLES = 10;

    /**
     * Returns a new ARGB_8888 bitmap where each pixel is the average of SAMPLES points on the
     * line from it toward (x, y); sample i lies i * factor of the way to the centre, so with
     * factor 0.02 the last sample is 18% of the way there and factor 0 leaves the picture
     * unchanged. Samples falling outside the picture are clamped to its edge.
     */
    public static Bitmap doRadialBlur(Bitmap src, float x, float y, float factor) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);

        for (int py = 0; py < height; py++) {
            for (int px = 0; px < width; px++) {
                int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
                for (int i = 0; i < SAMPLES; i++) {
                    float t = i * factor;
                    int sx = Math.round(px + (x - px) * t);
                    int sy = Math.round(py + (y - py) * t);
                    sx = Math.min(Math.max(sx, 0), width - 1);
                    sy = Math.min(Math.max(sy, 0), height - 1);
                    int c = in[sy * width + sx];
                    sumA += c >>> 24;
                    sumR += (c >> 16) & 0xff;
                    sumG += (c >> 8) & 0xff;
                    sumB += c & 0xff;
                }
                out[py * width + px] = ((sumA / SAMPLES) << 24) | ((sumR / SAMPLES) << 16)
                        | ((sumG / SAMPLES) << 8) | (sumB / SAMPLES);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }
}
