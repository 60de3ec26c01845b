/*
 * Shared setup for the Robolectric tests. useServer points the app's API settings at a local
 * template server, fixes one external storage folder and grants the storage permissions.
 * seedDatabase builds on useServer by running the splash screen. extracted and emptySaveFolder
 * prepare files on disk, stroke and waitFor drive touch input and the main looper, and capture
 * renders a window to a PNG. The server, the storage folder and the AppConstants fields are
 * static, so their state carries from test to test within one JVM. useServer must therefore run
 * before building any activity that uses the server or storage.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.api.ApiClient;
import app.util.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.alreren.coloringbooksticker.freeapp.Activity.SplashActivity;

import templateserver.TemplateServer;

/**
 * Test helpers: the template server stand-in, waiting on the main looper, and screen pictures.
 */
public class AppRun {
    /**
     * Built once per JVM and reused by every test class, because useServer only creates it while
     * it is null.
     */
    public static TemplateServer server;
    /** The two storage permissions the app asks for together. */
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /** One external storage folder for the whole run, as MediaHelper keeps the first it sees. */
    public static java.nio.file.Path storage;

    /** Starts the server stand-in once and points the app at it, with storage allowed. */
    public static void useServer() throws IOException {
        // Created only on the first call, so paths worked out against the folder in earlier tests
        // stay valid.
        if (storage == null) {
            storage = java.nio.file.Files.createTempDirectory("storage");
        }
        // Repeated on every call, not just the first, because Robolectric resets shadow state
        // between tests.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        if (server == null) {
            server = new TemplateServer(TemplateServer.DRAWINGS);
        }
        // The base URL and the host name both get the same server URL, and ApiClient.retrofit is
        // nulled so no client kept from an earlier test stays in use.
        AppConstants.baseUrl = server.url();
        AppConstants.hostName = server.url();
        ApiClient.retrofit = null;
        // Every bundled sound plays as a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Granting through the shadow application means activities that check STORAGE find both
        // permissions already held.
        shadowOf(app).grantPermissions(STORAGE);
    }

    /** Starts the splash screen, which seeds the bundled database, as every run of the app does. */
    public static void seedDatabase() throws IOException {
        useServer();
        // setup() runs create, start and resume, so the splash screen's own database seeding
        // begins here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The handler field is only set after some of the splash work has run, so the loop polls
        // for it while running the looper.
        waitFor(() -> splash.handler != null);
        // Cancelling the pending delayedStart keeps the splash from moving on to its next screen,
        // so only the seeding is done.
        splash.handler.removeCallbacks(splash.delayedStart);
    }

    /** Puts a drawing of the server stand-in where a download extracts it, and selects it. */
    public static File extracted(String name) throws IOException {
        // Each drawing gets a subfolder named after it inside the app's ZipData directory.
        File folder = new File(RuntimeEnvironment.getApplication().getDir("ZipData", 0), name);
        folder.mkdirs();
        // The name must be an existing folder under TemplateServer.DRAWINGS, because listFiles
        // returns null otherwise and the loop throws. For example, extracted("rose") copies
        // rose.png and rose.json.
        for (File file : new File(TemplateServer.DRAWINGS, name).listFiles()) {
            java.nio.file.Files.copy(file.toPath(), new File(folder, file.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // selectedPaths is emptied first so it holds only this drawing, and undoIndex goes back to
        // 0 whatever earlier tests left there.
        AppConstants.selectedPaths.clear();
        AppConstants.selectedPaths.add(name);
        AppConstants.undoIndex = 0;
        return folder;
    }

    /** The folder pictures are saved in, emptied. */
    public static File emptySaveFolder() {
        File folder = new File(app.util.MediaHelper.saveDirectory);
        folder.mkdirs();
        // listFiles is non-null here only because mkdirs ran first. delete removes plain files,
        // and a non-empty subfolder would be left in place.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        return folder;
    }

    /** A finger that goes down at the first point and moves through the others. */
    public static void stroke(View view, float... points) {
        // All events share one down time and one event time, and no ACTION_UP is sent, so the
        // stroke is left unfinished. For example, stroke(v, 20,30, 60,30, 100,30) sends DOWN at
        // (20,30), then MOVE at (60,30) and MOVE at (100,30). points needs an even count of at
        // least two.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        for (int i = 2; i < points.length; i += 2) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
        }
    }

    /** Runs the main looper, and lets background work finish, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // A 20000 ms real-time budget. Each pass advances the looper clock by 50 ms and sleeps 10
        // ms of real time so that background threads can make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Draws the activity's window into a bitmap and writes it to target/screens/name.png. */
    public static Bitmap capture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Fixed 480x800 EXACTLY specs give every capture the same size, whatever screen the test
        // is configured with.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The path is relative to the working directory, and the quality value 100 has no effect
        // because PNG is lossless.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
