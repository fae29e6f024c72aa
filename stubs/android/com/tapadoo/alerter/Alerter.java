// Stand-in for com.tapadoo.alerter.Alerter (Alerter library, not served here): shows an Alert
// banner over the top of the activity's content and removes it after the duration; a new alert
// replaces the one showing.
package com.tapadoo.alerter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class Alerter {
    private final Activity mActivity;
    private final Alert mAlert;
    private long mDuration = 3000;

    private Alerter(Activity activity) {
        mActivity = activity;
        mAlert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof Alert) {
                content.removeViewAt(i);
            }
        }
        return new Alerter(activity);
    }

    public Alerter setText(String text) {
        mAlert.getText().setText(text);
        return this;
    }

    public Alerter setBackgroundColor(int colorResId) {
        mAlert.setAlertBackgroundColor(ContextCompat.getColor(mActivity, colorResId));
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        mDuration = milliseconds;
        return this;
    }

    public Alert show() {
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        content.addView(mAlert, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The banner is removed at once here, while the library animates the alert in and
                // out.
                content.removeView(mAlert);
            }
        }, mDuration);
        return mAlert;
    }
}
