/*
 * Login screen: the login handler checks phone, password and the agreement box in that order, then
 * posts LoginApi. On success it stores the returned user as DataManager's default and closes. The
 * other links open RegisterActivity in reset or register style through the "extra" Bundle, or open
 * WebViewActivity on a fixed page.
 */
package com.evmeza.app.crtlensselector.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.api.LoginApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.general.WebViewActivity;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.evmeza.app.crtlensselector.register.RegisterActivity;

import okhttp3.Call;

/**
 * Login with phone and password; also the way to sign-up, password reset and the user agreement.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.telEditText)
    EditText telEditText;

    @BindView(R.id.passwordEditText)
    EditText passwordEditText;

    @BindView(R.id.checkbox_agreement)
    CheckBox agreementCheckbox;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
    }

    /**
     * Every id listed here needs a case below; a listed id with no case would be clicked with no
     * effect.
     */
    @OnClick({R.id.loginButton, R.id.resetPasswordTextView, R.id.tip2, R.id.tip3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                // Checked in form order, stopping at the first failure, as RegisterActivity does.
                String tel = telEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();

                if (tel.isEmpty()) {
                    showTip("请输入手机号码");
                    telEditText.requestFocus();
                    return;
                }

                if (password.isEmpty()) {
                    showTip("请输入密码");
                    passwordEditText.requestFocus();
                    return;
                }

                // The agreement is checked last, and the keyboard is hidden instead of focusing a
                // field, because the problem is the unticked box.
                if (!agreementCheckbox.isChecked()) {
                    showTip("请勾选同意用户协议及个人信息保护政策");
                    hideKeyboard();
                    return;
                }

                (new LoginApi(tel, password)).excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("接口调用失败");
                    }
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // A non-success answer keeps the screen open and shows the server's code
                        // and message.
                        if (isSuccessful()) {
                            // The returned user carries the token the other calls use.
                            User user = JSON.parseObject(getResponseData().toJSONString(), User.class);
                            // setDefaultUser followed by synchronize is the same pair the
                            // height-difference screen uses before it finishes.
                            XApplication.getDataManager().setDefaultUser(user);
                            XApplication.getDataManager().synchronize();
                            finish();
                        } else {
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
                break;
            case R.id.resetPasswordTextView:
                // Both text links reuse RegisterActivity and choose its mode with the style int.
                openRegister(RegisterActivity.RegisterActivityStyle.PASSWORD_RESET);
                break;
            case R.id.tip2:
                openRegister(RegisterActivity.RegisterActivityStyle.REGISTER);
                break;
            case R.id.tip3:
                // The URL travels as PARAM_URL inside a Bundle under "extra", the same wrapping
                // openRegister uses for the style.
                Bundle bundle = new Bundle();
                bundle.putString("PARAM_URL", "https://privacy.lensselector.example/in.html");
                // Built from the application context rather than this activity, unlike the intent
                // in openRegister.
                Intent intent = new Intent(XApplication.getInstance(), WebViewActivity.class);
                intent.putExtra("extra", bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * style is one of RegisterActivity.RegisterActivityStyle's ints, e.g. PASSWORD_RESET from the
     * reset link, stored under REGISTER_ACTIVITY_STYLE in the "extra" Bundle.
     */
    private void openRegister(int style) {
        Bundle bundle = new Bundle();
        bundle.putInt(RegisterActivity.REGISTER_ACTIVITY_STYLE, style);
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("extra", bundle);
        startActivity(intent);
    }
}
