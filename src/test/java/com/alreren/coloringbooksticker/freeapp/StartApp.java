/*
 * Runs the app the way a launcher would: it builds SplashActivity from a MAIN/LAUNCHER intent,
 * captures it, and waits for the next started activity. It then builds HomeActivity from that same
 * intent, so any extras the splash added reach it, and captures home as well. Native graphics mode
 * is what gives the captures real pixels.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alreren.coloringbooksticker.freeapp.Activity.HomeActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, against the template server stand-in, runs it on to the
 * home screen and writes a picture of each screen to target/screens/. Run it with
 * mvn -q test -Dtest=StartApp (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun.useServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppRun.capture(splash, "1-splash");
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The check matches only the class name's ending, not the exact component.
        assertTrue(next.getComponent().getClassName().endsWith("HomeActivity"));
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppRun.waitFor(() -> true);
        AppRun.capture(home, "2-home");
        System.out.println("Screens written to target/screens/: 1-splash.png, 2-home.png");
    }
}
