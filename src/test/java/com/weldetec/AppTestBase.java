package com.weldetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;



import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.weldetec.activity.LoginActivity;
import com.weldetec.activity.SplashActivity;
import com.weldetec.db.LoginDb;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
        // The app's database helper never closes what it opens; the phone says nothing of it either.
        dalvik.system.CloseGuard.setEnabled(false);
        StubServers.start();
        // The phone runs the manifest's FirebaseInitProvider when the process starts.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.weldetec.activity.firebaseinitprovider");
    }

    /** Idles the main looper until the condition holds; AsyncTask and OkHttp work on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    public static String text(View view) {
        return String.valueOf(((TextView) view).getText());
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Taps OK on the confirmation dialog that UtilsC shows and gives its message. */
    public static String confirm() {
        Dialog dialog = dialogWith(R.id.lyt_ok);
        String message = text(dialog.findViewById(R.id.tv_data));
        dialog.findViewById(R.id.lyt_ok).performClick();
        return message;
    }

    /** Sends one command to the engine stand-in as the app does, e.g. to make earlier sales. */
    public static String engine(String xml) {
        return new ServiceInvokerJson().postData(Constant.URL, xml);
    }

    /** The view of one row of a list, laid out as on screen. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of a list as a finger would, for lists that listen to touches. */
    public static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        touch(list, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
    }

    /** Touches a view at a point as a finger would: a disabled view takes no click from it. */
    public static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button twice while the engine is still busy with the first tap, as a hurried finger does. */
    public static void tapTwiceBeforeTheAnswer(Activity activity, int id) {
        synchronized (StubServers.store) {
            touch(activity.findViewById(id), 1, 1);
            touch(activity.findViewById(id), 1, 1);
        }
        afterPendingRequests();
    }

    /** Waits until the engine requests started so far are answered and their replies handled. */
    public static void afterPendingRequests() {
        // AsyncTasks run one after another: once this one has run, so have the earlier ones.
        java.util.concurrent.CountDownLatch served = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.execute(served::countDown);
        waitUntil(() -> served.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An address on this machine where nothing listens: what is asked of it fails at once. */
    public static final String NOWHERE = "http://127.0.0.1:1/";

    /** The engine can no longer be reached, as when the network drops (the next test starts it again). */
    public static void engineUnreachable() {
        Constant.URL = NOWHERE + "?XML=";
    }

    /** The REST API can no longer be reached by a client built from now on. */
    public static void restUnreachable() {
        com.weldetec.retrofit.APIClient.BASE_URL = NOWHERE + "api/";
    }

    /** Keeps, from now to the test's end, what the app writes to the device log (System.out). */
    public static java.io.ByteArrayOutputStream deviceLog() {
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(log, true));
        return log;
    }

    @After
    public void restoreDeviceLog() {
        System.setOut(STDOUT);
    }

    private static final java.io.PrintStream STDOUT = System.out;

    /** Selects a spinner item and lets its listener run. */
    public static void select(Spinner spinner, int position) {
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        waitUntil(() -> spinner.getSelectedItemPosition() == position);
        advance(Duration.ofMillis(100));
    }

    /** The latest dialog shown, which must hold this view. */
    public static Dialog dialogWith(int id) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest AlertDialog (framework or AppCompat) and lets its handler run. */
    public static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a login row and the language, as LoginActivity does at a sign-in. */
    public static void storeLogin(String usrid, String name, String category, String serviceId, String shop, String recharge, String pack) {
        RuntimeEnvironment.getApplication().getSharedPreferences("LocalLanguage", android.content.Context.MODE_PRIVATE)
                .edit().putString("lang", "es").commit();
        new LoginDb(RuntimeEnvironment.getApplication())
                .insertLogInData(usrid, name + "@a@b" + category, shop, recharge, "0", serviceId, pack);
    }

    /** Starts the launcher as the phone does: the splash animation's time, then the permissions granted. */
    public static SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(Duration.ofSeconds(3));
        int granted = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(1, new String[4], new int[]{granted, granted, granted, granted});
        return splash;
    }

    /** The login screen that the splash opens when no one is signed in. */
    public static LoginActivity openLogin() {
        return follow(startSplash(), LoginActivity.class);
    }

    /** Taps the first row of the branch or cashier list of the dialog with this tag. */
    public static void pickFirst(LoginActivity login, String tag) {
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_branch);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
        list.getChildAt(0).performClick();
    }

    /**
     * From the app's start, signs the B2B administrator in on the login screen (the "B2B" choice,
     * the first branch and cashier) and waits for the REST token that the sign-in stores.
     */
    public static LoginActivity signInB2BAdministrator() {
        LoginActivity login = openLogin();
        click(login, R.id.rb_b2b);
        type(login, R.id.email, "77778888");
        type(login, R.id.password, "admin1234");
        click(login, R.id.email_sign_in_button);
        pickFirst(login, "b2bBranchDialog");
        pickFirst(login, "b2bCashierDialog");
        waitUntil(login::isFinishing);
        SharedPreferences bearer = login.getSharedPreferences("Authorization", android.content.Context.MODE_PRIVATE);
        waitUntil(() -> bearer.getString("bearer_token", null) != null);
        return login;
    }

    /** Builds and starts the activity an earlier screen asked for, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        StringBuilder started = new StringBuilder();
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) break;
            started.append(' ').append(next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName());
        }
        if (next == null)
            throw new AssertionError(expected.getSimpleName() + " was not started from " + from.getClass().getSimpleName() + "; started:" + started);
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        return controller.setup().get();
    }
}
