// Stand-in for com.cheerthink.app.components.utils.DialogHelper (cheerthink components library,
// not published): builds a dialog showing a layout.
package com.cheerthink.app.components.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

public class DialogHelper {

    /**
     * A titleless dialog with the layout as its whole content (the layout draws its own
     * background); the caller shows it.
     */
    public static AppCompatDialog createDialog(Activity activity, int layoutId, boolean cancelable) {
        AppCompatDialog dialog = new AppCompatDialog(activity);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
