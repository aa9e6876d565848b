// Stand-in for the horizontal wheel view library, which the package registries do not serve.
// A small working wheel: dragging horizontally across the full width of the view turns it by half
// a turn (180 degrees); dragging right turns it to a larger angle. The angle wraps to (-180, 180]
// degrees. The view draws evenly spaced tick lines, one every 10 degrees, that move with the
// finger, and a fixed marker at the centre.
package com.github.shchurov.horizontalwheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalWheelView extends View {

    public interface Listener {
        void onRotationChanged(double radians);
    }

    private static final double TICK_STEP = Math.toRadians(10);

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double radians;
    private float lastX;
    private Listener listener;

    public HorizontalWheelView(Context context) {
        this(context, null);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(1 * density);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setStrokeWidth(3 * density);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public double getDegreesAngle() {
        return Math.toDegrees(radians);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - lastX;
            lastX = event.getX();
            if (dx != 0 && getWidth() > 0) {
                setRadians(radians + (double) dx / getWidth() * Math.PI);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // One radian is width / PI pixels; the ticks shift right as the angle grows.
        float pixelsPerRadian = (float) (width / Math.PI);
        float spacing = (float) (TICK_STEP * pixelsPerRadian);
        float offset = (float) ((radians % TICK_STEP) * pixelsPerRadian);
        float centre = width / 2f;
        float first = centre + offset - spacing * (float) Math.ceil((centre + offset) / spacing);
        float top = height * 0.25f;
        float bottom = height * 0.75f;
        for (float x = first; x <= width; x += spacing) {
            canvas.drawLine(x, top, x, bottom, tickPaint);
        }
        canvas.drawLine(centre, 0, centre, height, markerPaint);
    }

    // Wraps the angle to (-PI, PI], tells the listener and redraws.
    private void setRadians(double value) {
        double wrapped = value % (2 * Math.PI);
        if (wrapped > Math.PI) {
            wrapped -= 2 * Math.PI;
        } else if (wrapped <= -Math.PI) {
            wrapped += 2 * Math.PI;
        }
        radians = wrapped;
        if (listener != null) {
            listener.onRotationChanged(radians);
        }
        invalidate();
    }
}
