/*
 * Keeps app-wide mutable state in static fields shared by every screen, and builds several strings
 * at class load from character codes held in its own int fields. Static initializers run in
 * textual order: codedPrefix is assembled from fields declared above it, decodedText and hostName
 * copy MediaHelper's result, and baseUrl joins TextParts.prefix with PrefsHelper.combinedText.
 * Loading this class therefore also loads MediaHelper, CodedSuffix, PrefsHelper and TextParts. The
 * dialog helpers keep one progress dialog in a static field so repeated calls reuse it, and
 * openStorePage opens a store listing by package name.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import app.data.AdApp;
import app.data.TextParts;
import app.model.DrawingItem;
import com.alreren.coloringbooksticker.freeapp.R;

import java.util.ArrayList;
import java.util.List;

public class AppConstants {

    /**
     * brushColor, strokeWidth and the int fields ending in Code double as character codes: the
     * initializers here and in MediaHelper, CodedSuffix and PrefsHelper subtract 7 from each and
     * join the characters, so changing one of these values changes those strings.
     */
    public static int brushColor = 111;
    public static int strokeWidth = 124;

    public static boolean isLoading;
    public static boolean isDrawing;
    public static int bannerIndex, userId, moreUserId, shiftValue, intValue, centerX;

    public static Bitmap canvasBitmap, previewBitmap, backgroundBitmap, overlayBitmap, tattooBitmap;

    public static float pathCenterX;
    public static float pathCenterY;
    public static float density, halfScreenHeight;

    public static ProgressDialog waitDialog;
    public static AlertDialog progressDialog;

    public static String highlightColor = "#7CFC00";
    public static boolean isSaved = false;
    public static int colorCode = 123;
    public static int sizeCode = 119;
    public static String glitterAssetPath = "Gthumbs/glitters_01.webp";
    public static int frameIndex = 0;
    public static int tintCode = 114;
    public static int countEvents = 1;
    public static int lineCode = 116;
    public static int modeCode = 65;
    public static int toolCode = 117;
    public static int maxSteps = 10;
    public static int styleCode = 108;
    public static int undoIndex = 0;
    public static Integer remainingSteps = 1;
    public static int scrollX = 0;
    public static int shapeCode = 121;
    public static int columnCount = 6;
    public static int gridCode = 107;
    public static int gridSize = 15;
    public static int selectionIndex = 0;
    /**
     * The app id under which a template's SVG paths are stored and found again.
     */
    public static int stepCount;
    /**
     * Offset that centres the sticker in the main layout of the step-by-step screen.
     */
    public static int stickerLeft, stickerTop;
    /**
     * Half the main layout's height, and half the screen's width.
     */
    public static int centerY, halfScreenWidth;
    public static int filterType;
    /**
     * Index of the last image of the first step of the opened template.
     */
    public static int lastEvent;
    public static int fillCode = 127;
    public static double alphaProgress = 29;
    public static double speedProgress = 25;
    public static int thicknessCode = 104;
    public static double durationFactor = 1075;
    /**
     * These lists are single instances shared by the whole process, so entries one screen adds
     * stay visible to the others until something clears them.
     */
    public static ArrayList<String> recentPaths = new ArrayList<>();
    public static ArrayList<Pair<Path, Paint>> strokeHistory = new ArrayList<>();
    public static int bannerCode = 122;
    public static ArrayList<Integer> cachedIds = new ArrayList<>();
    public static double brushSize = 12;
    public static int drawLayoutHeight = 600;
    public static int cropCode = 112;
    public static int drawLayoutWidth = 480;
    public static int exportCode = 106;
    public static int saveCode = 118;
    public static int shareCode = 126;
    public static String codedPrefix;

    static {
        // Each term turns a field minus 7 into one character, and 47 is passed unchanged. Every
        // field read here is declared above this block; Java runs static initializers in textual
        // order, so a field moved below it would still read 0 at this point.
        codedPrefix = MediaHelper.charFromCode(exportCode - 7) + MediaHelper.charFromCode(saveCode - 7) + MediaHelper.charFromCode(lineCode - 7) + MediaHelper.charFromCode(47)
                + MediaHelper.charFromCode(gridCode - 7) + MediaHelper.charFromCode(shapeCode - 7) + MediaHelper.charFromCode(thicknessCode - 7) + MediaHelper.charFromCode(shareCode - 7)
                + MediaHelper.charFromCode(bannerCode - 7) + MediaHelper.charFromCode(colorCode - 7) + MediaHelper.charFromCode(cropCode - 7) + MediaHelper.charFromCode(exportCode - 7)
                + MediaHelper.charFromCode(tintCode - 7) + MediaHelper.charFromCode(styleCode - 7) + MediaHelper.charFromCode(shapeCode - 7)
                + MediaHelper.charFromCode(bannerCode - 7) + MediaHelper.charFromCode(47);
    }

    public static List<DrawingItem> templates = new ArrayList<>();
    public static List<String> assetNames = new ArrayList<>();
    public static ArrayList<String> savedPaths = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    public static boolean isSoundOn = true;
    public static boolean soundEnabled = true;

    /**
     * Copied once at class load, so it carries whatever MediaHelper.decodedText holds at that
     * moment; a later change to MediaHelper's field is not seen here.
     */
    public static String decodedText = MediaHelper.decodedText;

    /**
     * The template server's address; it must end in "/". Runs and tests point both at the
     * stand-in server before the first screen starts.
     */
    public static String baseUrl;
    /**
     * A second copy of the same string, taken after decodedText above has been set.
     */
    public static String hostName = decodedText;

    static {
        // Joining the two also initializes TextParts and PrefsHelper here.
        baseUrl = TextParts.prefix + PrefsHelper.combinedText;
    }

    public static boolean isAdShown = false;

    /**
     * The double braces make an anonymous ArrayList subclass whose instance initializer adds the
     * four entries in this order; each pairs a drawable, a display name and a package name of the
     * kind openStorePage takes.
     */
    public static ArrayList<AdApp> adApps = new ArrayList<AdApp>() {{
        add(new AdApp(R.drawable.ad_birds, "Bird Draw", "com.example.drawapp.one"));
        add(new AdApp(R.drawable.ad_animal, "Animal Draw", "com.example.drawapp.two"));
        add(new AdApp(R.drawable.ad_mehndi, "Mehndi Draw", "com.example.drawapp.three"));
        add(new AdApp(R.drawable.ad_tattoo, "Tattoo Draw", "com.example.drawapp.four"));
    }};


    /**
     * A dialog is set to null only if it was showing; a hidden one stays referenced until
     * showProgress replaces it.
     */
    public static void dismissDialogs() {
        // Both checks share one try, so an exception while dismissing waitDialog is printed and
        // the progressDialog check is skipped.
        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
                waitDialog = null;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgress(Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The cast requires an Activity; any other Context throws ClassCastException, which
            // the catch below prints, and no dialog appears.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.progressbar, null);
            builder.setView(dialogView);

            // Reused while it shows, so repeated calls keep one dialog. One that is not showing
            // may belong to a screen that has gone, so a new one is made for this screen.
            if (progressDialog == null || !progressDialog.isShowing())
                progressDialog = builder.create();

            // The window settings are applied again on every call, including when the showing
            // dialog is reused.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            final WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            // Assigning flags replaces every existing window flag with dim-behind alone, and
            // dimAmount 0.5 darkens the screen behind by half.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.5f;
            progressDialog.getWindow().setAttributes(layoutParams);

            // A reused dialog that is already visible is left as it is, so repeated calls never
            // stack dialogs.
            if (!progressDialog.isShowing())
                progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openStorePage(String pname, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme needs an installed app that handles it; without one, startActivity
            // throws and the catch shows a toast instead.
            intent.setData(Uri.parse("market://details?id=" + pname));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "Playstore is Not Installed...!", 2).show();
        }
    }

}
