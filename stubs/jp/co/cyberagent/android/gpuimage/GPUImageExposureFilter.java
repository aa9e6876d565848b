// Stand-in for GPUImage's exposure filter (the served library needs OpenGL ES 2, which the build
// machines and Robolectric lack). Multiplies red, green and blue by 2^exposure; 0 leaves the
// picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class GPUImageExposureFilter extends GPUImageFilter {

    private float exposure = 0f;

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        if (exposure == 0f) {
            return copy(source);
        }
        float factor = (float) Math.pow(2, exposure);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(factor, factor, factor, 1f);
        return drawWithColorMatrix(source, matrix);
    }
}
