// Stand-in for com.cheerthink.app.components.utils.ToastUtil (cheerthink components library, not
// published): short toasts on the application context.
package com.cheerthink.app.components.utils;

import android.app.AppGlobals;
import android.widget.Toast;

public class ToastUtil {

    public static void showSuccessMsg(String msg) {
        Toast.makeText(AppGlobals.getInitialApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorMsg(String msg) {
        Toast.makeText(AppGlobals.getInitialApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
