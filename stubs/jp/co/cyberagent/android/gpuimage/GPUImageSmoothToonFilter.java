// Stand-in for GPUImage's smooth toon filter (the served library needs OpenGL ES 2, which the
// build machines and Robolectric lack). Blurs by blurSize the same way as the Gaussian blur
// stand-in, then rounds red, green and blue to 6 levels each (0, 51, 102, 153, 204, 255) for the
// flat toon look; alpha is kept. The levels are applied at every blur size, including 0.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageSmoothToonFilter extends GPUImageFilter {

    private static final int STEP = 51;

    private float blurSize = 0f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        Bitmap result = scaleBlur(source, blurSize, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int color = c & 0xff000000;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int v = (c >> shift) & 0xff;
                color |= Math.round(v / (float) STEP) * STEP << shift;
            }
            pixels[i] = color;
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
