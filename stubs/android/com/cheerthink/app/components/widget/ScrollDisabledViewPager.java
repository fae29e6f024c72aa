// Stand-in for com.cheerthink.app.components.widget.ScrollDisabledViewPager (cheerthink components
// library, not published): a ViewPager that ignores swipes; pages change only through
// setCurrentItem.
package com.cheerthink.app.components.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollDisabledViewPager extends ViewPager {

    public ScrollDisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
