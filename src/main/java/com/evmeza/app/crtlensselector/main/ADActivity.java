/*
 * Shows a full-screen advertisement image with a countdown and closes itself when the countdown
 * ends or the skip label is tapped. onCreate reads the image URL and an optional jump URL from the
 * "extra" bundle, and then render starts the countdown. countDownRunnable re-posts itself once per
 * second on countDownHandler until countDownSeconds reaches 0, and then finishes the activity.
 * Tapping the image opens the jump URL in WebViewActivity, but only when a jump URL was supplied.
 */
package com.evmeza.app.crtlensselector.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.general.WebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class ADActivity extends BaseActivity {

    /**
     * Worked example: the runnable first runs at once and drops this from 5 to 4, showing "4s 跳过".
     * It then runs at 1 s intervals through 3, 2 and 1, and reaches 0 after about four seconds,
     * which finishes the activity.
     */
    int countDownSeconds = 5;

    private String ADImageUrl;
    private String jumpUrl;

    Handler countDownHandler = new Handler();
    Runnable countDownRunnable = new Runnable() {

        @Override
        public void run() {
            countDownSeconds = countDownSeconds - 1;
            skipTextView.setText(countDownSeconds + "s 跳过");
            if (countDownSeconds > 0) {
                countDownHandler.postDelayed(this, 1000);
            } else {
                // Removes any copy of the runnable still queued, so finish is not reached a second
                // time.
                countDownHandler.removeCallbacks(ADActivity.this.countDownRunnable);
                countDownSeconds = 0;

                //返回
                ADActivity.this.finish();
                overridePendingTransition(R.anim.pl_slide_from_right, R.anim.splash_out);
            }
        }
    };

    private TextView skipTextView;

    @BindView(R.id.contentImageView) SimpleDraweeView contentImageView;

    public static final String PARAM_AD_IMAGE_URL = "PARAM_AD_IMAGE_URL";
    public static final String PARAM_JUMP_URL = "PARAM_JUMP_URL";

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_ad_2;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects a Bundle stored under "extra", which is what MainActivity supplies; the jump URL
        // may be absent from it.
        ADImageUrl = getIntent().getBundleExtra("extra").getString(PARAM_AD_IMAGE_URL);
        jumpUrl = getIntent().getBundleExtra("extra").getString(PARAM_JUMP_URL);
        render();
    }

    @Override
    protected void prepare() {
        super.prepare();
    }

    private void render() {

        skipTextView = findViewById(R.id.skipTextView);
        // Skipping cancels the queued tick before finishing, so the countdown cannot finish the
        // activity again later.
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownHandler.removeCallbacks(countDownRunnable);
                finish();
                overridePendingTransition(R.anim.pl_slide_from_right, R.anim.splash_out);
            }
        });
        // A zero delay makes the first tick, and the first label update, happen as soon as the
        // main looper is free.
        countDownHandler.postDelayed(this.countDownRunnable, 0);

        // With no image URL the image view keeps whatever its layout gives it, and the countdown
        // still runs.
        if (ADImageUrl != null && !ADImageUrl.isEmpty()) {
            contentImageView.setImageURI(ADImageUrl);
        }
        if (jumpUrl != null && !jumpUrl.isEmpty()) {
            // Opening the web page does not stop the countdown, so this activity still finishes on
            // schedule behind the web view.
            contentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM_URL", jumpUrl);
                    Intent intent = new Intent(XApplication.getInstance(), WebViewActivity.class);
                    intent.putExtra("extra", bundle);
                    startActivity(intent);
                }
            });
        }
    }

}
