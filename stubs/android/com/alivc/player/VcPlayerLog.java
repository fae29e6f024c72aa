// Stand-in for com.alivc.player.VcPlayerLog (Aliyun video player SDK, not served here): its log
// goes to Android's log.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
