// Stand-in for GPUImage's white balance filter (the served library needs OpenGL ES 2, which the
// build machines and Robolectric lack). Only the tint is used: green is multiplied by
// 1 / (1 + tint / 200), so 0 leaves the picture unchanged, positive tints shift it towards magenta
// (tint 13 gives 0.94, 36 gives 0.85, 200 gives 0.5) and negative ones towards green. The tint is
// clamped to -100..400, so green stays between 2x and 1/3 of its value.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    private float tint = 0f;

    public void setTint(float tint) {
        this.tint = tint;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        if (tint == 0f) {
            return copy(source);
        }
        float clamped = Math.max(-100f, Math.min(400f, tint));
        float green = 1f / (1f + clamped / 200f);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1f, green, 1f, 1f);
        return drawWithColorMatrix(source, matrix);
    }
}
