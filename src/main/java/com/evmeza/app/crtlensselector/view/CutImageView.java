/*
 * Crops a square out of a bitmap. The image is drawn through one Matrix: fitFrame resets it to
 * cover a centred frame, single-finger drags translate it and pinches scale it. getBitmap redraws
 * the bitmap with that same matrix into a frame-sized bitmap, and onDraw darkens everything
 * outside the frame.
 */
package com.evmeza.app.crtlensselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 图片裁剪视图：中间为正方形裁剪框，单指拖动、双指缩放图片，getBitmap 返回框内的部分。
 */
public class CutImageView extends ImageView {
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint();
    private final ScaleGestureDetector scaleGestureDetector;
    private float lastX;
    private float lastY;

    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is applied after the current transform, around the fingers' focus
                // point, so the spot under the fingers stays in place while the image grows or
                // shrinks.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // If the bitmap arrives before layout, the frame is still empty and fitFrame returns;
        // onSizeChanged fits it later, so either order works.
        fitFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 裁剪框边长为视图短边的 80%，居中
        float side = Math.min(w, h) * 0.8f;
        // For example, a 1000x1200 view gives a side of 800 and a frame of (100, 200, 900, 1000).
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitFrame();
    }

    /**
     * 图片缩放到刚好盖满裁剪框并居中；图片或视图尺寸未定时不处理
     */
    private void fitFrame() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio makes the image cover the frame with no gap. A 2000x1000 bitmap in an
        // 800x800 frame gets max(0.4, 0.8) = 0.8 and becomes 1600x800; centring it at (500, 600)
        // translates it by (-300, 200).
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        // The scale detector sees every event first. The image moves only while exactly one finger
        // is down, so a pinch does not also drag it, and every event is consumed.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // The position is saved on every event, including the down, so the first move measures its
        // delta from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 框外加暗色遮罩，框线为白色
        canvas.save();
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(frame, framePaint);
    }

    /**
     * 裁剪框内的图片，大小与裁剪框相同
     */
    public Bitmap getBitmap() {
        Bitmap cropped = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        // Shifting by the frame's top-left corner makes that corner the output's origin, so
        // drawing through the view's matrix reproduces exactly what lies under the frame.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        return cropped;
    }
}
