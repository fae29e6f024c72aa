// Stand-in for com.lihang.ShadowLayout (ShadowLayout library, not served here): a FrameLayout that
// pads itself and draws a white rounded card with a soft shadow of the set colour behind its
// children.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mShadowRadius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are ignored here; the library reads the shadow size, corners and colour
        // from them.
        mShadowRadius = 5 * getResources().getDisplayMetrics().density;
        int padding = (int) mShadowRadius;
        setPadding(padding, padding, padding, padding);
        setWillNotDraw(false);
        // shadow layers are drawn only by the software pipeline
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setColor(Color.WHITE);
        setmShadowColor(Color.parseColor("#2A000000"));
    }

    public void setmShadowColor(int color) {
        mPaint.setShadowLayer(mShadowRadius, 0, 0, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius, mShadowRadius, mShadowRadius, mPaint);
    }
}
