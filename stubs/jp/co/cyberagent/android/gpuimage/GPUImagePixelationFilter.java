// Stand-in for GPUImage's pixelation filter (the served library needs OpenGL ES 2, which the build
// machines and Robolectric lack). The pixel value is the block size in pixels: the picture is
// scaled down by it and drawn back up, both without filtering, so it shows solid blocks of that
// size. 1 (or less) leaves the picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GPUImagePixelationFilter extends GPUImageFilter {

    private float pixel = 1f;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    @Override
    protected Bitmap render(Bitmap source) {
        int block = Math.round(pixel);
        if (block <= 1) {
            return copy(source);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int smallWidth = (width + block - 1) / block;
        int smallHeight = (height + block - 1) / block;
        Bitmap small = Bitmap.createScaledBitmap(copy(source), smallWidth, smallHeight, false);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setDensity(source.getDensity());
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        Canvas canvas = new Canvas(result);
        // Each small pixel covers exactly block x block pixels; the last row and column are cut.
        canvas.drawBitmap(small, null, new Rect(0, 0, smallWidth * block, smallHeight * block), paint);
        return result;
    }
}
