/*
 * Plays the app's bundled music track on a loop as a started service. onCreate loads the track,
 * each start command calls start(), and onDestroy stops and releases the player.
 */
package com.alreren.coloringbooksticker.freeapp.Model;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import common.LogUtil;

import com.alreren.coloringbooksticker.freeapp.R;

public class SoundService extends Service {
    public MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    public IBinder onBind(Intent intent) {
        return  null;
    }

    @Override
    public void onCreate() {
        // Releases and replaces the player created by the field initializer.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.app_music);
        try{
            mediaPlayer.prepare();
        }  catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println(LogUtil.createBuilder("Exception of type : ").append(e.toString()).toString());
            e.printStackTrace();
        }

        // Looping is set after loading, so playback repeats until the service is destroyed.
        mediaPlayer.setLooping(true);
    }

    @Override
    public void onDestroy()
    {
        mediaPlayer.stop();
        mediaPlayer.release();
        stopSelf();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mediaPlayer.start();
        // Not sticky: if the process is killed, the music stays off until something starts the
        // service again.
        return START_NOT_STICKY;
    }
}
