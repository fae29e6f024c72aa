/*
 * Drives one screen that either registers a new account or resets a password, depending on a style
 * int read from the launching intent's "extra" bundle. onCreate reads the style, and render then
 * sets the title, button text and which views are visible. It also binds a number keyboard to the
 * captcha field and enables the next button only while all four text fields are non-empty. A
 * successful captcha request starts a 60-second countdown that disables the sender. The next
 * button checks the fields in a fixed order and calls either the reset or the register API; a
 * successful registration stores the returned user and opens the user center in its COMPLETE
 * style.
 */
package com.evmeza.app.crtlensselector.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.api.PasswordResetApi;
import com.evmeza.app.crtlensselector.api.RegisterApi;
import com.evmeza.app.crtlensselector.api.SendCaptchaApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.general.WebViewActivity;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.evmeza.app.crtlensselector.usercenter.UserCenterActivity;
import com.evmeza.app.crtlensselector.view.keyboard.KeyboardManager;
import com.evmeza.app.crtlensselector.view.keyboard.NumberKeyboard;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {

    /**
     * Key under which the launcher puts the style int inside the "extra" bundle;
     * UserCenterActivity is launched with the same pattern further down.
     */
    public static final String REGISTER_ACTIVITY_STYLE = "REGISTER_ACTIVITY_STYLE";

    /**
     * Only PASSWORD_RESET gets the reset layout in render; any other value shows the register
     * layout.
     */
    public static final class RegisterActivityStyle {
        public static final int REGISTER = 0;
        public static final int PASSWORD_RESET = 1;
    }

    /**
     * Set once in onCreate before render; every later branch in this class reads it.
     */
    private int style;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("extra");
        // Bundle.getInt returns 0 for an absent key, which equals REGISTER, so a bundle without
        // the key opens the registration form.
        this.style = bundle.getInt(REGISTER_ACTIVITY_STYLE);

        render();
    }

    /**
     * Runs after the view fields are available, because it touches every bound view.
     */
    private void render() {
        if (style == RegisterActivityStyle.PASSWORD_RESET) {
            setTitle("找回密码");
            nameTextView.setVisibility(View.GONE);
            nextButton.setText("重置密码");
            privacyAgreementContainerView.setVisibility(View.GONE);
        } else {
            setTitle("");
            nameTextView.setVisibility(View.VISIBLE);
            nextButton.setText("注 册");
            privacyAgreementContainerView.setVisibility(View.VISIBLE);
        }

        // Only the captcha field is bound to the number keyboard here.
        KeyboardManager keyboardManager = new KeyboardManager(this);
        NumberKeyboard numberKeyboard = new NumberKeyboard(this, R.xml.keyboard_number);
        keyboardManager.bindToEditor(captchaEditText, numberKeyboard);

        // One watcher is shared by the four fields and re-reads all of them on any edit, so typing
        // in one field can enable or disable the button based on the others.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String tel = telEditText.getText().toString().trim();
                String captcha = captchaEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();
                String rePassword = rePasswordEditText.getText().toString().trim();
                // Values are trimmed first, so a field holding only spaces counts as empty; for
                // example, a password of three spaces keeps the button disabled.
                if (tel == null || tel.isEmpty() ||
                        captcha == null || captcha.isEmpty() ||
                        password == null || password.isEmpty() ||
                        rePassword == null || rePassword.isEmpty()) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
            }
        };
        // Nothing evaluates the rule here, so the button keeps its current state until the first
        // edit in any of the four fields.
        telEditText.addTextChangedListener(textWatcher);
        captchaEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);
        rePasswordEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Clicks on the three views arrive here and are told apart by view id.
     */
    @OnClick({R.id.sendCaptchaTextView, R.id.nextButton, R.id.privacyAgreementContainerView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendCaptchaTextView:
                // While the countdown runs, the sender is disabled and this branch does nothing.
                if (sendCaptchaTextView.isEnabled()) {
                    String tel = telEditText.getText().toString().trim();
                    if (tel.isEmpty()) {
                        showTip("请输入手机号码");
                        telEditText.requestFocus();
                        return;
                    }

                    // The agreement is required before a captcha is sent only in register mode,
                    // where its views are visible; SendCaptchaApi's second argument is also true
                    // only in that mode.
                    if (style == RegisterActivityStyle.REGISTER && !agreementCheckbox.isChecked()) {
                        showTip("请勾选同意用户协议及个人信息保护政策");
                        hideKeyboard();
                        return;
                    }

                    (new SendCaptchaApi(tel, style == RegisterActivityStyle.REGISTER)).excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            showTip("接口调用失败");
                        }
                        @Override
                        public void onResponse(JSONObject response, int id) {
                            // isSuccessful and the response code and message helpers belong to
                            // JSONCallback and describe the response just received.
                            if (isSuccessful()) {
                                // Because the first tick decrements before it shows anything, a
                                // start of 60 first displays "59s".
                                startCountDown(60);
                                showTip("验证码已发送");
                                captchaEditText.requestFocus();
                            } else {
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
                }
                break;
            // Checks run in this order: phone, captcha, password, confirmation, match, agreement.
            // The first failure shows a tip, moves focus (or hides the keyboard) and returns, so
            // each tap shows at most one tip.
            case R.id.nextButton:
                String tel = telEditText.getText().toString().trim();
                String captcha = captchaEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();
                String rePassword = rePasswordEditText.getText().toString().trim();

                if (tel.isEmpty()) {
                    showTip("请输入手机号码");
                    telEditText.requestFocus();
                    return;
                }

                if (captcha.isEmpty()) {
                    showTip("请输入验证码");
                    captchaEditText.requestFocus();
                    return;
                }

                if (password.isEmpty()) {
                    showTip("请输入密码");
                    passwordEditText.requestFocus();
                    return;
                }

                if (rePassword.isEmpty()) {
                    showTip("请输入确认密码");
                    rePasswordEditText.requestFocus();
                    return;
                }

                // Both values are trimmed before comparing, so "abc " and "abc" match, and the
                // trimmed password is what gets sent.
                if (!password.equals(rePassword)) {
                    showTip("两次输入的密码不一致，请重新输入");
                    rePasswordEditText.requestFocus();
                    return;
                }

                // After this check the style picks PasswordResetApi or RegisterApi, each given the
                // same phone, captcha and password, and both share one callback.
                if (style == RegisterActivityStyle.REGISTER && !agreementCheckbox.isChecked()) {
                    showTip("请勾选同意用户协议及个人信息保护政策");
                    hideKeyboard();
                    return;
                }

                (style == RegisterActivityStyle.PASSWORD_RESET
                        ? new PasswordResetApi(tel, captcha, password)
                        : new RegisterApi(tel, captcha, password)).excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("接口调用失败");
                    }
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            if (style == RegisterActivityStyle.PASSWORD_RESET) {
                                // The reset path shows its tip with "LoginActivity" as the first
                                // argument and closes this screen without storing a user.
                                showTip("LoginActivity", "密码找回成功");
                                finish();
                            } else {
                                // The response data is turned back into JSON text and parsed as a
                                // User. The user is stored as the default and synchronized before
                                // the user center opens.
                                User user = JSON.parseObject(getResponseData().toJSONString(), User.class);
                                XApplication.getDataManager().setDefaultUser(user);
                                XApplication.getDataManager().synchronize();

                                // The user center gets its style the same way this screen does: an
                                // int inside a bundle stored under "extra".
                                Bundle bundle = new Bundle();
                                bundle.putInt(UserCenterActivity.USER_CENTER_ACTIVITY_STYLE, UserCenterActivity.UserCenterActivityStyle.COMPLETE);
                                Intent intent = new Intent(RegisterActivity.this, UserCenterActivity.class);
                                intent.putExtra("extra", bundle);
                                startActivity(intent);

                                // Finishing here means Back from the user center does not return
                                // to the filled-in form.
                                finish();
                            }
                        } else {
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
                break;
            case R.id.privacyAgreementContainerView:
                // The privacy view opens a WebViewActivity whose address is passed under
                // PARAM_URL; the intent is built from the application instance instead of this
                // activity.
                Bundle bundle = new Bundle();
                bundle.putString("PARAM_URL", "https://privacy.lensselector.example/in.html");
                Intent intent = new Intent(XApplication.getInstance(), WebViewActivity.class);
                intent.putExtra("extra", bundle);
                startActivity(intent);
                break;
        }
    }

    @BindView(R.id.telEditText)
    EditText telEditText;

    @BindView(R.id.sendCaptchaTextView)
    TextView sendCaptchaTextView;

    /**
     * Seconds left in the countdown; it is 0 whenever no countdown is running.
     */
    int countDownSeconds = 0;
    /**
     * Created when the activity is constructed on the main thread, so every tick runs on the UI
     * thread and may touch views.
     */
    Handler countDownHandler = new Handler();
    /**
     * Each tick decrements the count, shows it as "Ns" and reposts itself one second later. From
     * 60 it shows 59 down to 1; at 0 it briefly sets "0s" and stopCountDown restores the label at
     * once.
     */
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the binding has cleared the field, a tick changes nothing and does not repost,
            // so the chain ends.
            if (sendCaptchaTextView != null) {
                countDownSeconds--;
                sendCaptchaTextView.setText(countDownSeconds + "s");
                if (countDownSeconds <= 0) {
                    stopCountDown();
                } else {
                    countDownHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    private void startCountDown(int seconds) {
        countDownSeconds = seconds;
        sendCaptchaTextView.setEnabled(false);
        // A tick still queued from an earlier start is dropped, so only one chain counts down.
        countDownHandler.removeCallbacks(countDownRunnable);
        // A delay of 0 runs the first tick on the next message-loop pass instead of inline.
        countDownHandler.postDelayed(countDownRunnable, 0);
    }

    /**
     * Removing pending ticks lets a stop end the chain even when it is called outside the
     * runnable; the label and enabled state go back to their idle values.
     */
    private void stopCountDown() {
        countDownHandler.removeCallbacks(countDownRunnable);
        countDownSeconds = 0;
        sendCaptchaTextView.setEnabled(true);
        sendCaptchaTextView.setText("发送验证码");
    }

    @BindView(R.id.captchaEditText)
    EditText captchaEditText;

    @BindView(R.id.passwordEditText)
    EditText passwordEditText;

    @BindView(R.id.rePasswordEditText)
    EditText rePasswordEditText;

    @BindView(R.id.nextButton)
    Button nextButton;

    @BindView(R.id.nameTextView)
    TextView nameTextView;

    @BindView(R.id.checkbox_agreement)
    CheckBox agreementCheckbox;

    @BindView(R.id.privacyAgreementContainerView)
    RelativeLayout privacyAgreementContainerView;
}
