/*
 * Launches the app from MainActivity against the local server on port 18080 and checks which
 * screens it starts. With no stored user it starts the login screen and the ad. With ads turned
 * off it starts the splash. A stored token the server rejects logs the user out. Timed behaviour,
 * such as the ad countdown and the splash delay, is checked by moving the main looper's clock with
 * idleFor, not by waiting in real time.
 */
package com.evmeza.app.crtlensselector.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.WebViewActivity;
import com.evmeza.app.crtlensselector.login.LoginActivity;
import com.evmeza.app.crtlensselector.models.User;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class LaunchTest extends AppTest {

    @Test
    public void adFromServerThenLoginWithNoUser() throws Exception {
        launch(MainActivity.class, new Intent());
        // the login screen (no user) and the ad (the server's reply), in either order
        Map<String, Intent> started = new HashMap<>();
        waitFor(() -> {
            // Drains every intent started so far into the map, keyed by class name. This lets the
            // two starts arrive in either order and across several polls; a repeated start of the
            // same screen replaces its entry and does not raise the count.
            for (Intent next; (next = nextStarted()) != null; ) started.put(next.getComponent().getClassName(), next);
            return started.size() == 2;
        });
        assertTrue(started.containsKey(LoginActivity.class.getName()));
        Intent adIntent = started.get(ADActivity.class.getName());
        assertEquals("http://127.0.0.1:18080/static/ad.png", adIntent.getBundleExtra("extra").getString(ADActivity.PARAM_AD_IMAGE_URL));
        ADActivity ad = launch(ADActivity.class, adIntent);
        TextView skip = ad.findViewById(R.id.skipTextView);
        // The skip label shows the seconds left as soon as the ad screen opens.
        assertEquals("4s 跳过", skip.getText().toString());

        // Tapping the image opens the ad's web page, while the ad screen itself stays up.
        click(ad.findViewById(R.id.contentImageView));
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("extra").getString("PARAM_URL").startsWith("http://127.0.0.1:18080/page/"));

        // The countdown starts at 4 s. After 3 s the ad is still open; 2 s more (5 s in all)
        // brings the label to 0 and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ad.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0s 跳过", skip.getText().toString());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void splashWithoutAdAndStoredUserRefreshed() throws Exception {
        User user = registerAndStore("13710000001", "pass01");
        user.setName("旧名");
        XApplication.getDataManager().synchronize();
        // With ads off, MainActivity sends the user to the splash instead. The finally block
        // restores the default so later tests still get an ad.
        server.setAdShown(false);
        try {
            launch(MainActivity.class, new Intent());
            SplashActivity splash = launch(SplashActivity.class, nextStarted(SplashActivity.class));
            // At 900 ms the splash is still open and at 1000 ms it has finished, so its delay
            // falls within that last 100 ms step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            assertFalse(splash.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(splash.isFinishing());
        } finally {
            server.setAdShown(true);
        }
        // The name was changed only locally before launch. The launch refreshes the stored user
        // from the server, whose record has an empty name, and the token stays the same.
        waitFor(() -> "".equals(XApplication.getDataManager().getDefaultUser().getName()));
        assertEquals(user.getToken(), XApplication.getDataManager().getDefaultUser().getToken());
        // With a stored user and no ad, nothing else is started.
        assertNull(nextStarted());
    }

    @Test
    public void unknownTokenLogsOut() throws Exception {
        User user = new User();
        user.setToken("no-such-token");
        XApplication.getDataManager().setDefaultUser(user);
        launch(MainActivity.class, new Intent());
        // A token the server does not know ends on the login screen and clears the stored user.
        nextStarted(LoginActivity.class);
        assertNull(XApplication.getDataManager().getDefaultUser());
    }
}
