// Stand-in for GPUImage's base filter. The served library renders through OpenGL ES 2, which the
// build machines and Robolectric lack; here each filter renders on the CPU by overriding render().
// The base filter leaves the picture unchanged. The package-private helpers are shared by the
// filters of this package.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

public class GPUImageFilter {

    // Renders source into a new mutable ARGB_8888 bitmap of the same size; source is not changed.
    protected Bitmap render(Bitmap source) {
        return copy(source);
    }

    static Bitmap copy(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    // Draws source through a colour matrix into a new bitmap.
    static Bitmap drawWithColorMatrix(Bitmap source, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setDensity(source.getDensity());
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, null, new Rect(0, 0, source.getWidth(), source.getHeight()), paint);
        return result;
    }

    // Blurs by scaling down by 1 / (1 + 7 * blurSize) and back up with bilinear filtering, so
    // blurSize 1 blurs over about 8 pixels. With twoSteps the scaling goes through a middle size
    // each way, which spreads the blur more smoothly.
    static Bitmap scaleBlur(Bitmap source, float blurSize, boolean twoSteps) {
        if (blurSize <= 0) {
            return copy(source);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float scale = 1f / (1f + 7f * blurSize);
        int smallWidth = Math.max(1, Math.round(width * scale));
        int smallHeight = Math.max(1, Math.round(height * scale));
        Bitmap result;
        if (twoSteps) {
            float middle = (float) Math.sqrt(scale);
            int middleWidth = Math.max(1, Math.round(width * middle));
            int middleHeight = Math.max(1, Math.round(height * middle));
            Bitmap small = Bitmap.createScaledBitmap(source, middleWidth, middleHeight, true);
            small = Bitmap.createScaledBitmap(small, smallWidth, smallHeight, true);
            result = Bitmap.createScaledBitmap(small, middleWidth, middleHeight, true);
            result = Bitmap.createScaledBitmap(result, width, height, true);
        } else {
            Bitmap small = Bitmap.createScaledBitmap(source, smallWidth, smallHeight, true);
            result = Bitmap.createScaledBitmap(small, width, height, true);
        }
        if (result.getConfig() != Bitmap.Config.ARGB_8888 || !result.isMutable()) {
            result = copy(result);
        }
        return result;
    }
}
