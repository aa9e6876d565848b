// Stand-in for GPUImage's sharpen filter (the served library needs OpenGL ES 2, which the build
// machines and Robolectric lack). A 3x3 kernel with centre 1 + 4 * sharpness and -sharpness on the
// four edge neighbours, applied to red, green and blue with edge pixels repeated; alpha is kept.
// 0 leaves the picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness = 0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        if (sharpness == 0f) {
            return copy(source);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        source.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            int up = Math.max(0, y - 1) * width;
            int down = Math.min(height - 1, y + 1) * width;
            int row = y * width;
            for (int x = 0; x < width; x++) {
                int left = Math.max(0, x - 1);
                int right = Math.min(width - 1, x + 1);
                int centre = in[row + x];
                int color = centre & 0xff000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int sum = channel(in[up + x], shift) + channel(in[down + x], shift)
                            + channel(in[row + left], shift) + channel(in[row + right], shift);
                    float value = (1 + 4 * sharpness) * channel(centre, shift) - sharpness * sum;
                    int v = Math.max(0, Math.min(255, Math.round(value)));
                    color |= v << shift;
                }
                out[row + x] = color;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setDensity(source.getDensity());
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static int channel(int color, int shift) {
        return (color >> shift) & 0xff;
    }
}
