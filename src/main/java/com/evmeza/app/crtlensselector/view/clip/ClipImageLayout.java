/*
 * Wraps a single full-size CutImageView and forwards bitmap setting and cropping to it.
 */
package com.evmeza.app.crtlensselector.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evmeza.app.crtlensselector.view.CutImageView;

/**
 * 头像裁剪布局：铺满一个 CutImageView（可拖动缩放的图片和裁剪框），clip 返回框内的图片。
 */
public class ClipImageLayout extends RelativeLayout {
    private CutImageView cutImageView;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is created in code with null attributes and added at MATCH_PARENT, so its crop
        // frame is sized from this layout's own size.
        cutImageView = new CutImageView(context, null);
        addView(cutImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        cutImageView.setImageBitmap(bitmap);
    }

    public Bitmap clip() {
        return cutImageView.getBitmap();
    }
}
