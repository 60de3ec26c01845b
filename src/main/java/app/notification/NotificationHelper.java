/*
 * Builds and posts push notifications. A helper bound to a Context plays the default notification
 * sound and posts one notification whose tap fires a given Intent, with a picture from a URL when
 * one loads. A static check tells whether the app's own process is in the foreground. Every post
 * uses the same channel and id, so a new message replaces the one still shown.
 */
package app.notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alreren.coloringbooksticker.freeapp.R;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Shows push messages as system notifications and plays their sound.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "push";
    public static final int NOTIFICATION_ID = 100;

    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * True unless one of this app's processes runs in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list counts as background, and so does the case where no foreground
        // process has exactly the package name; processes with other names never count.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Plays the default notification sound once.
     */
    public void playNotificationSound() {
        MediaPlayer player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // create returns null when the sound cannot be prepared, and then nothing plays.
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Releases the player once the sound ends, since nothing else keeps a
                    // reference to it.
                    mediaPlayer.release();
                }
            });
            player.start();
        }
    }

    /**
     * Posts a notification whose tap starts intent; with an image URL the picture is loaded and
     * shown large, otherwise the message is shown as text.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // Request code 0 with FLAG_CANCEL_CURRENT replaces the pending intent of any earlier
        // notification, so only the newest intent stays live. FLAG_IMMUTABLE is required on recent
        // Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating the same channel again on later posts
            // is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ad_birds)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(timeStamp)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // loadBitmap runs on the calling thread and blocks until the image downloads or fails. A
        // null URL or a failed load falls back to the text style.
        Bitmap picture = imageUrl == null ? null : loadBitmap(imageUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static Bitmap loadBitmap(String imageUrl) {
        try (InputStream input = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
