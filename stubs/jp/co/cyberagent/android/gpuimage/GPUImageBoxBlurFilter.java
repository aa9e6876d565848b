// Stand-in for GPUImage's box blur filter (the served library needs OpenGL ES 2, which the build
// machines and Robolectric lack). Scales the picture down by 1 / (1 + 7 * blurSize) and straight
// back up with bilinear filtering, a blockier blur than the Gaussian stand-in. blurSize 0 leaves
// the picture unchanged; 1 blurs over about 8 pixels.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageBoxBlurFilter extends GPUImageFilter {

    private float blurSize = 0f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        return scaleBlur(source, blurSize, false);
    }
}
