// Stand-in for com.khoiron.actionsheets.callback.ActionSheetCallBack (ActionSheets library, not
// served here): told which entry was picked.
package com.khoiron.actionsheets.callback;

public interface ActionSheetCallBack {
    void data(String data, int position);
}
