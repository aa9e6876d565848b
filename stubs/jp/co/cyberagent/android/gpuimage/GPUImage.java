// Stand-in for GPUImage. The served library renders through OpenGL ES 2, which neither the build
// machines nor Robolectric provide, so this class keeps its calls and lets the filter work on the
// CPU with android.graphics. Results are new ARGB_8888 bitmaps; the source is never changed.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    // Nothing to do: filters are applied when a bitmap is asked for.
    public void requestRender() {
    }

    // Applies the filter to the bitmap given to setImage.
    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(image);
    }

    // Applies the filter to the given bitmap; with no filter set, returns a plain copy.
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        GPUImageFilter f = filter != null ? filter : new GPUImageFilter();
        return f.render(bitmap);
    }
}
