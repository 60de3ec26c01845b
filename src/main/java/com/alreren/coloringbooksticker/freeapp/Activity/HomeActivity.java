/*
 * Runs the app's home screen. onCreate sets up optional ad loading, schedules MyService through
 * AlarmManager, builds the shared Retrofit client once, copies the stored sound settings into
 * AppConstants, records the screen size in MediaHelper and fills a three-column grid from
 * AppConstants.adApps. The button handlers play a click sound when AppConstants.soundEnabled is
 * set and check storage permission. They then open the gallery screen, fetch drawings over the
 * network or open the photo saver. The interstitial paths attach HomeLoadCallback or
 * HomeAdListener, and the static ...AfterAd helpers let other classes run share, the photo saver
 * or exit on a given instance.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MoreAppsAdapter;
import app.ads.AdHelper;
import app.api.ApiClient;
import app.api.DrawService;
import app.callbacks.NativeAdListener;
import app.callbacks.SelectionCallback;
import app.dialog.DialogHelper;
import app.ui.listeners.HomeAdListener;
import app.ui.listeners.HomeLoadCallback;
import app.ui.listeners.HomeLoginCallback;
import app.util.AppConstants;
import app.util.MediaHelper;
import app.util.PrefsHelper;

import b.d.a.b.k;
import b.g.b.b.a.n.c_2;
import b.g.b.b.h.a.b12;
import b.g.b.b.h.a.f22;
import b.g.b.b.h.a.i9;
import b.g.b.b.h.a.m3;
import b.g.b.b.h.a.w0;
import b.g.b.b.h.a.y12;
import com.google.gson.Gson;

import com.alreren.coloringbooksticker.freeapp.FirebaseNotification.MyService;
import com.alreren.coloringbooksticker.freeapp.R;

import e.a.a.a.f_2;

import java.io.File;
import java.util.Calendar;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


public class HomeActivity extends AppCompatActivity {
    /**
     * Created in onCreate from ApiClient.retrofit, so it is null until onCreate has run;
     * OnClickPhotos depends on it.
     */
    public DrawService apiService;

    public RecyclerView.LayoutManager layoutManager;

    /**
     * The grid of entries from AppConstants.adApps, shown inside nestedScrollView.
     */
    public RecyclerView recyclerView;

    public NestedScrollView nestedScrollView;

    /**
     * Bound to the AppConstants.adApps list itself, so whatever that list holds when onCreate runs
     * is what the grid shows.
     */
    public MoreAppsAdapter adapter;

    @Override
    public void onCreate(Bundle bd) {
        super.onCreate(bd);
        setContentView(R.layout.activity_home2);

        // Both ad blocks run only when AdHelper.canShowAds returns true. Every exception is
        // swallowed, so ad setup never stops the screen from loading.
        if (AdHelper.canShowAds(getApplicationContext())) {
            try {
                f_2.a(this, new b.d.a.a_2());
                b.d.a.b.a_2 nativeAdsConfig = new b.d.a.b.a_2();

                f_2.a(this, nativeAdsConfig);
                if ((f_2.l_2 != null && f_2.l_2.i.get())) {
                    f_2.a(b.d.a.b.a_2.class).a(new k("HomeActivity"));
                }
            }catch (Exception e){

            }

        }

        // native
        if (AdHelper.canShowAds(getApplicationContext())) {
            AdHelper.checkNotNull(this, "context cannot be null");

            // The builder made here is set up by the two try blocks below. They catch separately,
            // so a failure while adding the listener does not stop the options and request step.
            f22 adLoaderBuilder = y12.j.b_4.a(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new i9());
            try {
                NativeAdListener nativeAdListener = new NativeAdListener(this);
                try {
                    adLoaderBuilder.a(new m3(nativeAdListener));
                } catch (RemoteException e) {
                    AdHelper.logWarning("Failed to add google native ad listener", e);
                }
            } catch (Exception e) {

            }

            // A failure anywhere in this block is swallowed by the outer catch, which leaves the
            // screen loading normally with no ad requested.
            try {
                b.g.b.b.a.l.a_2 videoOptionsBuilder = new b.g.b.b.a.l.a_2();
                b.g.b.b.a.l videoOptions = new b.g.b.b.a.l(videoOptionsBuilder, null);
                c_2.a_2 optionsBuilder = new c_2.a_2();
                optionsBuilder.e = videoOptions;
                c_2 build = optionsBuilder.a();
                try {
                    adLoaderBuilder.a(new w0(build));
                } catch (RemoteException e2) {
                    AdHelper.logWarning("Failed to specify native ad options", e2);
                }

                SelectionCallback adListener = new SelectionCallback();
                try {
                    adLoaderBuilder.a(new b12(adListener));
                } catch (RemoteException e) {
                    AdHelper.logWarning("Failed to set AdListener.", e);
                }
                b.g.b.b.a.c_2 adLoader;
                try {
                    adLoader = new b.g.b.b.a.c_2(this, adLoaderBuilder.o0());
                } catch (RemoteException e) {
                    AdHelper.logError("Failed to build AdLoader.", e);
                    adLoader = null;
                }
                // Sends the load request; any exception here falls to the surrounding
                // catch(Exception).
                adLoader.a(new b.g.b.b.a.d_2.a_2().a());

            } catch (Exception e) {

            }
        }

        // Schedules MyService to start at the current time. Because the trigger time is already
        // reached, the alarm fires as soon as AlarmManager handles it, and RTC_WAKEUP lets it wake
        // the device.
        try {
            Intent services = new Intent(this, MyService.class);
            PendingIntent pending = PendingIntent.getService(this, 0, services, 0);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Calendar cal = Calendar.getInstance();

            // getSystemService can return null, so the alarm is only set when a manager exists;
            // other errors are printed and onCreate carries on.
            if (alarm != null) {
                alarm.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets AppConstants.isLoading when no templates are held yet; nothing in this class clears
        // it again.
        if (AppConstants.templates.size() == 0) {
            AppConstants.isLoading = true;
        }
        // ApiClient.retrofit is static, so only the first creation builds the client and every
        // later HomeActivity reuses it.
        if (ApiClient.retrofit == null) {
            // Build the Retrofit client with a Gson converter for the API base URL, which must
            // end in "/".
            ApiClient.retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        // A fresh DrawService proxy is made on each onCreate, but it always comes from the one
        // shared client.
        apiService = ApiClient.retrofit.create(DrawService.class);

        View mProgressBar = findViewById(R.id.llProgressBar);

        // getDir with mode 0 (private) returns the app-private directory and creates it when
        // absent, so the mkdirs branch rarely has work to do.
        File getImage = getDir("RawData", 0);
        if (!getImage.exists()) {
            getImage.mkdirs();
        }
        File src = new File(String.valueOf(getImage), getString(R.string.ZipFolder));
        String FileName = src.toString();

        // The "sound" preference drives soundEnabled (button clicks), and "music" drives
        // isSoundOn. OnSetting writes the same pairs, so both places must keep this mapping.
        AppConstants.soundEnabled = PrefsHelper.readBoolean(HomeActivity.this, "sound");
        AppConstants.isSoundOn = PrefsHelper.readBoolean(HomeActivity.this, "music");
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        nestedScrollView = findViewById(R.id.nsv_layout);
        recyclerView = findViewById(R.id.recyclerView);

        // getSize gives the usable display size in pixels. On a 1080x2160 portrait screen,
        // canvasWidth becomes 1080 and canvasHeight at most 2160, since system bars may be left
        // out.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        MediaHelper.canvasHeight = size.y;
        MediaHelper.canvasWidth = size.x;


        // Tells RecyclerView that item changes do not alter its own size, so it can skip a full
        // relayout of itself.
        recyclerView.setHasFixedSize(true);

        // Three columns per row; for example, seven entries fill rows of 3, 3 and 1.
        layoutManager = new GridLayoutManager(HomeActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        nestedScrollView.setVisibility(View.VISIBLE);
        adapter = new MoreAppsAdapter(HomeActivity.this, AppConstants.adApps);
        recyclerView.setAdapter(adapter);
        // Redraws the grid in case AppConstants.adApps was filled before the adapter was attached.
        adapter.notifyDataSetChanged();
    }

    /**
     * Static entry point that runs shareApp on the given instance; the settings dialog's share
     * option uses it.
     */
    public static void shareAppAfterAd(HomeActivity homeActivity) {
        homeActivity.shareApp();
    }

    /**
     * Builds a plain-text share message from three string resources joined by newlines. The
     * package name is appended straight after the third, with no separator, and the app name is
     * used as the subject. Any failure is printed instead of thrown.
     */
    public final void shareApp() {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_msg_1) + "\n"
                    + getResources().getString(R.string.app_share_msg_2) + "\n"
                    + getResources().getString(R.string.app_share_msg_3)
                    + getPackageName());
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser lets the user pick the target app each time, titled with R.string.send.
            startActivity(Intent.createChooser(share, getResources().getString(R.string.send)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the photos button. When requestStoragePermission(1) has just asked for access it
     * returns false, so this tap does nothing more and the user taps again after granting.
     */
    public void OnClickPhotos(View v) {
        try {
            if (AppConstants.soundEnabled) {
                MediaHelper.playSound(R.raw.btn_click, HomeActivity.this);
            }
            if (requestStoragePermission(1)) {
                // Goes straight to HomePageActivity only when templates are already held and
                // AppConstants.isAdShown is true. Otherwise it needs a network fetch first.
                if (AppConstants.templates.size() != 0 && AppConstants.isAdShown) {
                    Intent intent = new Intent(this, HomePageActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    if (AdHelper.isOnline(this)) {
                        // The progress indicator is shown before the request; HomeLoginCallback
                        // receives the getSeparateDrawing(3) response.
                        AppConstants.showProgress(this);
                        apiService.getSeparateDrawing(3).enqueue(new HomeLoginCallback(HomeActivity.this));
                    } else {
                        // With no connection the user only sees a toast and no request is made.
                        Toast.makeText(HomeActivity.this, "Connect with Internet", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If AdHelper.interstitialAd is non-null and its a() is true, AdHelper.interstitialAd.a_5.c()
     * runs; otherwise the photo saver opens at once. HomeLoadCallback is attached after either
     * branch.
     */
    public void showFreeAd() {
        try {
            if (AdHelper.interstitialAd != null && AdHelper.interstitialAd.a()) {
                AdHelper.interstitialAd.a_5.c();
            } else {
                openPhotoSaver();
            }
            AdHelper.interstitialAd.a(new HomeLoadCallback(this));
        } catch (Exception ex) {
        }
    }

    /**
     * Uses request code 10 to tell it apart from the photos button's code 1.
     * onRequestPermissionsResult does not branch on the code, though.
     */
    public final void openPhotoSaver() {
        if (AppConstants.soundEnabled) {
            MediaHelper.playSound(R.raw.btn_click, HomeActivity.this);
        }
        if (requestStoragePermission(10)) {
            startSavePhotoActivity();
        }

    }

    /**
     * Static entry point that runs openPhotoSaver on the given instance.
     */
    public static void openPhotoSaverAfterAd(HomeActivity homeActivity) {
        homeActivity.openPhotoSaver();
    }

    /**
     * Handles the free button: the interstitial path when ads may be shown, otherwise the photo
     * saver at once.
     */
    public void OnClickFree(View v) {

        if (AdHelper.canShowAds(HomeActivity.this)) {
            showFreeAd();
        } else {
            openPhotoSaver();
        }
    }


    /**
     * Opens the settings dialog. When sound is enabled it plays the click sound and then the popup
     * sound. The font is loaded from assets each time the dialog opens.
     */
    public void OnSetting(View view) {
        if (AppConstants.soundEnabled) {
            MediaHelper.playSound(R.raw.btn_click, HomeActivity.this);
        }
        if (AppConstants.soundEnabled) {
            MediaHelper.playSound(R.raw.popup, HomeActivity.this);
        }

        Typeface dragonFont = Typeface.createFromAsset(getAssets(), "DR Agu.ttf");
        final Dialog dialog = DialogHelper.show(HomeActivity.this, R.layout.set_layout);
        // The dialog cannot be cancelled with back or an outside tap, so it closes only through
        // the close icon or one of the actions below.
        dialog.setCancelable(false);
        TextView sound = dialog.findViewById(R.id.sound);
        sound.setTypeface(dragonFont);
        TextView music = dialog.findViewById(R.id.music);
        music.setTypeface(dragonFont);
        TextView share = dialog.findViewById(R.id.sharetxt);
        share.setTypeface(dragonFont);
        TextView privacy = dialog.findViewById(R.id.privacytxt);
        privacy.setTypeface(dragonFont);
        TextView rateus = dialog.findViewById(R.id.rateUS);
        rateus.setTypeface(dragonFont);
        dialog.findViewById(R.id.sharetxt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each action dismisses the dialog before starting its work, so the dialog is gone
                // whatever the work does.
                dialog.dismiss();
                shareAppAfterAd(HomeActivity.this);
            }
        });


        dialog.findViewById(R.id.rateUS).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // startActivity throws when no app can handle the store URI; the catch turns that
                // into a toast.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri
                            .parse("market://details?id=com.example.app"));
                    startActivity(i);
                } catch (Exception e) {

                    Toast t = Toast.makeText(getApplicationContext(), "Playstore is Not Installed...!", 2);
                    t.show();
                }
            }
        });

        dialog.findViewById(R.id.privacytxt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Uses the same fallback and toast text as the rate option when no app can open
                // the web URL.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri
                            .parse("https://privacy.example/home"));
                    startActivity(i);
                } catch (Exception e) {

                    Toast t = Toast.makeText(getApplicationContext(), "Playstore is Not Installed...!", 2);
                    t.show();
                }
            }
        });


        // Each checkbox starts from the stored preference, not from AppConstants, so the dialog
        // shows what was saved.
        CheckBox soundcb = dialog.findViewById(R.id.soundcb);
        if (PrefsHelper.readBoolean(HomeActivity.this, "sound")) {
            soundcb.setChecked(true);
        } else {
            soundcb.setChecked(false);
        }
        soundcb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                boolean mValue;
                // Toggles from the stored value rather than the checkbox's own state, then forces
                // the checkbox to match. For example, stored true gives mValue false, which
                // unchecks the box, turns soundEnabled off and saves false.
                if (PrefsHelper.readBoolean(HomeActivity.this, "sound")) {
                    mValue = false;
                } else {
                    mValue = true;
                }
                AppConstants.soundEnabled = mValue;
                soundcb.setChecked(mValue);
                PrefsHelper.writeBoolean(HomeActivity.this, "sound", mValue);
            }
        });


        CheckBox musicCb = dialog.findViewById(R.id.musicb);
        if (PrefsHelper.readBoolean(HomeActivity.this, "music")) {
            musicCb.setChecked(true);
        } else {
            musicCb.setChecked(false);
        }
        musicCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same stored-value toggle for music. It updates AppConstants.isSoundOn, the
                // checkbox and the "music" preference together so the three stay in step.
                if (PrefsHelper.readBoolean(HomeActivity.this, "music")) {
                    musicCb.setChecked(false);
                    AppConstants.isSoundOn = false;
                    PrefsHelper.writeBoolean(HomeActivity.this, "music", false);
                } else {
                    AppConstants.isSoundOn = true;
                    musicCb.setChecked(true);
                    PrefsHelper.writeBoolean(HomeActivity.this, "music", true);
                }
            }
        });

        ImageView close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for both storage permissions only when both are missing. If either one is granted it
     * returns true without asking; for example, READ granted and WRITE denied returns true. It
     * returns false right after asking, so callers stop for this tap.
     */
    public final boolean requestStoragePermission(int requestCode) {

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Back goes through the ad path when AdHelper.canShowAds returns true; otherwise the app
     * exits directly.
     */
    @Override
    public void onBackPressed() {
        if (AdHelper.canShowAds(HomeActivity.this)) {
            showExitAd();
        } else {
            exitApp();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop returns at the first denied result, and when all are granted it simply ends. In
        // both cases the earlier tap is not resumed.
        if (permissions.length != 0) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }

            }
        }
    }

    /**
     * Opens MySavePhotoActivity with "id" and "value" both set to the string "1".
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of it in the task.
     */
    public void startSavePhotoActivity() {
        Intent photoActivityIntent;
        photoActivityIntent = new
                Intent(HomeActivity.this, MySavePhotoActivity.class);
        photoActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        photoActivityIntent.putExtra("id", "1");
        photoActivityIntent.putExtra("value", "1");
        startActivity(photoActivityIntent);
    }

    /**
     * Same shape as showFreeAd, but the fallback when the interstitial is not ready is exitApp and
     * the listener attached is HomeAdListener. Exceptions are swallowed.
     */
    public void showExitAd() {
        try {
            if (AdHelper.interstitialAd != null && AdHelper.interstitialAd.a()) {
                AdHelper.interstitialAd.a_5.c();
            } else {
                exitApp();
            }

            AdHelper.interstitialAd.a(new HomeAdListener(this));

        } catch (Exception ex) {

        }
    }

    /**
     * Static entry point that runs exitApp on the given instance.
     */
    public static void exitAppAfterAd(HomeActivity homeActivity) {
        homeActivity.exitApp();
    }

    /**
     * Starts ExitActivity and then finishes this screen, so going back from ExitActivity does not
     * return here.
     */
    public final void exitApp() {
        Intent i = new Intent(this, ExitActivity.class);
        startActivity(i);
        finish();
    }
}
