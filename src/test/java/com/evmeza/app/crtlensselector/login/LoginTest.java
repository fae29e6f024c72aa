/*
 * Logs in through LoginActivity's form and checks two paths. On success the activity finishes and
 * the user is kept both in the application's DataManager and in storage that a new DataManager
 * reads back. In refusals, logIn sets all three inputs on every call, and each case changes one of
 * them to bring up one tip. The wrong-password case waits for its tip, because it is not shown
 * right after the tap.
 */
package com.evmeza.app.crtlensselector.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.data.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

    /** Types the phone and password, ticks the agreement as asked, and taps 登录. */
    static void logIn(LoginActivity login, String tel, String password, boolean agree) {
        ((EditText) login.findViewById(R.id.telEditText)).setText(tel);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(agree);
        click(login.findViewById(R.id.loginButton));
    }

    @Test
    public void logsInAndKeepsTheUser() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        logIn(login, "13800000000", "123456", true);
        // Success is only seen once the activity finishes, so the checks below wait for that.
        waitFor(login::isFinishing);
        assertEquals("13800000000", XApplication.getDataManager().getDefaultUser().getTel());
        // a restart reads the stored user back
        DataManager restarted = new DataManager(RuntimeEnvironment.getApplication());
        assertEquals("13800000000", restarted.getDefaultUser().getTel());
        // Besides the phone number, the stored user brings back a non-empty token.
        assertFalse(restarted.getDefaultUser().getToken().isEmpty());
    }

    @Test
    public void refusals() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        logIn(login, "", "123456", true);
        assertEquals("请输入手机号码", tip(login));
        // A password of a single space is refused the same way as an empty one.
        logIn(login, "13800000000", " ", true);
        assertEquals("请输入密码", tip(login));
        logIn(login, "13800000000", "123456", false);
        assertEquals("请勾选同意用户协议及个人信息保护政策", tip(login));
        logIn(login, "13800000000", "wrong", true);
        // The 密码错误 tip arrives later, so the test waits for it instead of reading it at once.
        waitFor(() -> "密码错误".equals(tip(login)));
        // After the refusal the form stays open, no user is kept and no screen is started.
        assertFalse(login.isFinishing());
        assertNull(XApplication.getDataManager().getDefaultUser());
        assertNull(nextStarted());
    }
}
