// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK; the served one fails the
// JVM's bytecode verifier): no analytics key is configured, so page sessions are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "onPause " + context.getClass().getSimpleName());
    }
}
