// Stand-in for com.tapadoo.alerter.Alert (Alerter library, not served here): the banner view, an
// icon and a text whose parent is a LinearLayout inside a RelativeLayout.
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Alert extends FrameLayout {
    private final RelativeLayout mBody;
    private final ImageView mIcon;
    private final TextView mText;

    public Alert(Context context) {
        super(context);
        int dp = (int) getResources().getDisplayMetrics().density;
        mBody = new RelativeLayout(context);
        mBody.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mIcon = new ImageView(context);
        mIcon.setId(View.generateViewId());
        mIcon.setImageResource(android.R.drawable.ic_dialog_alert);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(24 * dp, 24 * dp);
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        mBody.addView(mIcon, iconLp);

        LinearLayout textContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerLp.addRule(RelativeLayout.RIGHT_OF, mIcon.getId());
        containerLp.addRule(RelativeLayout.CENTER_VERTICAL);
        containerLp.leftMargin = 16 * dp;
        mBody.addView(textContainer, containerLp);

        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        textContainer.addView(mText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    void setAlertBackgroundColor(int color) {
        mBody.setBackgroundColor(color);
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public TextView getText() {
        return mText;
    }
}
