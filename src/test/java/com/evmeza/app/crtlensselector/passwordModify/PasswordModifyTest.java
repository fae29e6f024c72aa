/*
 * Tests the password change form against the local server. A successful change is confirmed by
 * logging in with the new password and failing with the old one. The test also checks each local
 * refusal and the server's refusal of a wrong old password.
 */
package com.evmeza.app.crtlensselector.passwordModify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.api.LoginApi;

import org.junit.Test;

public class PasswordModifyTest extends AppTest {

    /**
     * Fills all three fields and then submits, so each call replaces the previous input.
     */
    private static void submit(PasswordModifyActivity form, String oldPassword, String password, String rePassword) {
        ((EditText) form.findViewById(R.id.oldPasswordEditText)).setText(oldPassword);
        ((EditText) form.findViewById(R.id.passwordEditText)).setText(password);
        ((EditText) form.findViewById(R.id.rePasswordEditText)).setText(rePassword);
        click(form.findViewById(R.id.submitButton));
    }

    /** The server's answer code to a login with that phone and password. */
    private static int login(String tel, String password) throws Exception {
        // Logs in through LoginApi directly rather than the UI. The tests read 0 as accepted and 1
        // as refused.
        Reply reply = new Reply() { };
        new LoginApi(tel, password).excute(reply);
        waitFor(() -> reply.done);
        return reply.getResponseCode();
    }

    @Test
    public void changesPasswordOnServer() throws Exception {
        registerAndStore("13710000009", "old009");
        PasswordModifyActivity form = launch(PasswordModifyActivity.class, new Intent());
        submit(form, "old009", "new009", "new009");
        // The form finishes only after the server accepts the change.
        waitFor(form::isFinishing);
        assertEquals("密码修改成功", tip(form));
        assertEquals(0, login("13710000009", "new009"));
        assertEquals(1, login("13710000009", "old009"));
    }

    @Test
    public void refusals() throws Exception {
        registerAndStore("13710000010", "old010");
        PasswordModifyActivity form = launch(PasswordModifyActivity.class, new Intent());
        // The checks run in order: old password, new password, confirmation, then whether the two
        // match. A single space as the old password counts as empty.
        String[][] cases = {
                {" ", "a", "a", "请输入原密码"},
                {"old010", "", "a", "请输入新密码"},
                {"old010", "a", "", "请输入确认密码"},
                {"old010", "a", "b", "两次输入的密码不一致，请重新输入"},
        };
        for (String[] c : cases) {
            submit(form, c[0], c[1], c[2]);
            assertEquals(c[3], tip(form));
        }
        // The server refuses a wrong old password. The form stays open, and the old password still
        // logs in.
        submit(form, "wrong", "new010", "new010");
        waitFor(() -> "原密码错误".equals(tip(form)));
        assertFalse(form.isFinishing());
        assertEquals(0, login("13710000010", "old010"));
    }
}
