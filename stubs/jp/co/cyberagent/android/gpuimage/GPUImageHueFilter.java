// Stand-in for GPUImage's hue filter (the served library needs OpenGL ES 2, which the build
// machines and Robolectric lack). Rotates the hue by the given number of degrees with a
// luminance-preserving rotation matrix (luma weights 0.213, 0.715, 0.072); 0 leaves the picture
// unchanged, and positive angles turn red towards yellow and green.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class GPUImageHueFilter extends GPUImageFilter {

    private float hue = 0f;

    public void setHue(float hue) {
        this.hue = hue;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        if (hue % 360f == 0f) {
            return copy(source);
        }
        double radians = Math.toRadians(hue);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float lr = 0.213f;
        float lg = 0.715f;
        float lb = 0.072f;
        ColorMatrix matrix = new ColorMatrix(new float[] {
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
        return drawWithColorMatrix(source, matrix);
    }
}
