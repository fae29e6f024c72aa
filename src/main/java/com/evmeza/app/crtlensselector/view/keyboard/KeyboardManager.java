/*
 * Puts one shared KeyboardView at the bottom of an activity's content frame and lets several
 * EditTexts use it in place of the system keyboard. bindToEditor hooks an editor's focus and
 * clicks, so that gaining focus or a tap shows that editor's NumberKeyboard and records the editor
 * as currentEditor. onKey then edits currentEditor's text, and the Done key hides the view through
 * the keyboard and calls its listener.
 */
package com.evmeza.app.crtlensselector.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 自定义键盘管理：绑定的输入框获得焦点时在页面底部显示自定义键盘（代替系统键盘），按键写入该输入框。
 */
public class KeyboardManager implements KeyboardView.OnKeyboardActionListener {
    /**
     * 绑定的输入框焦点变化时回调（在显示/隐藏键盘之后）
     */
    public View.OnFocusChangeListener onKeyboardFocusChangeListener;

    private KeyboardView keyboardView;
    /**
     * The editor last shown the keyboard; onKey writes into it, and it stays set after the
     * keyboard is hidden.
     */
    private EditText currentEditor;

    /**
     * Build this after setContentView, which removes the content frame's children; the keyboard
     * view, added last, draws over the page.
     */
    public KeyboardManager(Activity activity) {
        keyboardView = new KeyboardView(activity, null);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.GONE);
        keyboardView.setOnKeyboardActionListener(this);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void bindToEditor(final EditText editText, final NumberKeyboard keyboard) {
        // Hands the shared view to the keyboard so that its hideKeyboard can hide it.
        keyboard.keyboardView = keyboardView;
        // 不弹出系统键盘
        editText.setShowSoftInputOnFocus(false);
        // Any focus or click listener set on the editor earlier is replaced, so extra focus
        // handling has to go through onKeyboardFocusChangeListener.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(editText, keyboard);
                } else {
                    keyboardView.setVisibility(View.GONE);
                }
                if (onKeyboardFocusChangeListener != null) {
                    onKeyboardFocusChangeListener.onFocusChange(view, hasFocus);
                }
            }
        });
        // 键盘被“完成”收起后，再次点击已有焦点的输入框时重新显示
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(editText, keyboard);
            }
        });
    }

    private void showKeyboard(EditText editText, NumberKeyboard keyboard) {
        currentEditor = editText;
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system input method if it is already open for this window, since
        // setShowSoftInputOnFocus only stops it from opening on focus.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Each editor may bring its own NumberKeyboard, so the layout is swapped on every show.
        keyboardView.setKeyboard(keyboard);
        keyboardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = currentEditor.getText();
        int start = currentEditor.getSelectionStart();
        // Edits act at the selection start only. Delete removes the one character before it:
        // "12.5" with the cursor at 4 becomes "12.", and at position 0 nothing happens.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            NumberKeyboard keyboard = (NumberKeyboard) keyboardView.getKeyboard();
            keyboard.hideKeyboard();
            if (keyboard.actionDoneClickListener != null) {
                keyboard.actionDoneClickListener.onActionDone(editable);
            }
        } else {
            // Any other key code is taken as a character code, so the XML key codes must be
            // character values; for example, 46 types '.'.
            editable.insert(start, String.valueOf((char) primaryCode));
        }
    }

    /**
     * Only onKey acts; presses, releases, text and swipes are ignored.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
