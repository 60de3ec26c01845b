/*
 * Tests SplashActivity's start-up: it creates the svgdata.sql tables, restores a saved list into
 * MediaHelper.historyItems, and hands off to HomeActivity after two seconds. It also covers a
 * final storage denial and waiting for a network when offline. Each test builds a fresh activity
 * after AppRun.useServer. splash.handler becoming non-null is the signal that start-up work has
 * finished, and only then is the main looper advanced to test the timing.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import app.progress.style.LoadingDrawable;
import app.util.MediaHelper;
import app.util.PrefsHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.HomeActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        AppRun.useServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void seedsTheDatabaseRestoresTheListAndOpensHomeAfterTwoSeconds() {
        // The list is static, so it is cleared so that the size check counts only what this run
        // restores.
        MediaHelper.historyItems.clear();
        // The two-element JSON array under full_ad_img should become two history items. commit
        // writes synchronously, before the activity reads it.
        app.getSharedPreferences(PrefsHelper.prefsName, 0).edit().putString("full_ad_img", "[\"a\",\"b\"]").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(((ProgressBar) splash.findViewById(R.id.spin_kit)).getIndeterminateDrawable() instanceof LoadingDrawable);
        AppRun.waitFor(() -> splash.handler != null);
        assertEquals(2, MediaHelper.historyItems.size());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("svgdata.sql").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor tables = db.rawQuery("select name from sqlite_master where name in ('tbl_svgdata', 'tbl_fav')", null);
        assertEquals(2, tables.getCount());
        db.close();

        // At 1900 ms, which is under two seconds, no activity may have been started yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).peekNextStartedActivity());
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself as it opens home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFinalStorageDenialToastsWithoutAskingAgain() {
        shadowOf(app).denyPermissions(AppRun.STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Consumes whatever setup started, so the final null check covers only what the permission
        // result causes.
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // Request code 123 with both permissions denied (-1).
        splash.onRequestPermissionsResult(123, AppRun.STORAGE, new int[]{-1, -1});
        assertEquals("You have to allow permission...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void offlineWithoutDataItToastsAndGoesOnWhenANetworkComes() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.waitFor(() -> splash.handler != null);
        // Advances just past two seconds, to where the hand-off would otherwise happen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("Plz..Connect Intenet..", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.waitingForNetwork);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // While waiting, exactly one network callback is registered.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());

        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // the system calls back on a thread of its own
        Thread callbacks = new Thread(() -> {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(org.robolectric.shadows.ShadowNetwork.newInstance(1));
            }
        });
        // join makes the callback finish before the assertions below run.
        callbacks.start();
        callbacks.join();
        // nothing of the ad or the next screen is done on that thread
        assertNull(splash.interstitialAd);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The hand-off happens later, off the callback thread.
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
