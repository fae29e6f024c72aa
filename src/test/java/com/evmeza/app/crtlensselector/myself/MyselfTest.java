/*
 * Tests the main screen's fourth tab for a stored user. The user's name and avatar are first saved
 * on the local server through the profile and upload APIs. The test then checks the tab's header
 * and its first three list rows: the about page, the contact screen and logout.
 */
package com.evmeza.app.crtlensselector.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.api.UploadFileApi;
import com.evmeza.app.crtlensselector.api.UserProfileModifyApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.contact.ContactActivity;
import com.evmeza.app.crtlensselector.login.LoginActivity;
import com.evmeza.app.crtlensselector.main.MainActivity;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.router.RoutePageActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class MyselfTest extends AppTest {

    @Test
    public void myselfTab() throws Exception {
        // a name and an avatar on the server and stored, as the user center leaves them
        User user = registerAndStore("13710000005", "pass05");
        String token = user.getToken();
        UserProfileModifyApi named = new UserProfileModifyApi(token);
        named.setName("张医生");
        // Each call gets its own Reply, so the wait can require both replies to be done.
        Reply reply = new Reply() { };
        named.excute(reply);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        // The uploaded file holds three arbitrary bytes. The upload's reply returns the avatar URL
        // under avatar_app.
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        Reply uploaded = new Reply() { };
        new UploadFileApi(png, token, "a.png", uploaded).excute();
        waitFor(() -> reply.done && uploaded.done);
        String avatar = uploaded.getResponseData().getString("avatar_app");
        // The stored user is changed to match the server before synchronize is called.
        user.setName("张医生");
        user.setAvatar(avatar);
        XApplication.getDataManager().synchronize();
        MainActivity main = launch(MainActivity.class, new Intent());
        View tab = ((CommonTabLayout) main.findViewById(R.id.common_tab_layout)).getTitleView(3);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        View myself = main.getSupportFragmentManager().getFragments().get(3).getView();
        assertEquals("张医生", ((TextView) myself.findViewById(R.id.nameTextView)).getText().toString());
        // The controller's string includes the image uri. Matching uri=, the URL and a comma
        // checks the whole avatar URL rather than a prefix of it.
        assertTrue(((SimpleDraweeView) myself.findViewById(R.id.avatarImageView)).getController().toString().contains("uri=" + avatar + ","));

        RecyclerView list = myself.findViewById(R.id.myselfItemRecyclerView);
        // Row 0 opens the route page with about_us as its URL.
        tapRow(list, 0);
        Intent about = nextStarted(RoutePageActivity.class);
        RoutePageActivity page = launch(RoutePageActivity.class, about);
        assertEquals("about_us", about.getBundleExtra("extra").getString("PARAM_URL"));
        assertEquals("关于我们 ", texts(page.getTitleBar()));
        tapRow(list, 1);
        nextStarted(ContactActivity.class);

        // Row 2 asks for confirmation, and accepting it clears the stored user and opens the login
        // screen.
        tapRow(list, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(XApplication.getDataManager().getDefaultUser());
        nextStarted(LoginActivity.class);
    }
}
