// Stand-in for GPUImage's Gaussian blur filter (the served library needs OpenGL ES 2, which the
// build machines and Robolectric lack). Scales the picture down by 1 / (1 + 7 * blurSize) and back
// up with bilinear filtering, through a middle size each way for a smoother blur. blurSize 0
// leaves the picture unchanged; 1 blurs over about 8 pixels.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float blurSize = 0f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        return scaleBlur(source, blurSize, true);
    }
}
