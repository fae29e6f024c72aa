package com.evmeza.app.crtlensselector;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeza.app.crtlensselector.api.RegisterApi;
import com.evmeza.app.crtlensselector.api.SendCaptchaApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.evmeza.app.crtlensselector.stubserver.StubServer;
import com.tapadoo.alerter.Alert;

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

    /**
     * Static, with the null check below, so later test classes reuse the one server on port 18080.
     */
    protected static StubServer server;

    /** Once, before any app is made: XApplication's DataManager asks the server for the provinces at start. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = StubServer.start(18080);
    }

    /** Idles the main looper until done holds: the server's replies arrive on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s, before the assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // done is checked once more, so a condition met in the last round still passes.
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
        // Each call removes the intent, so two calls see different activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity of that type the app starts (waiting for a server reply if need be); others are passed over. */
    protected static Intent nextStarted(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Intents of other types are consumed here and are no longer seen by later nextStarted
            // calls.
            while (found[0] == null && (next = nextStarted()) != null) {
                if (next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the tip (BaseActivity.showTip's Alerter banner) over the activity, or null. */
    protected static String tip(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only direct children of the content view are checked.
            if (content.getChildAt(i) instanceof Alert) return ((Alert) content.getChildAt(i)).getText().getText().toString();
        }
        return null;
    }

    /** A finger's tap on a list's row (the lists take taps through a touch listener, not clicks). */
    protected static void tapRow(RecyclerView list, int position) {
        // past the double-tap timeout, so a tap near the last one is not taken as its second tap
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout()));
        shadowOf(Looper.getMainLooper()).idle();
        // lays out rows changed since the last frame (until then their positions read NO_POSITION)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's centre in the list's own coordinates, which dispatchTouchEvent on the list
        // expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP are 50 ms apart, well short of a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the caller's view and starts the activity of that type it opened. */
    protected static <T extends Activity> T follow(View view, Class<T> type) throws InterruptedException {
        click(view);
        return launch(type, nextStarted(type));
    }

    /** What the user sees under view, in screen order: its shown texts and the names of its shown images. */
    protected static String texts(View view) {
        // Hidden subtrees add nothing; each text or image name ends with a space.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + " ";
        if (view instanceof android.widget.ImageView) {
            android.graphics.drawable.Drawable image = ((android.widget.ImageView) view).getDrawable();
            // Images not created from a resource (id 0) give no name.
            int id = image == null ? 0 : shadowOf(image).getCreatedFromResId();
            return id > 0 ? view.getResources().getResourceEntryName(id) + " " : "";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }

    /** The first view under root (itself included, parents before children) that matches. */
    protected static View find(View root, java.util.function.Predicate<View> match) {
        if (match.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** The entries of the list or picker dialog shown last. */
    protected static java.util.List<String> choices() {
        // Expects the latest dialog to contain a ListView.
        android.widget.ListView list = (android.widget.ListView) find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof android.widget.ListView);
        java.util.List<String> entries = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) entries.add(String.valueOf(list.getAdapter().getItem(i)));
        return entries;
    }

    /** Taps the entry labelled label in the list, picker or action sheet shown last. */
    protected static void pick(String label) {
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.ListView list = (android.widget.ListView) find(sheet, v -> v instanceof android.widget.ListView);
        if (list == null) {
            // Without a ListView the entry is found by an exact text match on a TextView.
            click(find(sheet, v -> v instanceof android.widget.TextView && label.equals(((android.widget.TextView) v).getText().toString())));
            return;
        }
        int i = choices().indexOf(label);
        assertTrue(label + " not in " + choices(), i >= 0);
        // A fresh row view from the adapter is passed, so the click does not depend on the list
        // having laid out that row.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new account on the server through the app's own api classes, stored as the app's user. */
    protected static User registerAndStore(String tel, String password) throws InterruptedException {
        Reply captcha = new Reply();
        new SendCaptchaApi(tel, true).excute(captcha);
        waitFor(() -> captcha.done);
        Reply register = new Reply();
        // The code the server issued for tel in the call above.
        new RegisterApi(tel, StubServer.lastCaptcha(tel), password).excute(register);
        waitFor(() -> register.done);
        // Expects the register reply to carry the user's data.
        User user = JSON.parseObject(register.getResponseData().toJSONString(), User.class);
        XApplication.getDataManager().setDefaultUser(user);
        XApplication.getDataManager().synchronize();
        return user;
    }

    /** A callback that only records that the reply came. */
    protected static class Reply extends JSONCallback {
        /**
         * Volatile because it is set on OkHttp's threads and read by waitFor on the test thread.
         */
        public volatile boolean done;

        /**
         * Errors count as done too, so waitFor does not tell success from failure; callers check
         * the reply.
         */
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
