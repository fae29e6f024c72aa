/*
 * Shows a splash layout for about one second and then finishes itself with a slide animation.
 * render posts a delayed message to the handler, and when handleMessage receives it, the activity
 * finishes. onDestroy removes the message, so an early destroy does not finish the activity a
 * second time.
 */
package com.evmeza.app.crtlensselector.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.general.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * The message code that handleMessage checks; no other message code triggers finish.
     */
    private int SPLASH_NEXT_ID = 1;
    /**
     * Delay in milliseconds, so the splash stays about one second.
     */
    private int SPLASH_NEXT_TIME_LENGTH = 1000;

    /**
     * Handler bound to the creating thread's looper; onDestroy removes the pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SPLASH_NEXT_ID) {
                finish();
                overridePendingTransition(R.anim.pl_slide_from_right, R.anim.splash_out);
            }
        }
    };

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        render();
    }

    @Override
    protected void prepare() {
        super.prepare();
    }

    private void render() {
        // Only one message is queued per onCreate; onDestroy removes it if it has not been handled
        // yet.
        handler.sendEmptyMessageDelayed(SPLASH_NEXT_ID, SPLASH_NEXT_TIME_LENGTH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(SPLASH_NEXT_ID);
    }

}
