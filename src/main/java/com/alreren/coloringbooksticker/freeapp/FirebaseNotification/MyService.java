/*
 * Keeps itself running by rescheduling its own start. Every onStartCommand calls onTaskRemoved,
 * which sends a broadcast with a fixed action and the extra "yourvalue"="torestore". It then sets
 * an alarm to start this service again one second later. onDestroy sends the same broadcast.
 * START_NOT_STICKY means the system does not recreate the service after a kill, so the alarm is
 * what brings it back.
 */
package com.alreren.coloringbooksticker.freeapp.FirebaseNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public class MyService extends Service {

    public MyService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            Intent broadcastIntent = new Intent("com.stylish.photoanimation.galleryapp");
            broadcastIntent.putExtra("yourvalue", "torestore");
            sendBroadcast(broadcastIntent);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

     @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // All clients have unbound with unbindService()
        return super.onUnbind(intent);

    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            Intent broadcastIntent = new Intent("com.stylish.photoanimation.galleryapp");
            broadcastIntent.putExtra("yourvalue", "torestore");
            sendBroadcast(broadcastIntent);
        } catch (Exception e) {

        }
        try {
            Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
            restartServiceIntent.setPackage(getPackageName());

            // Request code 1 with FLAG_ONE_SHOT makes the pending intent usable for a single send,
            // which is all one restart needs.
            PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(getApplicationContext().ALARM_SERVICE);
            // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, so the start
            // due at now plus 1000 ms may run later if the device is asleep.
            if (alarmService != null)
                alarmService.set(
                        AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + 1000,
                        restartServicePendingIntent);
        } catch (Exception e) {

        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            onTaskRemoved(intent);
        } catch (Exception e) {
        }
        return START_NOT_STICKY;
    }

}
