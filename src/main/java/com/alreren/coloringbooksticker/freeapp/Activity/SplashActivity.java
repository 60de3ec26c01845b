/*
 * Shows a splash screen that, on first run, copies a bundled database out of the assets, restores
 * a saved list into a shared collection, and then, after a fixed delay, either opens HomeActivity
 * or goes through an interstitial ad first. onCreate checks storage permission, and PreloadTask
 * starts only once permission is already held or later granted in onRequestPermissionsResult.
 * PreloadTask copies the database in onPreExecute and restores preferences in onPostExecute, then
 * posts the runnable built by prepareDelayedStart 2000 ms later. That runnable calls
 * showAdOrProceed when local data or a connection is present; otherwise checkNetwork registers
 * networkCallback so onAvailable resumes the flow, and onPause unregisters it.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdHelper;
import app.database.ImageDatabase;
import app.progress.style.LoadingDrawable;
import app.ui.listeners.ObjectListTypeToken;
import app.ui.listeners.SplashCallback;
import app.util.AppConstants;
import app.util.MediaHelper;
import app.util.PrefsHelper;
import b.g.b.b.a.i_2;
import b.g.b.b.h.a.e42;
import com.google.gson.Gson;

import com.alreren.coloringbooksticker.freeapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
    public Context context;
    public i_2 interstitialAd;
    /**
     * Written by checkNetwork from the active network state and by networkCallback as networks
     * come and go.
     */
    public boolean connected = true;
    /**
     * True only while networkCallback is registered, so onPause unregisters it just when
     * checkNetwork has registered it.
     */
    public boolean waitingForNetwork = false;

    public ImageDatabase database;
    /**
     * Static holder for the asset stream opened in PreloadTask.onPreExecute; the copy loop closes
     * it once the copy is done.
     */
    public static InputStream assetStream;

    public Handler handler;
    /**
     * Assigned by prepareDelayedStart and posted on handler, so it must be built before any post.
     */
    public Runnable delayedStart;

    @SuppressLint("NewApi")
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            connected = true;
            // Network callbacks come on a background thread; the ad and the next screen need the
            // main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAdOrProceed();
                }
            });
        }

        @Override
        public void onLost(Network network) {
            // Only records the loss; a flow already moving on to the ad or the next screen is not
            // stopped.
            connected = false;
        }
    };

    /**
     * Reads the active network through NetworkInfo. When none is connected or connecting, it asks
     * to hear about any network with internet capability, and onAvailable then calls
     * showAdOrProceed.
     */
    public static void checkNetwork(SplashActivity splashActivity) {
        ConnectivityManager cm = (ConnectivityManager) splashActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        splashActivity.connected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (!splashActivity.connected) {
            cm.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(), splashActivity.networkCallback);
            // Set after registering so that onPause knows there is a callback to remove.
            splashActivity.waitingForNetwork = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        e42.a().a(getApplicationContext(), "YOUR_ADMOB_APP_ID", null);

        // preload the shared interstitial ad if none is loaded yet
        Context appContext = getApplicationContext();
        try {
            // The shared ad in AdHelper.interstitialAd is replaced only when AdHelper.canShowAds
            // passes and the field is null or its a() returns false; any exception here is
            // swallowed, so the splash goes on without it.
            if (AdHelper.canShowAds(appContext) && (AdHelper.interstitialAd == null || !AdHelper.interstitialAd.a())) {
                AdHelper.interstitialAd = new i_2(appContext);
                AdHelper.interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
                i_2 sharedAd = AdHelper.interstitialAd;
                b.g.b.b.a.d_2 adRequest = new b.g.b.b.a.d_2.a_2().a();
                sharedAd.a_5.a(adRequest.a);
            }
        } catch (Exception exp) {

        }

        if (AdHelper.canShowAds(getApplicationContext())) {
            Context context = getApplicationContext();
            try {
                e42.a().a(context, "YOUR_ADMOB_APP_ID", null);
            } catch (Exception exp) {

            }

        }


       ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.spin_kit);
        LoadingDrawable wave = new LoadingDrawable();
        progressBar.setIndeterminateDrawable(wave);

        // Set to true here; nothing in this file resets it.
        AppConstants.isLoading = true;

        // Must be assigned before checkStoragePermission, which casts context to Activity for the
        // permission calls.
        this.context = this;

        // Created before PreloadTask runs, because onPreExecute opens and closes this database
        // before copying the asset.
        database = new ImageDatabase(context);

        // When permission is missing, checkStoragePermission starts a request and returns false;
        // PreloadTask then starts from onRequestPermissionsResult instead.
        if (checkStoragePermission()) {
          new PreloadTask().execute();
        }
    }




    /**
     * Reached from delayedStart and from networkCallback through runOnUiThread; the isFinishing
     * check stops a second pass once HomeActivity has been started and this activity is finishing.
     */
    public void showAdOrProceed() {
        if(isFinishing()) return;

        if (!AdHelper.canShowAds(getApplicationContext())) {
            //if no ads are desired
            openHomeActivity();
        } else {
                // Builds a separate ad for this screen rather than reusing the shared one. In this
                // branch nothing in this file calls openHomeActivity; the next step is left to the
                // SplashCallback given this activity.
                this.interstitialAd = new i_2(this);
                this.interstitialAd.a("YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID");
                b.g.b.b.a.d_2 adRequest = new b.g.b.b.a.d_2.a_2().a();
                this.interstitialAd.a_5.a(adRequest.a);

                this.interstitialAd.a(new SplashCallback(this));
            }
    }

    /**
     * Calls finish after starting HomeActivity, so pressing back there does not return to the
     * splash.
     */
    public void openHomeActivity() {
        try {
            Intent newIntent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(newIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // builds the runnable that continues once the splash delay has passed
    public void prepareDelayedStart() {
        // The no-argument Handler binds to the calling thread's looper; it is called from
        // onPostExecute on the main thread, so delayedStart runs on the main thread.
        handler = new Handler();

        delayedStart = new Runnable() {
            @Override
            public void run() {

                // Proceeds only if the RawData folder counts as full or AdHelper.isOnline passes.
                // Otherwise it waits for the network, and onAvailable continues the flow.
                if (MediaHelper.isFolderFull(new File(HomePageActivity.getOrCreateDir(SplashActivity.this ,"RawData") + File.separator + "RawData")) || AdHelper.isOnline(SplashActivity.this)) {

                    showAdOrProceed();

                } else {

                    // checkNetwork registers the callback only if its own check also finds no
                    // active network; if it finds one, nothing is registered and this runnable
                    // does not run again.
                    checkNetwork(SplashActivity.this);
                    Toast.makeText(getApplicationContext(), "Plz..Connect Intenet..", Toast.LENGTH_LONG).show();

                }
            }
        };


    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // Unregisters the callback when the activity is paused; nothing in this file registers it
        // again on resume.
        if (waitingForNetwork) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(networkCallback);
            waitingForNetwork = false;
        }
        super.onPause();
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {

            // 123 is the request code passed to requestPermissions in checkStoragePermission.
            case 123:

                // 0 is PERMISSION_GRANTED. An empty result from a cancelled request takes the
                // denial branch, which asks again through checkStoragePermission unless the
                // denial is final: then a request would be denied at once, over and over.
                if (grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0) {
                    new PreloadTask().execute();

                } else {
                    Toast.makeText(context, "You have to allow permission...", Toast.LENGTH_LONG).show();
                    if (grantResults.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        checkStoragePermission();
                    }
                }
                break;
            default:
                break;

        }
    }


    /**
     * A raw AsyncTask: onPreExecute and onPostExecute run on the main thread, and doInBackground
     * runs on a worker thread in between.
     */
    public class PreloadTask extends AsyncTask {

        @SuppressLint("SdCardPath")
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The asset is copied only when no database file exists yet, so an existing file is
            // never overwritten.
            File file = getDatabasePath("svgdata.sql");
            try {
                if (file.exists()) {
                    //file Exit
                } else {
                    try {
                        database.openDatabase();

                        OutputStream myOutput;
                        database.closeDatabase();
                        String outFileName = getDatabasePath("svgdata.sql").getPath();
                        assetStream = getAssets().open("svgdata.sql");

                        try {
                            myOutput = new FileOutputStream(outFileName);
                            // Copies in 1024-byte chunks until read returns -1 at the end of the
                            // stream; a 2500-byte asset goes out as 1024, 1024 and 452 bytes.
                            byte[] buffer = new byte[1024];
                            int length;
                            InputStream inputStream = assetStream;
                            while ((length = inputStream.read(buffer)) > 0) {
                                myOutput.write(buffer, 0, length);
                            }

                            inputStream.close();
                            myOutput.flush();
                            myOutput.close();
                        } catch (Exception ignored) {
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }


        @Override
        public Boolean doInBackground(Object[] objects) {
            Boolean val = false;
            try {
                val = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return val;
        }




        @Override
        public void onPostExecute(Object val) {
            super.onPostExecute(val);

            Gson gson = new Gson();

            // Reads the key "full_ad_img" from the PrefsHelper.prefsName preferences; the default
            // "" means nothing is stored, and the parse is skipped.
            String imgArrayList = getApplicationContext().getSharedPreferences(PrefsHelper.prefsName, 0).getString("full_ad_img", "");

            if (imgArrayList != null && !imgArrayList.equalsIgnoreCase("")) {
                // Gson turns the stored JSON into a list whose type comes from
                // ObjectListTypeToken; its items are appended to MediaHelper.historyItems, not
                // swapped in for what it already holds.
                ArrayList arrayList = (ArrayList) gson.fromJson(imgArrayList, new ObjectListTypeToken(this).getType());
                if (arrayList.size() > 0 ) {
                    MediaHelper.historyItems.addAll(arrayList);
                }
            }

            // prepareDelayedStart must run first, since it assigns both handler and delayedStart
            // used on the next line.
            prepareDelayedStart();
            // The splash stays for 2000 ms before delayedStart decides whether to go on or wait
            // for the network.
            handler.postDelayed(delayedStart, 2000);

        }
    }

    /**
     * Returns true below API 23, or when either the write or the read permission is granted.
     * Otherwise it shows a dialog if rationale applies to both permissions, or requests them
     * directly, and returns false; the answer arrives in onRequestPermissionsResult with code 123.
     */
    public boolean checkStoragePermission() {
        int currentAndroidVersion = Build.VERSION.SDK_INT;
        if (currentAndroidVersion >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                return true;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Cancelable with only a positive button, so dismissing the dialog sends no
                // request and PreloadTask does not start.
                builder.setCancelable(true);
                builder.setTitle("Permission necessary");
                builder.setMessage("Give Permission to access external storage..!!!");
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.show();
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            }
            return false;
        } else {
            return true;
        }
    }


}
