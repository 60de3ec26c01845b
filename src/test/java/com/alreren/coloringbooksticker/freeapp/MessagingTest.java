/*
 * Exercises MyFirebaseMessagingService under Robolectric by feeding it messages and new tokens,
 * then checking what it broadcast, played or posted. setUp collects every local broadcast with the
 * "pushNotification" or "registrationComplete" action into broadcasts, and the shadow of every
 * media player created into sounds. It then creates the service, so players made while a message
 * is handled are caught. inBackground makes the app's process read as cached to the
 * ActivityManager shadow. data wraps a JSON string as a data-only message, and posted reads back
 * the newest notification from the NotificationManager shadow.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alreren.coloringbooksticker.freeapp.Activity.SplashActivity;
import com.alreren.coloringbooksticker.freeapp.FirebaseNotification.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    Application app;
    MyFirebaseMessagingService service;
    /**
     * JUnit makes a new instance for each test, so both lists start empty in every test.
     */
    List<Intent> broadcasts = new ArrayList<>();
    List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppRun.useServer();
        app = RuntimeEnvironment.getApplication();
        // The listener must be set before the service exists, or players created while a message
        // is handled would go unrecorded and sounds.get(0) would fail.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("pushNotification");
        filter.addAction("registrationComplete");
        // Only broadcasts sent through the application's LocalBroadcastManager with one of the two
        // filtered actions reach the list.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    void inBackground() {
        // One running process named after the package, with pid 1 and the package as its only
        // package.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        // A cached importance is a background importance, so the app reads as not in the
        // foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The shadow's process list is replaced with just this entry.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    RemoteMessage data(String image) {
        // The image argument is spliced in unescaped, so it must contain no quote. An empty string
        // still yields a valid JSON value.
        String json = "{\"title\":\"New flowers\",\"message\":\"Come and colour\",\"is_background\":true,"
                + "\"image\":\"" + image + "\",\"timestamp\":\"2026-12-15\",\"payload\":{}}";
        // Only a "data" entry is added and no notification part, which makes this a data message.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("data", json).build();
    }

    Notification posted() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Returns null when nothing was posted, so tests can assert that a message was dropped.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void aNotificationInTheForegroundIsBroadcastWithASound() {
        // The gcm.n title and body keys give the RemoteMessage a notification part, so this path
        // carries a notification rather than data only.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Hello");
        bundle.putString("gcm.n.body", "New drawings");
        service.onMessageReceived(new RemoteMessage(bundle));
        AppRun.waitFor(() -> !broadcasts.isEmpty());
        assertEquals("pushNotification", broadcasts.get(0).getAction());
        assertEquals("New drawings", broadcasts.get(0).getStringExtra("message"));
        // The first player created for the message must have been started.
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
    }

    @Test
    public void aDataMessageInTheBackgroundPostsANotificationThatOpensTheSplash() {
        inBackground();
        // The image URL points at the server prepared by AppRun.useServer, so the picture comes
        // from a real HTTP fetch.
        service.onMessageReceived(data(AppRun.server.url() + "rose/thumb.png"));
        Notification picture = posted();
        // The PendingIntent's shadow returns the Intent it wraps, so its target and flags can be
        // checked.
        Intent open = shadowOf(picture.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // Exact equality: the intent must carry these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
        assertEquals("New flowers", picture.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));

        // An empty image yields a text-only notification whose big text is the message.
        service.onMessageReceived(data(""));
        Notification text = posted();
        assertNull(text.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Come and colour", text.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // In the background, neither message was broadcast.
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void aDataMessageMissingAKeyIsDropped() {
        inBackground();
        // The JSON lacks the message key and the other fields.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("data", "{\"title\":\"No message\"}").build());
        assertNull(posted());
    }

    @Test
    public void aNewTokenIsBroadcast() {
        // Android creates the providers the manifest declares before any screen or service.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // Called only after the provider has set Firebase up.
        service.onNewToken("token");
        AppRun.waitFor(() -> !broadcasts.isEmpty());
        assertEquals("registrationComplete", broadcasts.get(0).getAction());
    }
}
