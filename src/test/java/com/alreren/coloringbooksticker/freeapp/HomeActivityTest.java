/*
 * Robolectric tests of the home screen. They cover the list of four other apps and their store
 * links, and the settings dialog, whose sound and music check boxes keep their state across new
 * HomeActivity instances. They also cover the dialog's share, rate and privacy actions, the My
 * Pictures and back navigation, and the alarm that starts MyService and is set again by it. next
 * reads the next intent the application recorded as started, so each assertion consumes one launch
 * in order.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.util.MediaHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.ExitActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.HomeActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.MySavePhotoActivity;
import com.alreren.coloringbooksticker.freeapp.FirebaseNotification.MyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    Application app;
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppRun.useServer();
        app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    Intent next() {
        // Each call takes one intent off the shadow application's queue, so the calls must follow
        // the order of the launches.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listsTheFourOtherAppsAndATapOpensTheStorePageOrToasts() {
        // saved-picture cells are a quarter of the screen's width, so three fit in a row
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, MediaHelper.canvasWidth);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Measuring with zero specs, which are UNSPECIFIED, and then laying out at 480x800 makes
        // the RecyclerView create views for all four items.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(4, list.getChildCount());
        list.getChildAt(1).findViewById(R.id.iv_thumb).performClick();
        // Tapping the second item starts a market details intent for that app's package.
        assertEquals("market://details?id=com.example.drawapp.two", next().getDataString());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which is what leads to the not-installed toast.
        shadowOf(app).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.iv_thumb).performClick();
        assertEquals("Playstore is Not Installed...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsFlipAndKeepTheCheckBoxesAndSendShareRateAndPrivacy() {
        home.OnSetting(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox sound = dialog.findViewById(R.id.soundcb);
        CheckBox music = dialog.findViewById(R.id.musicb);
        // Sound starts checked, and each click flips a box.
        assertTrue(sound.isChecked());
        sound.performClick();
        music.performClick();
        assertFalse(sound.isChecked());
        assertFalse(music.isChecked());

        // A new activity reads both boxes back as unchecked, so the choices are kept beyond the
        // activity and its dialog.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        again.OnSetting(null);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(((CheckBox) second.findViewById(R.id.soundcb)).isChecked());
        assertFalse(((CheckBox) second.findViewById(R.id.musicb)).isChecked());
        ((CheckBox) second.findViewById(R.id.musicb)).performClick();
        assertTrue(((CheckBox) second.findViewById(R.id.musicb)).isChecked());

        second.findViewById(R.id.sharetxt).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must start with message 1, a newline and message 2, and end with message
        // 3 followed by the package name, with anything allowed in between.
        assertTrue(text.startsWith(home.getString(R.string.app_share_msg_1) + "\n" + home.getString(R.string.app_share_msg_2)));
        assertTrue(text.endsWith(home.getString(R.string.app_share_msg_3) + home.getPackageName()));

        // Each action starts from a freshly opened dialog, which the test finds as the latest one.
        again.OnSetting(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rateUS).performClick();
        assertEquals("market://details?id=com.example.app", next().getDataString());
        again.OnSetting(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacytxt).performClick();
        assertEquals("https://privacy.example/home", next().getDataString());
    }

    @Test
    public void myPicturesOpensTheSavedPhotosAndBackOpensTheExitScreen() {
        home.OnClickFree(null);
        Intent photos = next();
        assertEquals(MySavePhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("1", photos.getStringExtra("id"));

        // Back starts ExitActivity and finishes home, rather than simply closing it.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void schedulesTheRestartServiceWhichReArmsItsAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only useServer and building HomeActivity ran in setUp, yet an alarm is already queued,
        // so building the home screen schedules it.
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        assertNotNull(scheduled);
        Intent service = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());

        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(scheduled.operation);
        // startCommand delivers flags 0 and start id 1.
        Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm rearmed = alarms.peekNextScheduledAlarm();
        // peekNextScheduledAlarm reads the alarm without removing it, and the new alarm uses
        // ELAPSED_REALTIME and again targets MyService.
        assertEquals(AlarmManager.ELAPSED_REALTIME, rearmed.getType());
        assertEquals(MyService.class.getName(), shadowOf(rearmed.operation).getSavedIntent().getComponent().getClassName());
    }
}
