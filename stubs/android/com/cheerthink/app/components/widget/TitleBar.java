// Stand-in for com.cheerthink.app.components.widget.TitleBar (cheerthink components library, not
// published): a navigation bar built in code, with a left back button (arrow icon and text), a
// centred title and a right button showing an icon or text.
package com.cheerthink.app.components.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final RelativeLayout mNavBar;
    private final ImageView mLeftIcon;
    private final TextView mLeftText;
    private final TextView mTitle;
    private final LinearLayout mRightBtn;
    private final ImageView mRightIcon;
    private final TextView mRightText;
    private OnTitleBarClickLeftListener mLeftListener;
    private OnTitleBarClickRightListener mRightListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNavBar = new RelativeLayout(context);
        addView(mNavBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        // 左侧返回按钮：箭头图标 + 文字（默认无文字）
        LinearLayout leftBtn = new LinearLayout(context);
        leftBtn.setGravity(Gravity.CENTER_VERTICAL);
        leftBtn.setPadding(dp(8), 0, dp(8), 0);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setImageDrawable(backArrow());
        leftBtn.addView(mLeftIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        mLeftText = textView(16);
        mLeftText.setVisibility(GONE);
        leftBtn.addView(mLeftText);
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftListener != null) {
                    mLeftListener.onClickLeftBackBtn();
                }
            }
        });
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mNavBar.addView(leftBtn, leftLp);

        mTitle = textView(18);
        mTitle.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mNavBar.addView(mTitle, titleLp);

        // 右侧按钮：图标或文字，默认隐藏
        mRightBtn = new LinearLayout(context);
        mRightBtn.setGravity(Gravity.CENTER_VERTICAL);
        mRightBtn.setPadding(dp(12), 0, dp(12), 0);
        mRightIcon = new ImageView(context);
        mRightBtn.addView(mRightIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        mRightText = textView(16);
        mRightBtn.addView(mRightText);
        mRightBtn.setVisibility(GONE);
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightListener != null) {
                    mRightListener.onClickRightBtn();
                }
            }
        });
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mNavBar.addView(mRightBtn, rightLp);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView textView(int sp) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * A plain "<" chevron.
     */
    private ShapeDrawable backArrow() {
        Path path = new Path();
        path.moveTo(15, 4);
        path.lineTo(7, 12);
        path.lineTo(15, 20);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 24, 24));
        drawable.getPaint().setColor(Color.parseColor("#333333"));
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth(2);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setLeftBtnText(String text) {
        mLeftText.setText(text);
        mLeftText.setVisibility(VISIBLE);
    }

    public void hideLeftBtnText() {
        mLeftText.setVisibility(GONE);
    }

    public void hideLeftBtnIcon() {
        mLeftIcon.setVisibility(GONE);
    }

    /**
     * The back button counts only while its icon or text shows.
     */
    public boolean isLeftBackBtnAvailable() {
        return mLeftIcon.getVisibility() == VISIBLE || mLeftText.getVisibility() == VISIBLE;
    }

    public void setRightBtnText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
        mRightIcon.setVisibility(GONE);
        mRightBtn.setVisibility(VISIBLE);
    }

    public void setRightBtnText(int resId) {
        setRightBtnText(getContext().getString(resId));
    }

    public void setRightBtnICON(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(VISIBLE);
        mRightText.setVisibility(GONE);
        mRightBtn.setVisibility(VISIBLE);
    }

    public void setRightBtnGone() {
        mRightBtn.setVisibility(GONE);
    }

    /**
     * The bar's content; hiding it collapses a wrap_content TitleBar.
     */
    public View getNavBar() {
        return mNavBar;
    }

    public void setOnClickLeftListener(OnTitleBarClickLeftListener listener) {
        mLeftListener = listener;
    }

    public void setOnClickRightListener(OnTitleBarClickRightListener listener) {
        mRightListener = listener;
    }

    public interface OnTitleBarClickLeftListener {
        void onClickLeftBackBtn();
    }

    public interface OnTitleBarClickRightListener {
        void onClickRightBtn();
    }
}
