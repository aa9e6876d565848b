/*
 * Shows a photo under a paintable overlay bitmap and lets touches color or erase that overlay,
 * with pinch zoom and one-finger panning. The overlay, Transparent, starts as a copy of the
 * supplied mask. onTouch maps each screen point to bitmap coordinates through the clip bounds that
 * onDraw records, and rebuilds paint in CLEAR or SRC mode from HaircolorActivity's static flag.
 * touch_start, touch_move and touch_up then draw the stroke into the overlay through maskCanvas.
 * Finished strokes collect in the static drawPathList; resetCanvas reseeds the overlay from the
 * mask and sets changed so the next onDraw replays them. changeScalefactorTranslate sets up and
 * runs EraseImage, which renders the view into a bitmap and saves it as a PNG.
 */
package com.talratro.prepare.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.talratro.prepare.Activities.HaircolorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PaintView extends View implements View.OnTouchListener {
    private static final String TAG = "PaintView";

    /**
     * Static, so every PaintView shares one list, and each constructor replaces it. It holds Path
     * objects: index 0 is the empty path made at construction, then one finished stroke per
     * touch_up. onDraw replays them when changed is set.
     */
    public static ArrayList drawPathList;
    /**
     * Minimum move in pixels, on either axis, before touch_move adds a curve segment and advances
     * mX and mY.
     */
    private static final float TOUCH_TOLERANCE = 4;

    /**
     * Set to 1 only from changeScalefactorTranslate until EraseImage ends. While it is 1, onDraw
     * places both bitmaps at the last recorded clip corner instead of the origin.
     */
    private int MoveToZeroPosition = 0;
    private float cY;
    private float cX;
    private ScaleGestureDetector mScaleDetector;
    private ScaleGestureDetector detector;
    private Canvas New_Canvas_Circle_draw;
    private Paint cirle;
    /**
     * Touch point in overlay-bitmap coordinates, used for the circle and for stroke points. The
     * starting -100 keeps the circle outside the bitmap until the first touch.
     */
    private int touchX = -100;
    private int touchY = -100;
    private static float MIN_ZOOM = 0.1f;
    private static float MAX_ZOOM = 8.0f;
    /**
     * brushsize is the stroke width in bitmap units; brushtemp is the size last passed to
     * setBrushSize. The width seen on screen is brushsize times mScaleFactor.
     */
    private int brushsize = 2;
    private int brushtemp = 2;
    private Bitmap screenShort;
    private Bitmap bitmap;
    private Rect rect;

    /**
     * Set by resetCanvas and cleared by the next onDraw, which replays drawPathList into the
     * overlay once.
     */
    public boolean changed = false;
    private boolean dragged = false;
    private Path drawPath;
    private boolean imageResize;
    private float offset_x;
    private float offset_y;

    private boolean isTouched = false;
    /**
     * Last point committed to drawPath by touch_start or touch_move, in bitmap coordinates.
     */
    private int mX, mY;
    /**
     * Zoom applied in onDraw and used to map touches. The pinch listener changes and clamps it,
     * and rescalecanvas overwrites it.
     */
    private float mScaleFactor = 1f;
    /**
     * paint draws strokes into the overlay. paintdraw draws the live path on screen in onDraw and
     * is made fully transparent on each touch.
     */
    private Paint paint = new Paint(), paintdraw = new Paint();
    /**
     * Bitmap1 is the photo shown underneath; Bitmap2 is the mask the overlay starts from and is
     * reseeded from.
     */
    private Bitmap Bitmap2, Bitmap1;

    /**
     * Scaled size of Transparent for the canvas onDraw last saw. It is the zoom pivot and also the
     * size of the exported zoomedBitmap.
     */
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Clip rectangle from the last onDraw, in zoomed and panned local coordinates. Its left and
     * top are the bitmap point at the view's top-left corner, which onTouch uses to map touches.
     */
    private Rect clipBounds_canvas;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Pan offset in unzoomed units, applied after the zoom in onDraw.
     */
    private float mPosX;
    private float mPosY;
    private Bitmap zoomedBitmap;

    /**
     * Bound to Transparent. Every stroke, replay and reseed goes through it, so it has to be
     * rebound whenever Transparent is replaced.
     */
    private Canvas maskCanvas;
    private Bitmap Transparent;

    private float pointcircle = 10;

    private float previousTranslateX = 0f;
    private float previousTranslateY = 0f;
    private float scaleFactor = 1.f;
    private int red, green, blue;

    /**
     * Alpha of the painting color, 0 to 255, kept apart from the channels so each can change
     * alone.
     */
    private int setAlphaTransparent = 40;

    private float size_of_brush = 15;
    private float startX = 0f;
    private float startY = 0f;
    private float translateX = 0f;
    private float translateY = 0f;
    private int pointX = 0;
    private int pointY = 0;

    /**
     * These stay 0 in this class, so the pan math reduces to event position divided by
     * mScaleFactor.
     */
    private float scalePointX = 0;
    private float scalePointY = 0;

    private int[] currentColor;

    private int imagewidth;
    private int imageheight;

    /**
     * Takes the photo and its mask. The overlay is sized to the photo, and the mask is drawn into
     * it at 0,0 unscaled, so only the part of the mask within the photo's size lands in the
     * overlay.
     */
    public PaintView(Context context, Bitmap image, Bitmap mask) {
        super(context);

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Touches reach onTouch through this listener.
        setOnTouchListener(this);
        this.Bitmap2 = mask;
        this.Bitmap1 = image;

        imagewidth = Bitmap1.getWidth();
        imageheight = Bitmap1.getHeight();
        System.out.println("imagewidth" + imagewidth + "imageheight" + imageheight);

        Transparent = Bitmap.createBitmap(imagewidth, imageheight, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas();
        maskCanvas.setBitmap(Transparent);

        // Copies the mask into the overlay with the still-default paint. Strokes edit this copy
        // and Bitmap2 is only read, so resetCanvas can reseed from it.
        maskCanvas.drawBitmap(Bitmap2, 0, 0, paint);

        paint.setColor(Color.parseColor("#f44336"));
        red = 244;
        green = 67;
        blue = 54;
        // The starting channels are kept in fields so setAlphaValue and onTouch can reapply them
        // with another alpha. The alpha starts at 40 out of 255.
        paint.setColor(Color.argb(this.setAlphaTransparent, red, green, blue));
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(brushsize);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        drawPath = new Path();
        maskCanvas.drawBitmap(Transparent, 0, 0, null);

        // Replaces the shared static list and seeds it with the current empty path, so
        // resetCanvas's size check counts that entry.
        drawPathList = new ArrayList<Path>();
        drawPathList.add(drawPath);

        paintdraw.setStyle(Paint.Style.STROKE);
        paintdraw.setStrokeJoin(Paint.Join.ROUND);
        paintdraw.setStrokeCap(Paint.Cap.ROUND);
        paintdraw.setXfermode(null);
        paintdraw.setAntiAlias(true);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        New_Canvas_Circle_draw = new Canvas();

        // Paint for the touch-position circle; onTouch turns it white on down and fully
        // transparent on up.
        cirle = new Paint();
        cirle.setAntiAlias(true);
        cirle.setColor(Color.WHITE);
        cirle.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setFocusableInTouchMode(true);

        imagewidth = Bitmap2.getWidth();
        imageheight = Bitmap2.getHeight();
        System.out.println("imagewidth" + imagewidth + "imageheight" + imageheight);
        Transparent = Bitmap.createBitmap(imagewidth, imageheight, Bitmap.Config.ARGB_8888);
        drawPath = new Path();

        maskCanvas = new Canvas();
        maskCanvas.setBitmap(Transparent);
        maskCanvas.drawBitmap(Transparent, 0, 0, null);

        maskCanvas.drawBitmap(Bitmap2, 0, 0, null);

        maskCanvas.drawBitmap(Bitmap2, 0, 0, paint);

        drawPathList = new ArrayList<Path>();

        // Starts this instance in erase mode, unlike the other constructor, which starts with the
        // translucent color.
        eraseAttributBitmap();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(brushsize);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        drawPathList.add(drawPath);
        paint.setAntiAlias(true);

        paintdraw.setStyle(Paint.Style.STROKE);
        paintdraw.setStrokeJoin(Paint.Join.ROUND);
        paintdraw.setStrokeCap(Paint.Cap.ROUND);
        paintdraw.setXfermode(null);
        paintdraw.setAntiAlias(true);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

    }

    /**
     * Wipes the whole overlay to transparent, the mask copy included, and empties the live path.
     * drawPathList keeps its strokes, so a later resetCanvas replay redraws them over a reseeded
     * mask.
     */
    public void Clear() {
        Transparent.eraseColor(Color.TRANSPARENT);
        drawPath.reset();

        invalidate();
    }

    /**
     * Picks a painting color from a two-level table: _buttonNo picks a group and _SubButtonNo one
     * entry in it. Group 1 has five entries and the others seven. A sub-number with no case leaves
     * red, green and blue as they were, but the new alpha still applies. Example: (2, 80, 3) gives
     * argb(80, 236, 64, 122).
     */
    public void ColorsValue(int _buttonNo, int alpha, int _SubButtonNo) {

        // Switches paint to color mode. SRC writes the color over the covered overlay pixels
        // instead of blending, and no blur is set here.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setMaskFilter(null);
        setAlphaTransparent = alpha;

        System.out.println("buttonNo " + _buttonNo + "alpha " + alpha + "SubButtonNo " + _SubButtonNo);

        switch (_buttonNo) {
            case 1:
                switch (_SubButtonNo) {
                    case 1:
                        red = 255;
                        green = 224;
                        blue = 189;
                        break;
                    case 2:
                        red = 255;
                        green = 205;
                        blue = 148;
                        break;
                    case 3:
                        red = 234;
                        green = 192;
                        blue = 134;
                        break;
                    case 4:
                        red = 255;
                        green = 173;
                        blue = 96;
                        break;
                    case 5:
                        red = 255;
                        green = 227;
                        blue = 159;
                        break;

                    default:
                        break;
                }
                break;
            case 2:
                switch (_SubButtonNo) {
                    case 1:
                        red = 244;
                        green = 143;
                        blue = 177;
                        break;
                    case 2:
                        red = 244;
                        green = 98;
                        blue = 146;
                        break;
                    case 3:
                        red = 236;
                        green = 64;
                        blue = 122;
                        break;
                    case 4:
                        red = 233;
                        green = 30;
                        blue = 99;
                        break;
                    case 5:
                        red = 216;
                        green = 27;
                        blue = 96;
                        break;
                    case 6:
                        red = 194;
                        green = 24;
                        blue = 91;
                        break;
                    case 7:
                        red = 173;
                        green = 20;
                        blue = 87;
                        break;

                    default:
                        break;
                }
                break;

            case 3:
                switch (_SubButtonNo) {
                    case 1:
                        red = 206;
                        green = 147;
                        blue = 216;
                        break;
                    case 2:
                        red = 186;
                        green = 104;
                        blue = 200;
                        break;
                    case 3:
                        red = 171;
                        green = 71;
                        blue = 188;
                        break;
                    case 4:
                        red = 156;
                        green = 39;
                        blue = 176;
                        break;
                    case 5:
                        red = 142;
                        green = 36;
                        blue = 170;
                        break;
                    case 6:
                        red = 123;
                        green = 31;
                        blue = 162;
                        break;
                    case 7:
                        red = 106;
                        green = 27;
                        blue = 154;
                        break;

                    default:
                        break;
                }

                break;

            case 4:
                switch (_SubButtonNo) {
                    case 1:
                        red = 179;
                        green = 157;
                        blue = 219;
                        break;
                    case 2:
                        red = 149;
                        green = 117;
                        blue = 205;
                        break;
                    case 3:
                        red = 126;
                        green = 87;
                        blue = 194;
                        break;
                    case 4:
                        red = 103;
                        green = 58;
                        blue = 183;
                        break;
                    case 5:
                        red = 94;
                        green = 53;
                        blue = 177;
                        break;
                    case 6:
                        red = 81;
                        green = 45;
                        blue = 168;
                        break;
                    case 7:
                        red = 69;
                        green = 39;
                        blue = 160;
                        break;

                    default:
                        break;
                }

                break;

            case 5:
                switch (_SubButtonNo) {
                    case 1:
                        red = 159;
                        green = 168;
                        blue = 218;
                        break;
                    case 2:
                        red = 121;
                        green = 134;
                        blue = 203;
                        break;
                    case 3:
                        red = 92;
                        green = 107;
                        blue = 192;
                        break;
                    case 4:
                        red = 63;
                        green = 81;
                        blue = 181;
                        break;
                    case 5:
                        red = 57;
                        green = 73;
                        blue = 171;
                        break;
                    case 6:
                        red = 48;
                        green = 63;
                        blue = 159;
                        break;
                    case 7:
                        red = 40;
                        green = 53;
                        blue = 147;
                        break;

                    default:
                        break;
                }
                break;

            case 6:
                switch (_SubButtonNo) {
                    case 1:
                        red = 144;
                        green = 202;
                        blue = 249;
                        break;
                    case 2:
                        red = 100;
                        green = 181;
                        blue = 246;
                        break;
                    case 3:
                        red = 66;
                        green = 165;
                        blue = 245;
                        break;
                    case 4:
                        red = 33;
                        green = 150;
                        blue = 243;
                        break;
                    case 5:
                        red = 30;
                        green = 136;
                        blue = 229;
                        break;
                    case 6:
                        red = 25;
                        green = 118;
                        blue = 210;
                        break;
                    case 7:
                        red = 21;
                        green = 101;
                        blue = 192;
                        break;
                    default:
                        break;
                }

                break;

            case 7:
                switch (_SubButtonNo) {
                    case 1:
                        red = 129;
                        green = 212;
                        blue = 250;
                        break;
                    case 2:
                        red = 79;
                        green = 195;
                        blue = 247;
                        break;
                    case 3:
                        red = 41;
                        green = 182;
                        blue = 246;
                        break;
                    case 4:
                        red = 3;
                        green = 169;
                        blue = 244;
                        break;
                    case 5:
                        red = 3;
                        green = 155;
                        blue = 229;
                        break;
                    case 6:
                        red = 2;
                        green = 136;
                        blue = 209;
                        break;
                    case 7:
                        red = 2;
                        green = 119;
                        blue = 189;
                        break;
                    default:
                        break;
                }

                break;

            case 8:
                switch (_SubButtonNo) {
                    case 1:
                        red = 128;
                        green = 222;
                        blue = 234;
                        break;
                    case 2:
                        red = 77;
                        green = 208;
                        blue = 225;
                        break;
                    case 3:
                        red = 38;
                        green = 198;
                        blue = 218;
                        break;
                    case 4:
                        red = 0;
                        green = 188;
                        blue = 212;
                        break;
                    case 5:
                        red = 0;
                        green = 172;
                        blue = 193;
                        break;
                    case 6:
                        red = 0;
                        green = 151;
                        blue = 167;
                        break;
                    case 7:
                        red = 0;
                        green = 131;
                        blue = 143;
                        break;
                    default:
                        break;
                }

                break;

            case 9:
                switch (_SubButtonNo) {
                    case 1:
                        red = 128;
                        green = 203;
                        blue = 196;
                        break;
                    case 2:
                        red = 77;
                        green = 182;
                        blue = 172;
                        break;
                    case 3:
                        red = 38;
                        green = 166;
                        blue = 154;
                        break;
                    case 4:
                        red = 0;
                        green = 150;
                        blue = 136;
                        break;
                    case 5:
                        red = 0;
                        green = 137;
                        blue = 123;
                        break;
                    case 6:
                        red = 0;
                        green = 121;
                        blue = 107;
                        break;
                    case 7:
                        red = 0;
                        green = 105;
                        blue = 92;
                        break;
                    default:
                        break;
                }

                break;

            case 10:
                switch (_SubButtonNo) {
                    case 1:
                        red = 156;
                        green = 214;
                        blue = 167;
                        break;
                    case 2:
                        red = 129;
                        green = 199;
                        blue = 132;
                        break;
                    case 3:
                        red = 102;
                        green = 187;
                        blue = 106;
                        break;
                    case 4:
                        red = 76;
                        green = 175;
                        blue = 80;
                        break;
                    case 5:
                        red = 67;
                        green = 160;
                        blue = 71;
                        break;
                    case 6:
                        red = 56;
                        green = 142;
                        blue = 60;
                        break;
                    case 7:
                        red = 46;
                        green = 125;
                        blue = 50;
                        break;
                    default:
                        break;
                }

                break;

            case 12:
                switch (_SubButtonNo) {
                    case 1:
                        red = 230;
                        green = 238;
                        blue = 156;
                        break;
                    case 2:
                        red = 220;
                        green = 231;
                        blue = 117;
                        break;
                    case 3:
                        red = 212;
                        green = 255;
                        blue = 87;
                        break;
                    case 4:
                        red = 205;
                        green = 202;
                        blue = 57;
                        break;
                    case 5:
                        red = 192;
                        green = 202;
                        blue = 51;
                        break;
                    case 6:
                        red = 175;
                        green = 180;
                        blue = 43;
                        break;
                    case 7:
                        red = 158;
                        green = 157;
                        blue = 36;
                        break;
                    default:
                        break;
                }

                break;

            case 13:
                switch (_SubButtonNo) {
                    case 1:
                        red = 255;
                        green = 245;
                        blue = 157;
                        break;
                    case 2:
                        red = 255;
                        green = 241;
                        blue = 118;
                        break;
                    case 3:
                        red = 255;
                        green = 238;
                        blue = 88;
                        break;
                    case 4:
                        red = 255;
                        green = 235;
                        blue = 59;
                        break;
                    case 5:
                        red = 253;
                        green = 216;
                        blue = 53;
                        break;
                    case 6:
                        red = 251;
                        green = 192;
                        blue = 45;
                        break;
                    case 7:
                        red = 249;
                        green = 168;
                        blue = 37;
                        break;
                    default:
                        break;
                }

                break;

            case 14:
                switch (_SubButtonNo) {
                    case 1:
                        red = 255;
                        green = 224;
                        blue = 130;
                        break;
                    case 2:
                        red = 255;
                        green = 213;
                        blue = 79;
                        break;
                    case 3:
                        red = 255;
                        green = 202;
                        blue = 40;
                        break;
                    case 4:
                        red = 255;
                        green = 193;
                        blue = 7;
                        break;
                    case 5:
                        red = 255;
                        green = 179;
                        blue = 0;
                        break;
                    case 6:
                        red = 255;
                        green = 160;
                        blue = 0;
                        break;
                    case 7:
                        red = 255;
                        green = 143;
                        blue = 0;
                        break;
                    default:
                        break;
                }

                break;

            case 15:

                switch (_SubButtonNo) {
                    case 1:
                        red = 255;
                        green = 204;
                        blue = 128;
                        break;
                    case 2:
                        red = 255;
                        green = 183;
                        blue = 77;
                        break;
                    case 3:
                        red = 255;
                        green = 167;
                        blue = 38;
                        break;
                    case 4:
                        red = 255;
                        green = 152;
                        blue = 0;
                        break;
                    case 5:
                        red = 251;
                        green = 140;
                        blue = 0;
                        break;
                    case 6:
                        red = 245;
                        green = 124;
                        blue = 0;
                        break;
                    case 7:
                        red = 239;
                        green = 108;
                        blue = 0;
                        break;
                    default:
                        break;
                }

                break;
            case 16:
                switch (_SubButtonNo) {
                    case 1:
                        red = 255;
                        green = 171;
                        blue = 145;
                        break;
                    case 2:
                        red = 255;
                        green = 138;
                        blue = 101;
                        break;
                    case 3:
                        red = 255;
                        green = 112;
                        blue = 67;
                        break;
                    case 4:
                        red = 255;
                        green = 87;
                        blue = 34;
                        break;
                    case 5:
                        red = 244;
                        green = 81;
                        blue = 30;
                        break;
                    case 6:
                        red = 230;
                        green = 74;
                        blue = 25;
                        break;
                    case 7:
                        red = 216;
                        green = 67;
                        blue = 21;
                        break;
                    default:
                        break;
                }

                break;
            case 17:
                switch (_SubButtonNo) {
                    case 1:
                        red = 188;
                        green = 170;
                        blue = 164;
                        break;
                    case 2:
                        red = 161;
                        green = 136;
                        blue = 127;
                        break;
                    case 3:
                        red = 141;
                        green = 110;
                        blue = 99;
                        break;
                    case 4:
                        red = 121;
                        green = 85;
                        blue = 72;
                        break;
                    case 5:
                        red = 109;
                        green = 76;
                        blue = 65;
                        break;
                    case 6:
                        red = 93;
                        green = 64;
                        blue = 55;
                        break;
                    case 7:
                        red = 78;
                        green = 52;
                        blue = 46;
                        break;
                    default:
                        break;
                }

                break;

            case 18:

                switch (_SubButtonNo) {
                    case 1:
                        red = 238;
                        green = 238;
                        blue = 238;
                        break;
                    case 2:
                        red = 244;
                        green = 244;
                        blue = 244;
                        break;
                    case 3:
                        red = 189;
                        green = 189;
                        blue = 189;
                        break;
                    case 4:
                        red = 158;
                        green = 158;
                        blue = 158;
                        break;
                    case 5:
                        red = 117;
                        green = 117;
                        blue = 117;
                        break;
                    case 6:
                        red = 97;
                        green = 97;
                        blue = 97;
                        break;
                    case 7:
                        red = 66;
                        green = 66;
                        blue = 66;
                        break;
                    default:
                        break;
                }

                break;
            case 19:
                switch (_SubButtonNo) {
                    case 1:
                        red = 176;
                        green = 190;
                        blue = 197;
                        break;
                    case 2:
                        red = 144;
                        green = 164;
                        blue = 174;
                        break;
                    case 3:
                        red = 120;
                        green = 144;
                        blue = 156;
                        break;
                    case 4:
                        red = 96;
                        green = 125;
                        blue = 139;
                        break;
                    case 5:
                        red = 84;
                        green = 110;
                        blue = 122;
                        break;
                    case 6:
                        red = 69;
                        green = 90;
                        blue = 100;
                        break;
                    case 7:
                        red = 55;
                        green = 71;
                        blue = 79;
                        break;
                    default:
                        break;
                }

                break;

            // Reached by any _buttonNo without its own case, including 11, which has none.
            // Example: (11, a, 4) gives channels 139, 195, 74.
            default:
                switch (_SubButtonNo) {
                    case 1:
                        red = 197;
                        green = 255;
                        blue = 165;
                        break;
                    case 2:
                        red = 174;
                        green = 213;
                        blue = 129;
                        break;
                    case 3:
                        red = 156;
                        green = 204;
                        blue = 101;
                        break;
                    case 4:
                        red = 139;
                        green = 195;
                        blue = 74;
                        break;
                    case 5:
                        red = 124;
                        green = 179;
                        blue = 66;
                        break;
                    case 6:
                        red = 104;
                        green = 159;
                        blue = 56;
                        break;
                    case 7:
                        red = 85;
                        green = 139;
                        blue = 47;
                        break;
                    default:
                        break;
                }

                break;
        }
        // Alpha and channels go into one color. Under SRC the covered overlay pixels take this
        // alpha too, so 40 leaves them mostly see-through over the photo.
        paint.setColor(Color.argb(this.setAlphaTransparent, red, green, blue));

    }

    /**
     * Renders the view, photo and overlay as onDraw lays them out, into zoomedBitmap. It then
     * writes that bitmap as sign.png in the external storage root. It needs zoomedBitmap from
     * changeScalefactorTranslate, which creates it and then calls this.
     */
    public Bitmap EraseImage() {
        // Blocks the calling thread for one second before rendering.
        SystemClock.sleep(1000);
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        this.setDrawingCacheEnabled(false);

        // draw runs onDraw synchronously onto the new canvas. MoveToZeroPosition is still 1 from
        // the caller, so the bitmaps are placed at the recorded clip corner.
        this.draw(new Canvas(zoomedBitmap));

        try {
            FileOutputStream out = new FileOutputStream(new File(Environment
                    .getExternalStorageDirectory() + "/" + "sign.png"));
            // PNG is lossless, so the encoder ignores the quality of 100.
            zoomedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

        } catch (Exception e) {
            // Write failures are only printed; the rendered bitmap is returned either way.
            e.printStackTrace();
        }
        // Later frames go back to drawing the bitmaps at the origin.
        MoveToZeroPosition = 0;
        return zoomedBitmap;

    }

    /**
     * Runs the export. The flag has to be 1 before EraseImage draws, and rescalecanvas resets the
     * zoom. The target bitmap takes the size onDraw last computed, not the view's size.
     */
    public Bitmap changeScalefactorTranslate() {
        MoveToZeroPosition = 1;
        // invalidate inside rescalecanvas only schedules a frame; the synchronous draw in
        // EraseImage happens first, with the new zoom.
        rescalecanvas();
        zoomedBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
                Bitmap.Config.ARGB_8888);
        System.out.println("canvasWidth" + canvasWidth + "canvasHeight" + canvasHeight);
        return EraseImage();
    }

    /**
     * Switches paint to erase mode. CLEAR zeroes every covered overlay pixel whatever the color,
     * so the photo shows through.
     */
    public void eraseAttributBitmap() {
        paint.setAlpha(0);
        paint.setColor(Color.parseColor("#b3b3b3"));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setMaskFilter(null);

        // Makes paintdraw fully transparent, so the live path onDraw draws on screen leaves no
        // mark; the visible stroke is the one in the overlay.
        paintdraw.setAlpha(0);
        paintdraw.setColor(Color.TRANSPARENT);
        // Replaces the null filter set above, so erase strokes get a soft edge with a 10-pixel
        // blur radius.
        paint.setMaskFilter(new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Same settings as eraseAttributBitmap in a different order. onTouch calls this on each event
     * while the activity's erase flag is true.
     */
    public void erasebitmap() {

        paint.setAlpha(0);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(Color.parseColor("#b3b3b3"));
        paint.setMaskFilter(null);

        paintdraw.setAlpha(0);
        paintdraw.setColor(Color.TRANSPARENT);
        paint.setMaskFilter(new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Draws the photo, then the overlay, then the touch circle and live path, all under one
     * zoom-and-pan transform. save and restore bracket the transform so it does not build up
     * across frames.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvasWidth = Transparent.getScaledWidth(canvas);
        canvasHeight = Transparent.getScaledHeight(canvas);

        // Replays the kept strokes into Transparent, in bitmap space like the strokes themselves,
        // once after resetCanvas has reseeded the mask and set changed.
        if (changed) {
            Log.i(TAG, "reset here");
            changed = false;
            // The replay uses paint as it is now, so every kept stroke is redrawn in the current
            // mode and color, not the ones it was first drawn with.
            for (Path curPath : (ArrayList<Path>) drawPathList)
                maskCanvas.drawPath(curPath, paint);

        }

        // Zoom pivots on the center of the overlay's scaled size. The pan is then applied in
        // zoomed space, so mScaleFactor 2 with mPosX 20 shifts the image 40 screen pixels.
        canvas.scale(mScaleFactor, mScaleFactor, canvasWidth / 2, canvasHeight / 2);
        canvas.translate(mPosX, mPosY);



        if (MoveToZeroPosition == 1) {
            // Export case: both bitmaps move to the corner recorded by the previous frame, so the
            // part visible then lands at the output's top-left.
            canvas.drawBitmap(Bitmap1, clipBounds_canvas.left, clipBounds_canvas.top, null);
            canvas.drawBitmap(Transparent, clipBounds_canvas.left, clipBounds_canvas.top, null);
        } else {
            canvas.drawBitmap(Bitmap1, 0, 0, null);
            canvas.drawBitmap(Transparent, 0, 0, null);
        }

        // The circle is drawn inside the transform at bitmap coordinates, so it tracks the image
        // when zoomed or panned.
        canvas.drawCircle(touchX, touchY, pointcircle, cirle);

        // Read before restore, so it holds local coordinates under this frame's zoom and pan;
        // onTouch uses it on the next event.
        clipBounds_canvas = canvas.getClipBounds();

        // The live path uses paintdraw, which touch handling makes transparent.
        canvas.drawPath(drawPath, paintdraw);

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * For each event: map it to bitmap coordinates, rescale the brush, and rebuild paint for erase
     * or color from HaircolorActivity's static flag. It then optionally pans and zooms, and
     * extends the stroke. It returns false for any action other than down, move and up, such as a
     * second finger going down.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("TouchTest", "rrrrr calltouched event:"
                + (event.getAction() & event.getActionMasked()));
        float scaledX, scaledY;

        isTouched = false;

        if (mScaleFactor == 1) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();

        } else {
            touchX = (int) (event.getX() / mScaleFactor);
            touchY = (int) (event.getY() / mScaleFactor);

        }
        // Maps screen to bitmap: divide by zoom and add the clip corner from the last frame.
        // Example: x 300, mScaleFactor 2 and left 100 give 250. At least one onDraw has to have
        // run so clipBounds_canvas is set.
        touchX = (int) (event.getX() / mScaleFactor + clipBounds_canvas.left);
        touchY = (int) (event.getY() / mScaleFactor + clipBounds_canvas.top);
        System.out.println("Xleft:=" + clipBounds_canvas.left + "top:=" + clipBounds_canvas.top);
        System.out.println("eventX" + touchX + "Y" + touchY);
        System.out.println("eventx" + (event.getX()) + "eventy" + event.getY());

        System.out.println("@@@@@@@@@@@@ mScaleFactor " + mScaleFactor);
        // Both branches keep the on-screen width, as setBrushSize does. For example, brushtemp 20
        // gives 40 at mScaleFactor 0.5, 20 at 1 and 10 at 2. brushtemp holds the raw size from
        // setBrushSize (2, like brushsize, until it is called), so the result does not compound
        // across events.
        if (mScaleFactor < 1) {
            brushsize = (int) (brushtemp / mScaleFactor);
            System.out.println("@@@@@@@@@@@@ brushsize " + brushsize);
        } else {
            brushsize = (int) (brushtemp / mScaleFactor);
            System.out.println("@@@@@@@@@@@@ brushsize " + brushsize);
        }

        // Applied on every event, so a zoom change since the last event shows up in the next
        // stroke segment.
        paint.setStrokeWidth(brushsize);

        System.out.println("boolean " + HaircolorActivity.EraseORColor_ValuePass);

        // The mode is read again on every event, so changing the activity's flag takes effect on
        // the next touch, even mid-stroke.
        if (HaircolorActivity.EraseORColor_ValuePass == true) {

            erasebitmap();
        } else {

            {

                // Color mode: SRC writes the stroke color over the overlay, and setAlphaValue
                // reapplies the stored channels and alpha, replacing the color erase mode set.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setMaskFilter(null);
                paintdraw.setAlpha(0);
                paint.setMaskFilter(new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL));
                setAlphaValue(setAlphaTransparent);

            }
        }


        // With the flag false, the detector sees the event and a one-finger drag pans. The drawing
        // switch below runs either way, so in this state the same drag also paints.
        if (HaircolorActivity.flag == false) {
            mScaleDetector.onTouchEvent(event);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // scalePointX is 0, so this is the finger position in zoomed units; x 200 at
                    // zoom 2 gives 100.
                    scaledX = (event.getX() - scalePointX) / mScaleFactor;
                    scaledY = (event.getY() - scalePointY) / mScaleFactor;

                    cX = (scaledX - mPosX) + scalePointX;
                    cY = (scaledY - mPosY) + scalePointY;

                    // Seeds the last position so the first move pans by the finger's change, not
                    // by its distance from 0.
                    mLastTouchX = scaledX;
                    mLastTouchY = scaledY;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    scaledX = (event.getX() - scalePointX) / mScaleFactor;
                    scaledY = (event.getY() - scalePointY) / mScaleFactor;
                    cX = (scaledX - mPosX) + scalePointX;
                    cY = (scaledY - mPosY) + scalePointY;

                    // No panning while a pinch is in progress, so a pinch only zooms.
                    if (!mScaleDetector.isInProgress()) {
                        final float dx = scaledX - mLastTouchX;
                        final float dy = scaledY - mLastTouchY;
                        // Adds the change in zoomed units, and onDraw scales it back, so the image
                        // moves as far as the finger. Example: 40 pixels at zoom 2 gives dx 20,
                        // shown as 40.
                        mPosX += dx;
                        mPosY += dy;
                        invalidate();
                    }

                    mLastTouchX = scaledX;
                    mLastTouchY = scaledY;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    scaledY = (event.getY() - scalePointY) / mScaleFactor;
                    cX = ((event.getX() - scalePointX) / mScaleFactor - mPosX) + scalePointX;
                    cY = (scaledY - mPosY) + scalePointY;

                    // Cleared at lift; the next down sets them again.
                    mLastTouchX = 0;
                    mLastTouchY = 0;
                    invalidate();
                    break;
                }
            }
        }
        // getAction() & getActionMasked() equals getActionMasked(), since the masked value keeps
        // only the low action bits.
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Strokes are not started, extended or ended while a pinch is in progress.
                if (!mScaleDetector.isInProgress())
                    touch_start(touchX, touchY);

                cirle.setColor(Color.WHITE);
                break;

            case MotionEvent.ACTION_UP:
                if (!mScaleDetector.isInProgress())
                    touch_up(touchX, touchY);
                // Hides the circle after the finger lifts by giving it alpha 0.
                cirle.setColor(Color.argb(0, 0, 0, 0));
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress())
                    touch_move(touchX, touchY);
                break;
            default:
                // Other actions return without a redraw.
                return false;
        }

        System.out.println("");
        invalidate();
        return true;
    }

    /**
     * Drops the last kept path and toasts the count left; with an empty list it only toasts. It
     * does not set changed, so the overlay bitmap keeps its pixels until resetCanvas reseeds it
     * and onDraw replays the shorter list.
     */
    public void reDrawUndo() {
        System.out.println("paths.size" + drawPathList.size());
        if (drawPathList.size() > 0) {
            drawPathList.remove(drawPathList.size() - 1);
            Toast.makeText(getContext(), "undo " + drawPathList.size(),
                    Toast.LENGTH_SHORT).show();
            invalidate();
        } else {
            Toast.makeText(getContext(), "Not undo", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Sets the zoom to the inverse of the detector's most recent step factor, with no clamp.
     * Example: a last step of 1.25 gives 0.8. Export and resetCanvas both call it first.
     */
    public void rescalecanvas() {
        mScaleFactor = this.mScaleDetector.getScaleFactor();
        mScaleFactor = 1 / mScaleFactor;
        invalidate();

    }

    public void resetCanvas() {
        Log.i(TAG, "reset canvas size: " + drawPathList.size());
        // With more than one entry, the last stroke is popped, the mask is reseeded from Bitmap2
        // and the next onDraw replays the rest into it. Otherwise the mask is rebuilt from
        // Bitmap2 and the list is emptied to size 0.
        if (drawPathList.size() > 1) {
            drawPathList.remove(drawPathList.size() - 1);
            rescalecanvas();
            // Erasing first makes the reseed give exactly Bitmap2, with no older strokes left
            // under it.
            Transparent.eraseColor(Color.TRANSPARENT);
            maskCanvas.drawBitmap(Bitmap2, 0, 0, null);
            changed = true;
            invalidate();
        } else {

            rescalecanvas();
            // A new bitmap of the same size replaces the overlay, and maskCanvas is rebound so
            // later strokes land in it.
            Transparent = Bitmap.createBitmap(Transparent.getWidth(), Transparent.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas.setBitmap(Transparent);
            maskCanvas.drawBitmap(Bitmap2, 0, 0, null);
            // Leaves the list at size 0, without the empty starter path. Until the next touch_up,
            // reDrawUndo shows Not undo and another resetCanvas takes this branch again.
            drawPathList.clear();
            invalidate();
        }

    }

    public Bitmap resize(Bitmap image1, Bitmap image2) {
        // Returns a new bitmap filtered to image1's width and height.
        return Bitmap.createScaledBitmap(image2, image1.getWidth(), image1.getHeight(), true);
    }

    /**
     * Called after a pinch step and by setBrushSize. Example: mScaleFactor 2 gives radius 5 in
     * bitmap units, 10 on screen.
     */
    public void resizePontCircle_OffsetCircle() {
        // keeps the touch circle the same on-screen size at any zoom
        pointcircle = 10 / mScaleFactor;
        size_of_brush = brushsize;
        size_of_brush = size_of_brush / mScaleFactor;
        // Applies brushsize as it stands. A pinch does not recompute brushsize; setBrushSize and
        // the next touch event do.
        paint.setStrokeWidth(brushsize);
        System.out.println("########## x" + touchX + "  Y  "
                + touchY + "  brushsize  " + brushsize);
        New_Canvas_Circle_draw.drawCircle(touchX, touchY, pointcircle, cirle);
        invalidate();

    }

    /**
     * Changes only the alpha and keeps the stored channels. The xfermode is left alone, so in
     * erase mode the new color has no visible effect until color mode returns. Example: 120 with
     * the starting channels gives argb(120, 244, 67, 54).
     */
    public void setAlphaValue(int alpha) {

        setAlphaTransparent = alpha;
        paint.setColor(Color.argb(setAlphaTransparent, red, green, blue));

    }

    /**
     * Stores the raw size and divides it by the current zoom so the stroke keeps its on-screen
     * width. Example: 30 at zoom 1.5 gives brushsize 20. onTouch repeats this division from
     * brushtemp on each event.
     */
    public void setBrushSize(int size) {
        System.out.println("@@@@@@@@@@@@ size " + size);
        System.out.println("@@@@@@@@@@@@ mScaleFactor " + mScaleFactor);

        brushsize = (int) (size / mScaleFactor);
        brushtemp = size;
        System.out.println("@@@@@@@@@@@@ brushsize " + brushsize);

        resizePontCircle_OffsetCircle();

    }

    /**
     * Sets the color from explicit alpha and channels and switches paint to color mode without
     * blur. onTouch adds the blur again on the next event while the erase flag is false.
     */
    public void setcolorofskin(int alpha, int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setMaskFilter(null);
        setAlphaTransparent = alpha;
        paint.setColor(Color.argb(setAlphaTransparent, this.red, this.green,
                this.blue));
    }

    /**
     * Extends the stroke and redraws the whole path into the overlay on each move. Both SRC and
     * CLEAR overwrite covered pixels rather than blending, so redrawing the same path does not
     * build up its color.
     */
    public void touch_move(int x, int y) {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        // Example: from mX 10 to x 17, dx is 7, so a curve to the midpoint 13 (integer division)
        // is added and mX becomes 17. A move of 3 on both axes adds no curve.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            drawPath.quadTo(mX, mY, (mX + x) / 2, (mY + y) / 2);
            mX = x;
            mY = y;

        }


        // touchX and touchY are the point onTouch passed in, so the path reaches the finger even
        // for moves under the tolerance.
        drawPath.lineTo(touchX, touchY);
        maskCanvas.drawPath(drawPath, paint);
    }

    /**
     * A fresh Path each time, so a stroke already stored in the list is never extended by a later
     * one.
     */
    public void touch_start(int x, int y) {
        drawPath = new Path();
        drawPath.reset();
        drawPath.moveTo(x, y);
        mX = x;

        mY = y;

        maskCanvas.drawPath(drawPath, paint);

    }

    /**
     * Adds a final line to mX, mY, the last point touch_move committed, then redraws the path into
     * the overlay.
     */
    public void touch_up(int x, int y) {
        drawPath.lineTo(mX, mY);

        maskCanvas.drawPath(drawPath, paint);

        // The finished stroke is kept, then a fresh Path starts. The list starts with one empty
        // entry and gains one stroke per touch_up.
        drawPathList.add(drawPath);
        drawPath = new Path();
        drawPath.reset();

    }

    /**
     * Pinch handler used by both constructors; it changes only the zoom, the circle size and the
     * stroke width.
     */
    class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {

        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // getScaleFactor is the step since the previous event, so multiplying builds the total
            // zoom. The clamp that follows keeps it between 0.1 and 5.0; 4.5 times 1.2 is 5.4,
            // kept at 5.0.
            mScaleFactor *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(MIN_ZOOM, Math.min(mScaleFactor, 5.0f));

            resizePontCircle_OffsetCircle();
            invalidate();
            // Returning true makes the detector measure the next step from this event instead of
            // accumulating.
            return true;
        }
    }


}
