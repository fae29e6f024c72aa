/*
 * Robolectric tests of the user center screen, reached by registering a fresh phone number and
 * tapping the header of the main screen's fourth fragment. Rows are edited through
 * GeneralModifyActivity or a province picker. The test checks both the shared User object and the
 * profile the server returns through GetUserProfileApi. Other tests open the password and web
 * pages, delete the account and see the next login refused, and upload an avatar picked from the
 * gallery or taken with the camera, including a screen rebuilt while the camera is open. Row
 * positions run from 0 to 6: avatar, name, province, hospital, password, account deletion, web
 * page.
 */
package com.evmeza.app.crtlensselector.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.api.GetUserProfileApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.WebViewActivity;
import com.evmeza.app.crtlensselector.generalmodify.GeneralModifyActivity;
import com.evmeza.app.crtlensselector.login.LoginActivity;
import com.evmeza.app.crtlensselector.main.MainActivity;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.passwordModify.PasswordModifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class UserCenterTest extends AppTest {

    /**
     * Set by open. The deletion test later reads its tip from it.
     */
    private MainActivity main;

    /** A new user on the main screen taps the 我的 tab's header. */
    private UserCenterActivity open(String tel) throws Exception {
        // The password is "pw" plus the number, which the deletion test reuses for its failing
        // login.
        registerAndStore(tel, "pw" + tel);
        // The province row's picker lists these provinces, so they must be loaded before the
        // screen opens.
        waitFor(() -> XApplication.getDataManager().getProvinces() != null);
        main = launch(MainActivity.class, new Intent());
        // Index 3 is the 我的 tab, as the comment above says.
        return follow(main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.headerView), UserCenterActivity.class);
    }

    private static RecyclerView list(Activity center) {
        return center.findViewById(R.id.contentRecyclerView);
    }

    private static String row(Activity center, int position) {
        // findViewByPosition gives null for a row that is not laid out, so only rows on screen can
        // be read.
        View row = list(center).getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.subTitleTextView)).getText().toString();
    }

    /** Edits a row's value in GeneralModifyActivity and saves it. */
    private static void modify(Activity center, int position, String value) throws Exception {
        tapRow(list(center), position);
        GeneralModifyActivity modify = launch(GeneralModifyActivity.class, nextStarted(GeneralModifyActivity.class));
        ((EditText) modify.findViewById(R.id.valueEditText)).setText(value);
        click(modify.findViewById(R.id.saveButton));
        // Saving closes the editor. The new value reaches the User later, so callers poll for it.
        assertTrue(modify.isFinishing());
    }

    private static JSONObject serverProfile(String token) throws Exception {
        Reply reply = new Reply() { };
        new GetUserProfileApi(token).excute(reply);
        // Blocks until the API call reports back, then returns its raw response data.
        waitFor(() -> reply.done);
        return reply.getResponseData();
    }

    @Test
    public void editsNameUnitAndProvince() throws Exception {
        UserCenterActivity center = open("13710000006");
        User user = XApplication.getDataManager().getDefaultUser();
        modify(center, 1, "李医生");
        // The shared User changes only once the save completes, hence the polling.
        waitFor(() -> "李医生".equals(user.getName()));
        modify(center, 3, "示范眼科");
        waitFor(() -> "示范眼科".equals(user.getHospital()));

        // Sorting fixes which province is picked, whatever the map's order.
        List<String> ids = new ArrayList<>(XApplication.getDataManager().getProvinces().keySet());
        Collections.sort(ids);
        tapRow(list(center), 2);
        String province = XApplication.getDataManager().provinceWithId(ids.get(1));
        // The picker holds exactly one entry per province.
        assertEquals(ids.size(), choices().size());
        pick(province);
        waitFor(() -> ids.get(1).equals(user.getProvinceId()));

        assertEquals("李医生", row(center, 1));
        assertEquals(province, row(center, 2));
        assertEquals("示范眼科", row(center, 3));
        // Confirms that the server, not just the local User, stored each value.
        JSONObject saved = serverProfile(user.getToken());
        assertEquals("李医生", saved.getString("name"));
        assertEquals("示范眼科", saved.getString("hospital"));
        assertEquals(ids.get(1), saved.getString("provinceId"));
    }

    @Test
    public void opensPagesAndDeletesAccount() throws Exception {
        UserCenterActivity center = open("13710000007");
        // This screen hides its save button.
        assertEquals(View.GONE, center.findViewById(R.id.saveButton).getVisibility());
        tapRow(list(center), 4);
        // Checks only that the password screen was requested.
        nextStarted(PasswordModifyActivity.class);
        tapRow(list(center), 6);
        // The page address travels in the "extra" bundle under PARAM_URL.
        assertTrue(nextStarted(WebViewActivity.class).getBundleExtra("extra").getString("PARAM_URL").startsWith("https://"));

        tapRow(list(center), 5);
        // Confirming deletion clears the stored user and leads to the login screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        LoginActivity login = launch(LoginActivity.class, nextStarted(LoginActivity.class));
        assertTrue(center.isFinishing());
        assertNull(XApplication.getDataManager().getDefaultUser());
        assertEquals("账号注销成功", tip(main));

        // the server has no such account any more
        ((EditText) login.findViewById(R.id.telEditText)).setText("13710000007");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("pw13710000007");
        ((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        // The same credentials now get the server's "no such account" tip. It arrives
        // asynchronously, hence waitFor.
        click(login.findViewById(R.id.loginButton));
        waitFor(() -> "账号不存在或已注销".equals(tip(login)));
    }

    @Test
    public void avatarFromGalleryUploaded() throws Exception {
        UserCenterActivity center = open("13710000008");
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        // A real 400×300 PNG, so the picked URI decodes to an image.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);

        tapRow(list(center), 0);
        pick("选择本地图片");
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's reply is the file's URI as data.
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        clipAndUpload();
    }

    /** The camera writes its photo where EXTRA_OUTPUT points, a content:// URI of the app's FileProvider. */
    @Test
    public void avatarFromCameraUploaded() throws Exception {
        UserCenterActivity center = open("13710000011");
        tapRow(list(center), 0);
        pick("拍照");
        Intent capture = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream out = center.getContentResolver().openOutputStream(output)) {
            // Written through the content resolver into the FileProvider URI, as a camera app
            // would.
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // the system remakes the screen while the camera is in front
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(center, state);
        // The result reaches a new instance, so the output URI has to survive in the saved state.
        center = Robolectric.buildActivity(UserCenterActivity.class, center.getIntent()).setup(state).get();
        // No data intent: the photo is found only at EXTRA_OUTPUT.
        shadowOf(center).receiveResult(capture, Activity.RESULT_OK, null);
        clipAndUpload();
    }

    private static void clipAndUpload() throws Exception {
        UserAvatarModifyActivity clip = launch(UserAvatarModifyActivity.class, nextStarted(UserAvatarModifyActivity.class));
        // Requires a click listener as well as the text, so the tap hits the actionable 完成.
        click(find(clip.getTitleBar(), v -> v.hasOnClickListeners() && texts(v).equals("完成 ")));
        // The upload is asynchronous, so the test waits for the clip screen to finish.
        waitFor(clip::isFinishing);
        String avatar = XApplication.getDataManager().getDefaultUser().getAvatar();
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:18080/uploads/"));
        // The stored avatar must equal the one in the server's profile.
        assertEquals(avatar, serverProfile(XApplication.getDataManager().getDefaultUser().getToken()).getString("avatar"));
    }
}
