package com.evmeza.app.crtlensselector;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeza.app.crtlensselector.api.RegisterApi;
import com.evmeza.app.crtlensselector.api.SendCaptchaApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.evmeza.app.crtlensselector.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.Call;

/** Base of the app's tests: the server stand-in on 127.0.0.1:18080 (server_base_url), and the user's moves. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    /** Once, before any app is made: XApplication's DataManager asks the server for the provinces at start. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = StubServer.start(18080);
    }

    /** Idles the main looper until done holds: the server's replies arrive on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A tap, then the looper idled (ButterKnife re-arms its clicks with a posted task). */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app started last (and takes it from the list). */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A new account on the server through the app's own api classes, stored as the app's user. */
    protected static User registerAndStore(String tel, String password) throws InterruptedException {
        Reply captcha = new Reply();
        new SendCaptchaApi(tel, true).excute(captcha);
        waitFor(() -> captcha.done);
        Reply register = new Reply();
        new RegisterApi(tel, StubServer.lastCaptcha(tel), password).excute(register);
        waitFor(() -> register.done);
        User user = JSON.parseObject(register.getResponseData().toJSONString(), User.class);
        XApplication.getDataManager().setDefaultUser(user);
        XApplication.getDataManager().synchronize();
        return user;
    }

    /** A callback that only records that the reply came. */
    protected static class Reply extends JSONCallback {
        public volatile boolean done;

        @Override
        public void onError(Call call, Exception e, int id) {
            done = true;
        }

        @Override
        public void onResponse(JSONObject response, int id) {
            done = true;
        }
    }
}
