package com.evmeza.app.crtlensselector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeza.app.crtlensselector.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start here, where Robolectric is the phone: starts the server stand-in, launches the
 * launcher activity of the manifest, follows the activities it opens until the main looper is
 * idle, prints them and the texts of the top screen, and writes target/start-screen.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Shared by the single test and stopped in its finally block, so the port is released even
     * when the run fails.
     */
    private static StubServer server;

    /** Before the app is made: XApplication's DataManager asks the server for the provinces. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @Test
    public void start() throws Exception {
        try {
            Application app = RuntimeEnvironment.getApplication();
            // setPackage limits the match to this app's own manifest. If no launcher activity is
            // declared, resolveActivity returns null and the next line throws.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            // Sets the resolved name as the component so the loop can read getComponent() from
            // every intent, this first one included.
            launcher.setClassName(app, info.activityInfo.name);
            List<Activity> opened = new ArrayList<>();
            Intent next = launcher;
            // 100 rounds of 100 ms: the splash's 1 s and the ad's 5 s countdown pass on the looper's clock
            for (int round = 0; round < 100; round++) {
                // Builds every activity started during setup in turn, so a screen that starts
                // another in onCreate is followed within the same round.
                while (next != null) {
                    // Works for explicit intents only: getComponent() is null for an implicit one,
                    // and this line then throws.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    opened.add(Robolectric.buildActivity(type, next).setup().get());
                    System.out.println("opened: " + type.getName());
                    next = shadowOf(app).getNextStartedActivity();
                }
                // Gives work on other threads 20 ms of wall time to post to the main looper before
                // its clock moves on.
                Thread.sleep(20);
                // Advances the looper's own clock, not wall time. 100 rounds of 100 ms make 10 s,
                // enough for the 1 s and 5 s waits.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
            }
            Activity top = null;
            // The last opened activity that is not finishing becomes the top. If every one has
            // finished, top stays null and the next line throws.
            for (Activity activity : opened) {
                if (!activity.isFinishing()) top = activity;
            }
            System.out.println("top screen: " + top.getClass().getName());
            View decor = top.getWindow().getDecorView();
            printTexts(decor);
            // The size comes from the layout done in setup(). A zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            // The path is relative to the working directory, and target/ is created if it is
            // missing.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views are left out of the listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
