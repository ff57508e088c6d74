/*
 * Starts SplashActivity, moves the clock, answers its permission request and prints which activity
 * it started next. It asserts nothing, so it passes whatever screen is reached.
 */
package com.weldetec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.weldetec.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): runs the launcher, SplashActivity, in
 * Robolectric with the stand-ins up, plays the host's part (the animation's time, the permission
 * answer) and prints the screen the app reaches.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        advance(Duration.ofSeconds(3));
        int granted = PackageManager.PERMISSION_GRANTED;
        // Answers request code 1 as if all four permissions were granted. The permission names are
        // left null, so only the code and results carry anything.
        splash.onRequestPermissionsResult(1, new String[4], new int[]{granted, granted, granted, granted});
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // A null intent, meaning no activity was started, prints "nothing" instead of failing.
        System.out.println("Reached " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
    }
}
