/*
 * Builds and shows a popup list. Chained setters configure size, icons, dimming and animation and
 * append items, then showAsDropDown creates a fresh row per item under an anchor view. A tap on a
 * row closes the popup and reports the row's index. When dimming is on, the activity window's
 * alpha drops to 0.7 while the popup shows and returns to 1 on dismiss.
 */
package com.evmeza.app.crtlensselector.view.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmeza.app.crtlensselector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出式菜单：竖排的菜单项，选中项以主色标出，点击一项后回调其位置并关闭。
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private Activity mContext;
    /**
     * Both default to WRAP_CONTENT; a fixed height lets the equal row weights split it.
     */
    private int height = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int width = LinearLayout.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * Items accumulate across addMenuList calls and are never cleared, so adding the same list
     * twice shows each item twice.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;

    public TopRightMenu(Activity context) {
        this.mContext = context;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    /**
     * 显示时是否让页面变暗
     */
    public TopRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    /**
     * 是否使用弹出/关闭动画
     */
    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        menuItems.addAll(items);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The views and the PopupWindow are built anew on every call, so settings changed after
        // one show apply to the next.
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // The last argument makes the popup focusable, so it takes key events such as back.
        final PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);

        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = menuItems.get(i);
            TextView textView = new TextView(mContext);
            textView.setText(item.getText());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.colorPrimary : R.color.textPrimary));
            if (showIcon && item.getIcon() != 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            }
            // Copied into a final local so each listener reports its own row; for example, the
            // third row reports 2.
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    // A null listener is allowed, and the tap then only closes the menu.
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            // 各项平分菜单高度
            contentView.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        // A background together with outside touchability lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        if (!needAnimationStyle) {
            // Style 0 turns off the popup's enter and exit animations.
            popupWindow.setAnimationStyle(0);
        }
        if (dimBackground) {
            // The dismiss listener is set only when dimming is on, and it restores full opacity
            // however the popup closes.
            setBackgroundAlpha(0.7f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window rather than drawing a scrim, so the page
        // and all its contents fade together.
        WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        mContext.getWindow().setAttributes(layoutParams);
    }
}
