/*
 * Password-change screen: the submit handler checks the three fields and requires the new password
 * and its confirmation to match. It then sends PasswordModifyApi with the token of DataManager's
 * default user. On success it leaves a tip tagged for UserCenterActivity and finishes; on failure
 * the screen stays open.
 */
package com.evmeza.app.crtlensselector.passwordModify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.api.PasswordModifyApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.network.JSONCallback;

import okhttp3.Call;

/**
 * Changes the stored user's password: old password, new password and its confirmation.
 */
public class PasswordModifyActivity extends BaseActivity {

    /**
     * Looked up with findViewById in onCreate rather than bound, so they are null before onCreate
     * runs.
     */
    EditText oldPasswordEditText;
    EditText passwordEditText;
    EditText rePasswordEditText;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_password_modify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");

        oldPasswordEditText = findViewById(R.id.oldPasswordEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        rePasswordEditText = findViewById(R.id.rePasswordEditText);
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Checked in form order, stopping at the first failure, as RegisterActivity does.
        String oldPassword = oldPasswordEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        String rePassword = rePasswordEditText.getText().toString().trim();

        if (oldPassword.isEmpty()) {
            showTip("请输入原密码");
            oldPasswordEditText.requestFocus();
            return;
        }

        if (password.isEmpty()) {
            showTip("请输入新密码");
            passwordEditText.requestFocus();
            return;
        }

        if (rePassword.isEmpty()) {
            showTip("请输入确认密码");
            rePasswordEditText.requestFocus();
            return;
        }

        // Compared after trimming, so " abc" and "abc " count as matching; the comparison is
        // case-sensitive.
        if (!password.equals(rePassword)) {
            showTip("两次输入的密码不一致，请重新输入");
            rePasswordEditText.requestFocus();
            return;
        }

        // The token comes from the stored default user, so this screen expects a signed-in user.
        String token = XApplication.getDataManager().getDefaultUser().getToken();
        (new PasswordModifyApi(token, oldPassword, password)).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed call keeps the screen open with the entered values, so the user can
                // submit again.
                e.printStackTrace();
                showTip("接口调用失败");
            }
            @Override
            public void onResponse(JSONObject response, int id) {
                if (isSuccessful()) {
                    // The tip is tagged for the user center, which shows again once this closes.
                    showTip("UserCenterActivity", "密码修改成功");
                    finish();
                } else {
                    // Shows the server's code and message and stores nothing locally.
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }
}
