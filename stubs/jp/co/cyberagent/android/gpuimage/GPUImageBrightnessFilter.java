// Stand-in for GPUImage's brightness filter (the served library needs OpenGL ES 2, which the build
// machines and Robolectric lack). Adds brightness * 255 to red, green and blue; 0 leaves the
// picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness = 0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        if (brightness == 0f) {
            return copy(source);
        }
        float offset = brightness * 255f;
        ColorMatrix matrix = new ColorMatrix(new float[] {
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
        return drawWithColorMatrix(source, matrix);
    }
}
