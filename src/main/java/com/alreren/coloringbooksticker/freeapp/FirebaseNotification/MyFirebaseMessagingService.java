/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and turns them into in-app local
 * broadcasts or system notifications. onMessageReceived sends a message's notification part to
 * showPushNotification, and its data part, parsed to JSON, to handleDataMessage. Both paths first
 * ask NotificationHelper.isAppInBackground. In the foreground they send a local "pushNotification"
 * broadcast carrying the text and play a sound. In the background, only handleDataMessage posts a
 * visible notification. onNewToken broadcasts the current token locally under the
 * "registrationComplete" action.
 */
package com.alreren.coloringbooksticker.freeapp.FirebaseNotification;

import android.content.Intent;
import android.text.TextUtils;

import app.notification.NotificationHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.SplashActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Reassigned with a new helper on every background data message, so it only holds the helper
     * used for the latest notification shown.
     */
    public NotificationHelper notificationHelper;

    public final void initializeSession() {

    }

    public final void resetSession() {

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message == null) {
            return;
        }

        // A message may carry a notification part, a data part or both; each has its own try
        // block, so an exception in one does not stop the other.
        if (message.getNotification() != null) {
            try {
                String title = message.getNotification().getTitle();
                showPushNotification(message.getNotification().getBody());
            } catch (Exception e) {
            }
        }

        if (message.getData().size() > 0) {
            try {
                // handleDataMessage looks for a nested "data" object, so the parsed JSON must
                // contain that key or nothing is shown.
                JSONObject json = new JSONObject(message.getData().toString());
                handleDataMessage(json);
            } catch (Exception e) {
            }
        }

    }

    public final void showPushNotification(String msg) {
        boolean isAppInBackground = NotificationHelper.isAppInBackground(getApplicationContext());
        // Only foreground delivery is handled here: the message text goes to in-app receivers of
        // the "pushNotification" action and a sound plays.
        if (!isAppInBackground) {
            try {
                Intent pushnotification = new Intent("pushNotification");
                pushnotification.putExtra("message", msg);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushnotification);

                NotificationHelper mNotificationHelper = new NotificationHelper(getApplicationContext());
                mNotificationHelper.playNotificationSound();

            } catch (Exception e) {
            }
        }
    }

    public final void handleDataMessage(JSONObject json) {
        try {
            // Every key read below is required: getString, getBoolean and getJSONObject throw
            // JSONException when one is absent, and the catch swallows it, so no broadcast or
            // notification is produced.
            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");

            boolean isAppInBackground = NotificationHelper.isAppInBackground(getApplicationContext());

            if (!isAppInBackground) {
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                notificationHelper.playNotificationSound();
            } else {
                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                resultIntent.putExtra("message", message);

                // An empty or null image URL leads to null being passed to the helper; otherwise
                // the URL is passed through unchanged.
                if (TextUtils.isEmpty(imageUrl)) {
                    notificationHelper = new NotificationHelper(getApplicationContext());
                    // NEW_TASK is needed to start an activity from a service context, and
                    // CLEAR_TASK makes tapping the notification open SplashActivity on a fresh
                    // task.
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotificationMessage(title, message, timestamp, resultIntent, null);

                } else {
                    notificationHelper = new NotificationHelper(getApplicationContext());
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotificationMessage(title, message, timestamp, resultIntent, imageUrl);

                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try {
            // The token is read from FirebaseInstanceId rather than taken from the parameter s,
            // and is sent in the "token" extra.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            // Resets and then reinitializes session state, in that order, before announcing the
            // new token.
            resetSession();
            initializeSession();
            Intent registrationComplete = new Intent("registrationComplete");
            registrationComplete.putExtra("token", refreshedToken);
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this)
                    .sendBroadcast(registrationComplete);
        } catch (Exception e) {
        }
    }
}
