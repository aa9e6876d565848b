// Stand-in for GPUImage's contrast filter (the served library needs OpenGL ES 2, which the build
// machines and Robolectric lack). Each of red, green and blue becomes (c - 128) * contrast + 128;
// 1 leaves the picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast = 1f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        if (contrast == 1f) {
            return copy(source);
        }
        float offset = 128f * (1f - contrast);
        ColorMatrix matrix = new ColorMatrix(new float[] {
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
        return drawWithColorMatrix(source, matrix);
    }
}
