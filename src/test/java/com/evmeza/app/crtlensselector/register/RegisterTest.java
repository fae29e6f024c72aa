/*
 * Tests the form that serves both registration and password reset, depending on which login-screen
 * link opened it, against the local server. fill sets every field at once, and sendCaptcha taps
 * send and waits for a tip. StubServer.lastCaptcha reads the code the server issued, which lets
 * both flows finish. The tests cover the resend countdown, registration followed by the user
 * center, reset followed by login, and the form's refusals.
 */
package com.evmeza.app.crtlensselector.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.login.LoginActivity;
import com.evmeza.app.crtlensselector.main.MainActivity;
import com.evmeza.app.crtlensselector.stubserver.StubServer;
import com.evmeza.app.crtlensselector.usercenter.UserCenterActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class RegisterTest extends AppTest {

    /**
     * Sets all five inputs, so each call replaces whatever the previous call typed.
     */
    private static void fill(RegisterActivity form, String tel, String captcha, String password, String rePassword, boolean agree) {
        ((EditText) form.findViewById(R.id.telEditText)).setText(tel);
        ((EditText) form.findViewById(R.id.captchaEditText)).setText(captcha);
        ((EditText) form.findViewById(R.id.passwordEditText)).setText(password);
        ((EditText) form.findViewById(R.id.rePasswordEditText)).setText(rePassword);
        ((CheckBox) form.findViewById(R.id.checkbox_agreement)).setChecked(agree);
    }

    /** Sends the captcha for the phone typed, and waits for the server's answer. */
    private static void sendCaptcha(RegisterActivity form) throws InterruptedException {
        click(form.findViewById(R.id.sendCaptchaTextView));
        // Waits for any tip, because both a local refusal and the server's answer end in one.
        waitFor(() -> tip(form) != null);
    }

    /**
     * The same activity opens from either link; the next button's text shows which mode it is in.
     */
    private static RegisterActivity openFrom(LoginActivity login, int link) throws InterruptedException {
        return follow(login.findViewById(link), RegisterActivity.class);
    }

    @Test
    public void registersThenCompletesProfile() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        LoginActivity login = launch(LoginActivity.class, nextStarted(LoginActivity.class));
        // The tip2 link opens registration.
        RegisterActivity form = openFrom(login, R.id.tip2);
        assertEquals("注 册", ((TextView) form.findViewById(R.id.nextButton)).getText().toString());

        fill(form, "13710000002", "", "", "", true);
        sendCaptcha(form);
        assertEquals("验证码已发送", tip(form));
        TextView send = form.findViewById(R.id.sendCaptchaTextView);
        // After a send, the button counts down from 59 s and stays disabled. It is still disabled
        // after 58 s, and has its label back and is enabled after 60 s.
        assertEquals("59s", send.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        // Fills in the captcha the server issued for that phone.
        fill(form, "13710000002", StubServer.lastCaptcha("13710000002"), "pass02", "pass02", true);
        click(form.findViewById(R.id.nextButton));
        // Registering stores the new user, finishes the form and opens the user center in COMPLETE
        // style.
        Intent next = nextStarted(UserCenterActivity.class);
        assertTrue(form.isFinishing());
        assertEquals("13710000002", XApplication.getDataManager().getDefaultUser().getTel());
        assertEquals(UserCenterActivity.UserCenterActivityStyle.COMPLETE,
                next.getBundleExtra("extra").getInt(UserCenterActivity.USER_CENTER_ACTIVITY_STYLE));

        // The province list must be loaded before the user center is launched.
        waitFor(() -> XApplication.getDataManager().getProvinces() != null);
        UserCenterActivity center = launch(UserCenterActivity.class, next);
        View save = center.findViewById(R.id.saveButton);
        assertEquals(View.VISIBLE, save.getVisibility());
        // Saving closes the user center and the login screen but leaves the main screen open.
        click(save);
        assertTrue(center.isFinishing());
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void resetsPasswordThenLogsIn() throws Exception {
        registerAndStore("13710000003", "old003");
        // The user exists on the server but is not stored, so login starts empty.
        XApplication.getDataManager().setDefaultUser(null);
        LoginActivity login = launch(LoginActivity.class, new Intent());
        RegisterActivity form = openFrom(login, R.id.resetPasswordTextView);
        assertEquals("重置密码", ((TextView) form.findViewById(R.id.nextButton)).getText().toString());

        // The agreement box is left unchecked, yet sending the captcha and resetting still succeed
        // here.
        fill(form, "13710000003", "", "", "", false);
        sendCaptcha(form);
        assertEquals("验证码已发送", tip(form));
        fill(form, "13710000003", StubServer.lastCaptcha("13710000003"), "new003", "new003", false);
        click(form.findViewById(R.id.nextButton));
        waitFor(form::isFinishing);
        // The success tip appears on the login screen, which stays open for the login that
        // follows.
        assertEquals("密码找回成功", tip(login));

        ((EditText) login.findViewById(R.id.telEditText)).setText("13710000003");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("new003");
        ((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        click(login.findViewById(R.id.loginButton));
        waitFor(login::isFinishing);
        assertEquals("13710000003", XApplication.getDataManager().getDefaultUser().getTel());
    }

    @Test
    public void refusals() throws Exception {
        RegisterActivity form = openFrom(launch(LoginActivity.class, new Intent()), R.id.tip2);
        View next = form.findViewById(R.id.nextButton);
        fill(form, "", "", "", "", true);
        // An empty phone is refused first, and with a phone given, an unchecked agreement is
        // refused next.
        sendCaptcha(form);
        assertEquals("请输入手机号码", tip(form));
        fill(form, "13710000004", "", "", "", false);
        sendCaptcha(form);
        assertEquals("请勾选同意用户协议及个人信息保护政策", tip(form));
        // The server refuses a phone that is already registered, and the send button stays
        // enabled.
        fill(form, "13800000000", "", "", "", true);
        sendCaptcha(form);
        waitFor(() -> "该手机号已注册".equals(tip(form)));
        assertTrue(form.findViewById(R.id.sendCaptchaTextView).isEnabled());

        String[][] cases = {
                {"", "1234", "pw", "pw", "请输入手机号码"},
                {"13710000004", "", "pw", "pw", "请输入验证码"},
                {"13710000004", "1234", "", "pw", "请输入密码"},
                {"13710000004", "1234", "pw", "", "请输入确认密码"},
                {"13710000004", "1234", "pw", "pw2", "两次输入的密码不一致，请重新输入"},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3], true);
            // The button is enabled only when phone, captcha, password and confirmation are all
            // non-empty. Each case still gives the tip for its first failing check.
            assertEquals(!Arrays.asList(c).subList(0, 4).contains(""), next.isEnabled());
            click(next);
            assertEquals(c[4], tip(form));
        }
        // With every field filled and matching, the agreement is the remaining local check.
        fill(form, "13710000004", "1234", "pw", "pw", false);
        click(next);
        assertEquals("请勾选同意用户协议及个人信息保护政策", tip(form));
        fill(form, "13710000004", "1234", "pw", "pw", true);
        assertTrue(next.isEnabled());
        click(next);
        // The server refuses a wrong captcha, and no user is stored.
        waitFor(() -> "验证码错误".equals(tip(form)));
        assertNull(XApplication.getDataManager().getDefaultUser());
    }
}
