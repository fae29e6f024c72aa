/*
 * Callback with a single no-argument notification method.
 */
package com.evmeza.app.crtlensselector.aliyunvodplayer.activity;

public interface OnNotifyActivityListener  {
    void onNotifyActivity();
}
