/*
 * Shows short messages as top alert banners through Alerter and restyles each banner so its text
 * spans the full width, centred. The three showTip overloads all end in showTip(Activity, String),
 * and showErrorTip passes its message down the same path. isStrangePhone checks the running device
 * against a fixed list. The lifecycle overrides report resume and pause to Umeng analytics.
 */
package com.evmeza.app.crtlensselector.aliyunvodplayer.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alivc.player.VcPlayerLog;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.tapadoo.alerter.Alert;
import com.tapadoo.alerter.Alerter;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * Returns true only when Build.DEVICE matches a listed name, ignoring case. The V4 and m1metal
     * names also need a matching manufacturer. Every call logs the device and the result.
     */
    protected boolean isStrangePhone() {
        boolean strange = false;
        if ("mx5".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hermes".equalsIgnoreCase(android.os.Build.DEVICE)
                || ("V4".equalsIgnoreCase(android.os.Build.DEVICE) && "Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(android.os.Build.DEVICE) && "Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER))) {
            strange = true;
        }
        VcPlayerLog.e("xyz1115 ", " Build.Device = " + android.os.Build.DEVICE + " , isStrange = " + strange);
        return strange;
    }

    /**
     * Activity以toast的形式 显示提示消息
     *
     * @param tip toast消息
     */
    public void showTip(String tip) {
        showTip(this, tip);
    }

    /**
     * Activity以toast的形式 显示提示消息
     *
     * @param tag 要显示提示的Activity类名
     * @param tip toast消息
     */
    public void showTip(String tag, String tip) {
        // Looks up an activity by class name in the application's stack and falls back to this one
        // when the lookup returns null.
        Activity ac = XApplication.getInstance().getActivityWithClassNameInStack(tag) != null ? XApplication.getInstance().getActivityWithClassNameInStack(tag) : this;
        showTip(ac, tip);
    }

    /**
     * Activity以toast的形式 显示提示消息
     *
     * @param activity 调用者
     * @param tip      toast消息
     */
    public void showTip(Activity activity, String tip) {
        // The banner stays up for 2000 ms.
        Alert mAlertView = Alerter.create(activity).setText(tip).setBackgroundColor(R.color.tipViewBackground).
                setDuration(2000).
                show();
        mAlertView.getIcon().setVisibility(View.GONE);
        TextView tv = mAlertView.getText();
        // The casts rely on the text view sitting in a LinearLayout whose layout params are
        // RelativeLayout ones. Setting the right margin equal to the left one keeps the widened
        // row symmetric, so the centred text sits in the middle.
        LinearLayout viewParent = (LinearLayout) tv.getParent();
        RelativeLayout.LayoutParams relLp = (RelativeLayout.LayoutParams) viewParent
                .getLayoutParams();
        relLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        relLp.rightMargin = relLp.leftMargin;
        viewParent.setLayoutParams(relLp);
        LinearLayout.LayoutParams linLp = (LinearLayout.LayoutParams) tv
                .getLayoutParams();
        linLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        tv.setLayoutParams(linLp);
        tv.setGravity(Gravity.CENTER);
    }
    /**
     * 展示出错提示
     *
     * @param code     错误码
     * @param errorMsg errorMsg
     */
    public void showErrorTip(int code, String errorMsg) {
        // Only errorMsg is displayed.
        showTip(errorMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }
}
