package com.weldetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;



import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.weldetec.db.LoginDb;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServers;

/**
 * Runs the app's real activities in Robolectric against the stand-in servers, which start once
 * and are reset to their seeded state before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startStandIns() throws Exception {
        StubServers.start();
        // The phone runs the manifest's FirebaseInitProvider when the process starts.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.weldetec.activity.firebaseinitprovider");
    }

    /** Idles the main looper until the condition holds; AsyncTask and OkHttp work on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass on the main looper, e.g. for an animation. */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view, then idles the main looper, where ButterKnife re-enables its debounced clicks. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a login row as LoginActivity does after a sign-in. */
    public static void storeLogin(String usrid, String name, String category, String serviceId, String shop, String recharge, String pack) {
        new LoginDb(RuntimeEnvironment.getApplication())
                .insertLogInData(usrid, name + "@a@b" + category, shop, recharge, "0", serviceId, pack);
    }

    /** Builds and starts the activity an earlier screen asked for, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        if (!expected.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("started " + next.getComponent().getClassName() + ", expected " + expected.getName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        return controller.setup().get();
    }
}
