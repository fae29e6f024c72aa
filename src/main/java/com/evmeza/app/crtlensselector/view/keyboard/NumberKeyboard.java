/*
 * Key layout loaded from an XML resource, carrying the Done callback and the view that shows it,
 * both used by KeyboardManager.
 */
package com.evmeza.app.crtlensselector.view.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.view.View;

/**
 * 数字键盘（按键见 res/xml/keyboard_number），由 KeyboardManager 绑定到输入框并显示。
 */
public class NumberKeyboard extends Keyboard {

    /**
     * 点击“完成”键的回调
     */
    public interface ActionDoneClickListener {
        void onActionDone(CharSequence primaryCode);
    }

    /**
     * Null by default; KeyboardManager.onKey calls it with the editor's text after hiding the
     * keyboard.
     */
    ActionDoneClickListener actionDoneClickListener;

    /**
     * 显示本键盘的视图，由 KeyboardManager.bindToEditor 设置
     */
    View keyboardView;

    public NumberKeyboard(Context context, int xmlKeyboardId) {
        super(context, xmlKeyboardId);
    }

    public void setActionDoneClickListener(ActionDoneClickListener actionDoneClickListener) {
        this.actionDoneClickListener = actionDoneClickListener;
    }

    /**
     * Needs bindToEditor to have run first, since keyboardView is null until then.
     */
    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }
}
