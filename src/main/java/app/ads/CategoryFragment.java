/*
 * Shows a three-column grid of the templates in AppConstants.templates whose contentId equals
 * selectedCategory, and turns a chosen template into one of three editing screens.
 * LoadCategoriesTask fills three parallel static lists (thumbnail URLs, zip paths, folder names),
 * which later steps index with AppConstants.undoIndex. loadOrDownload either parses an already
 * extracted folder with DownloadImageDataTask or starts a ZipDownloadTask. The parse is saved as
 * JSON in the activity preferences under "offlineObject" plus AppConstants.stepCount, and the mode
 * dialog then opens. Each start method decodes that saved JSON before launching its activity, and
 * the static clickCounter decides when an interstitial is tried first.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ZipImageAdapter;
import app.data.OfflineData;
import app.data.ZipDownloadTask;
import app.database.ImageDatabase;
import app.dialog.DialogHelper;
import app.util.AppConstants;
import app.util.MediaHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;
import com.alreren.coloringbooksticker.freeapp.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements ZipDownloadTask.Callback {
    /**
     * Shared by all instances and by the three mode buttons. The ad path runs only when it is 5
     * and resets it to 0. Because it starts at 5, the first choice tries an ad; after that, five
     * plain choices count 0 up to 5, so every sixth choice tries one.
     */
    public static int clickCounter = 5;
    /**
     * Replaced on every onCreateView; DownloadImageDataTask writes one row per image into it.
     */
    public static ImageDatabase svgDatabase;
    /**
     * Refilled from preferences by each start method; Gson yields null for a missing key, and
     * those methods then do nothing.
     */
    public static OfflineData sharedImageData;
    /**
     * Built by DownloadImageDataTask and serialized into preferences; the start methods read the
     * preference copy, not this field.
     */
    public static OfflineData downloadedImageData;
    /**
     * currentZipPath is the download URL, hostName plus savedPaths[undoIndex]; zipFolderPath is
     * the extraction target under the ZipData directory.
     */
    public String currentZipPath, zipFolderPath;
    /**
     * Created by showModeDialog; the start methods dismiss it, so they need that dialog to exist
     * first.
     */
    public Dialog modeDialog;
    public FragmentActivity hostActivity;
    public ZipDownloadTask imageLoadTask;
    public SharedPreferences preferences;
    public RecyclerView.LayoutManager layoutManager;
    public NestedScrollView scrollView;
    //adapter class for home page
    public ZipImageAdapter media_adapter;
    /**
     * View
     */
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Cleared when a screen opens, a download fails, the device is offline or the dialog is
     * closed.
     */
    public boolean dialogOpen = false;
    /**
     * Matched against each template's contentId; onCreateView sets it to "3".
     */
    public String selectedCategory;

    // Method to get the folder of the ZIP file
    public static File getZipDir(final Context context, final String folder) {
        File zipDir = context.getDir(folder, Context.MODE_PRIVATE);
        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        return zipDir;
    }

    //method to get text from file
    public static String readFileText(File dir, String filepath) {

        // Stays empty when the file is missing or reading fails; DownloadImageDataTask then gets a
        // JSONException and stores nothing.
        String result = "";
        try {
            InputStream inputStream = new FileInputStream(new File(dir, filepath));

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            StringBuilder stringBuilder = new StringBuilder();

            String receiveString;

            // readLine strips line breaks, so lines are joined with no separator; JSON still
            // parses because newlines between its tokens are only whitespace.
            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }
            inputStream.close();
            result = stringBuilder.toString();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Stores i in the fragment's arguments under "KEY_POSITION", so it survives the framework
     * recreating the fragment.
     */
    public static CategoryFragment newInstance(int i) {

        CategoryFragment f = new CategoryFragment();

        Bundle b = new Bundle();

        b.putInt("KEY_POSITION", i);

        f.setArguments(b);

        return f;

    }

    /**
     * These static bridges let the ad listener classes open a screen on a given fragment from
     * their callback.
     */
    public static void startMainActivityFrom(CategoryFragment fragment) {
        fragment.startMainActivity();
    }

    public static void startCustomDrawFrom(CategoryFragment fragment) {
        fragment.startCustomDraw();
    }

    public static void startPaintFrom(CategoryFragment fragment) {
        fragment.startPaint();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_category_fragment, container, false);
        // Installs a process-wide VM policy on each view creation; detectAll adds leaked closable
        // and other checks to the activity-leak detection.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectActivityLeaks().detectAll().build());
        getContext();
        dialogOpen = false;
        hostActivity = getActivity();
        // Activity-scoped preferences, so the "offlineObject" and "currentObject" keys are shared
        // with any other fragment of this activity.
        preferences = hostActivity.getPreferences(Context.MODE_PRIVATE);
        svgDatabase = new ImageDatabase(getContext());
        File zipDir = getZipDir(getContext(), "ZipData");
        // The result has the form <ZipData dir>/<ZipFolder string> and goes to ZipDownloadTask as
        // its second argument.
        zipFolderPath = new File(zipDir.toString(), getResources().getString(R.string.ZipFolder)).toString();
        recyclerView = rootView.findViewById(R.id.recyclerViewHome);
        scrollView = rootView.findViewById(R.id.nsv_layout);
        selectedCategory = "3";
        // Started last, because its onPostExecute needs recyclerView and scrollView, and later
        // tasks need preferences and svgDatabase.
        new LoadCategoriesTask().execute();
        return rootView;
    }

    //method to load data of JSON file
    public void loadOrDownload() {
        // With undoIndex 2, the URL is hostName + savedPaths[2] and the local folder is <ZipData
        // dir>/selectedPaths[2]. A folder that already has files goes straight to parsing, with no
        // network access.
        currentZipPath = AppConstants.hostName + AppConstants.savedPaths.get(AppConstants.undoIndex);
        File selectedZipFolder = new File(getZipDir(getContext(), "ZipData") + File.separator + AppConstants.selectedPaths.get(AppConstants.undoIndex));
        if (MediaHelper.hasFiles(selectedZipFolder)) {
            //got valid data in folder
            new DownloadImageDataTask().execute();
        } else {
            //check Internet connection
            if (AdHelper.isOnline(getContext())) {
                // While allowLoad is false, a call only runs media_adapter.notifyDataSetChanged() and
                // sets the flag. The download starts on a later call.
                if (!ZipImageAdapter.allowLoad) {
                    media_adapter.notifyDataSetChanged();
                    ZipImageAdapter.allowLoad = true;
                    dialogOpen = false;
                } else {
                    imageLoadTask = new ZipDownloadTask(CategoryFragment.this, getContext());
                    imageLoadTask.execute(currentZipPath, zipFolderPath);
                }
            } else {
                // Offline with no local copy gives only a toast; nothing retries.
                Toast.makeText(getContext(), "Plz..Connect Intenet..", Toast.LENGTH_LONG).show();
                dialogOpen = false;
            }
        }
    }

    /**
     * Builds a new task on each call, because an AsyncTask instance can execute only once.
     */
    public void reloadImageData() {
        new DownloadImageDataTask().execute();
    }

    public void onDownloadFailed() {
        dialogOpen = false;
    }

    public final void startMainActivity() {
        String lastMessage;
        // Gson returns null for the empty default, so with nothing parsed yet this method does
        // nothing and the dialog stays open.
        sharedImageData = new Gson().fromJson(preferences.getString("offlineObject" + AppConstants.stepCount, ""), OfflineData.class);
        if (sharedImageData != null) {
            // For a folder name "rose" this is <ZipData dir>/rose/rose.png.
            lastMessage = getZipDir(getContext(), "ZipData") + File.separator + AppConstants.selectedPaths.get(AppConstants.undoIndex) + File.separator + AppConstants.selectedPaths.get(AppConstants.undoIndex) + ".png";
            String pos = sharedImageData.entries.get(0).id;
            // The first step's image count minus one, so 12 images give 11. The first entry and
            // its first step must exist, or get(0) throws.
            AppConstants.lastEvent = sharedImageData.entries.get(0).steps.get(0).images.size() - 1;
            Intent intent = new Intent(getContext(), MainActivity1.class);
            intent.putExtra("image_id", pos);
            intent.putExtra("sizeOfsteps", AppConstants.lastEvent);
            intent.putExtra("image", lastMessage);
            intent.putExtra("title", "Flower");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Starts the activity through the context rather than the fragment, unlike the other
            // two start methods.
            getContext().startActivity(intent);
            dialogOpen = false;
            modeDialog.dismiss();
        }
    }

    public final void startPaint() {
        sharedImageData = new Gson().fromJson(preferences.getString("offlineObject" + AppConstants.stepCount, ""), OfflineData.class);
        // Only the file name is passed, for example "rose.png", not the full path the other two
        // screens get.
        String lastMessage1 = AppConstants.selectedPaths.get(AppConstants.undoIndex) + ".png";
        if (sharedImageData != null) {
            Intent intent = new Intent(getContext(), PaintActivity.class);
            intent.putExtra("image", lastMessage1);
            intent.putExtra("title", "Flower");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            dialogOpen = false;
            modeDialog.dismiss();
        }
    }

    public final void startCustomDraw() {
        // Same <ZipData dir>/<name>/<name>.png path that startMainActivity builds.
        String path = getZipDir(getContext(), "ZipData") + File.separator + AppConstants.selectedPaths.get(AppConstants.undoIndex) + File.separator + AppConstants.selectedPaths.get(AppConstants.undoIndex) + ".png";
        sharedImageData = new Gson().fromJson(preferences.getString("offlineObject" + AppConstants.stepCount, ""), OfflineData.class);
        if (sharedImageData != null) {
            Intent intent = new Intent(getContext(), CustomDrawActivity.class);
            intent.putExtra("image", path);
            intent.putExtra("title", "Flower");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            dialogOpen = false;
            modeDialog.dismiss();
        }
    }

    /**
     * When AdHelper.interstitialAd is null or its a() is false, the screen opens at once.
     * Otherwise AdHelper.interstitialAd.a_5.c() runs and AdThenMainActivityListener opens it.
     */
    public void showAdAndOpenMain() {
        try {
            if (AdHelper.interstitialAd == null || !AdHelper.interstitialAd.a()) {
                startMainActivity();
            } else {
                AdHelper.interstitialAd.a_5.c();
            }
            // Registered on both branches after the show call. When interstitialAd is null the
            // screen is already open, and this line throws into the empty catch.
            AdHelper.interstitialAd.a(new AdThenMainActivityListener(this));
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as showAdAndOpenMain, for the custom-draw screen; DelayedModeRunnable calls it.
     */
    public void showAdAndOpenCustomDraw() {
        try {
            if (AdHelper.interstitialAd == null || !AdHelper.interstitialAd.a()) {
                startCustomDraw();
            } else {
                AdHelper.interstitialAd.a_5.c();
            }
            AdHelper.interstitialAd.a(new AdThenCustomDrawListener(this));
        } catch (Exception e) {

        }
    }

    /**
     * Same flow for the paint screen, called from the paint button.
     */
    public void showAdAndOpenPaint() {
        try {
            if (AdHelper.interstitialAd == null || !AdHelper.interstitialAd.a()) {
                startPaint();
            } else {
                AdHelper.interstitialAd.a_5.c();
            }
            AdHelper.interstitialAd.a(new AdThenPaintListener(this));
        } catch (Exception e) {

        }
    }

    public void onDialogClosed() {
    }

    /**
     * position goes only to the pattern button's listener; the other buttons use
     * AppConstants.undoIndex as it stands.
     */
    public void showModeDialog(int position) {
        if (AppConstants.soundEnabled) {
            MediaHelper.playSound(R.raw.popup, getContext());
        }
        // Drops any bitmap held in AppConstants.tattooBitmap before a new mode starts.
        AppConstants.tattooBitmap = null;
        modeDialog = DialogHelper.show(getContext(), R.layout.mode_layout);
        // Not cancelable, so back or an outside touch won't close it; only the close button or a
        // started screen dismisses it.
        modeDialog.setCancelable(false);
        ImageView iv_home = modeDialog.findViewById(R.id.tv_firstMode);
        ImageView iv_paint = modeDialog.findViewById(R.id.iv_thirdMode);
        ImageView iv_pattern = modeDialog.findViewById(R.id.iv_secMode);
        ImageView iv_close = modeDialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOpen = false;
                modeDialog.dismiss();
            }
        });
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 100 ms delay runs on a Handler bound to the main looper, because onClick
                // runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // At 5, the ad path is taken if AdHelper.canShowAds allows, else the
                        // screen opens directly, and either way the counter resets to 0. Any other
                        // value is incremented and the screen opens without an ad.
                        if (clickCounter == 5) {
                            if (AdHelper.canShowAds(getContext())) {
                                getContext();
                                showAdAndOpenMain();
                            } else {
                                startMainActivity();
                            }
                            clickCounter = 0;
                            Log.e("counter", String.valueOf(clickCounter));
                        } else {
                            ++clickCounter;
                            Log.e("counter", String.valueOf(clickCounter));
                            startMainActivity();
                        }
                    }
                }, 100L);
            }
        });
        // The pattern button also sets AppConstants.undoIndex to position before it opens the
        // custom-draw screen.
        iv_pattern.setOnClickListener(new ModeClickListener(this, position));
        iv_paint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same counter rule as the home button, without the log lines.
                        if (clickCounter == 5) {
                            if (AdHelper.canShowAds(getContext())) {
                                getContext();
                                showAdAndOpenPaint();
                            } else {
                                startPaint();
                            }
                            clickCounter = 0;
                        } else {
                            ++clickCounter;
                            startPaint();
                        }
                    }
                }, 100L);
            }
        });
    }

    // Parse the extracted JSON data and store it
    @SuppressLint("StaticFieldLeak")
    public class DownloadImageDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(final Void... arg0) {
            ArrayList<OfflineData.Entry> data = new ArrayList<>();
            OfflineData offline_data = new Gson().fromJson(preferences.getString("currentObject" + AppConstants.stepCount, ""), OfflineData.class);
            SharedPreferences.Editor editor = preferences.edit();
            String fileName = AppConstants.selectedPaths.get(AppConstants.undoIndex);
            String jsonData = readFileText(getZipDir(getContext(), "ZipData"), fileName + "/" + fileName + ".json");
            try {
                JSONObject imagesJObj = new JSONObject(jsonData);
                downloadedImageData = new OfflineData();
                JSONArray countriesArray = imagesJObj.getJSONArray(fileName);
                for (int idx = 0; idx < countriesArray.length(); idx++) {
                    OfflineData.Entry temImage = new OfflineData.Entry();
                    JSONObject object = countriesArray.getJSONObject(idx);
                    temImage.appId = object.getString("app_id");
                    temImage.id = object.getString("id");
                    // The values are unused, but a missing category or type still throws and
                    // aborts the whole parse, so nothing is saved.
                    object.getString("category");
                    object.getString("type");
                    JSONArray stepsArray = object.getJSONArray("steps");
                    ArrayList<OfflineData.Entry.Step> steps = new ArrayList<>();
                    JSONObject innerObject1 = stepsArray.getJSONObject(0);
                    OfflineData.Entry.Step step = new OfflineData.Entry.Step();
                    step.positionString = innerObject1.getString("position_string");
                    innerObject1.getString("step");
                    ArrayList<OfflineData.Entry.Step.Image> path = new ArrayList<>();
                    JSONArray path_array = innerObject1.getJSONArray("images_path");
                    for (int m = 0; m < path_array.length(); m++) {
                        OfflineData.Entry.Step.Image image = new OfflineData.Entry.Step.Image();
                        JSONObject object1 = path_array.getJSONObject(m);
                        image.imagePath = object1.getString("image_path");
                        path.add(image);
                        // Image m takes the m-th comma-separated value of position_string; with
                        // "10,20,30" the first image gets "10". There must be at least as many
                        // values as images, or positionNodes[m] throws an exception the
                        // JSONException catch does not handle.
                        String positionNodes[] = step.positionString.split(",");
                        // Row numbers are 1-based, so the first image is row 1; the existence
                        // check stops a re-parse from inserting the same image twice.
                        if (!svgDatabase.hasEntry("tbl_svgdata", temImage.id, String.valueOf(m + 1))) {
                            svgDatabase.saveSvgData(temImage.appId, temImage.id, image.imagePath, m + 1, 0, "Null", "Blob", positionNodes[m], "Null", 0);
                        }
                    }
                    step.images = path;
                    steps.add(step);
                    temImage.steps = steps;
                    data.add(temImage);
                }
                downloadedImageData.entries = data;
                // The start methods read this key. commit blocks until it is written, so the key
                // is in place before onPostExecute opens the dialog.
                editor.putString("offlineObject" + AppConstants.stepCount, new Gson().toJson(downloadedImageData));
                editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after the parse, even a failed one, so the dialog opens either
            // way.
            AppConstants.isAdShown = true;
            showModeDialog(AppConstants.undoIndex);
        }
    }

    // Filters the templates of the selected category and sets up the grid
    @SuppressLint("StaticFieldLeak")
    public class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {
            AppConstants.assetNames.clear();
            AppConstants.savedPaths.clear();
            AppConstants.selectedPaths.clear();
            for (int i = 0; i < AppConstants.templates.size(); i++) {
                if (selectedCategory.equals(AppConstants.templates.get(i).contentId)) {
                    AppConstants.assetNames.add(AppConstants.hostName + AppConstants.templates.get(i).thumbPath);
                    AppConstants.savedPaths.add(AppConstants.templates.get(i).zipPath);
                    AppConstants.selectedPaths.add(AppConstants.templates.get(i).fileName);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            Boolean imagesDownloaded = true;
            // The grid has three columns, and setHasFixedSize tells the RecyclerView that item
            // changes don't alter its own size.
            recyclerView.setHasFixedSize(true);
            layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            scrollView.setVisibility(View.VISIBLE);
            //assign categories to images
            if (imagesDownloaded) {
                // Created after the lists are filled; the adapter gets an AdsClickHandler bound to
                // this fragment.
                media_adapter = new ZipImageAdapter(getContext(), new AdsClickHandler(CategoryFragment.this));
                recyclerView.setAdapter(media_adapter);
                media_adapter.notifyDataSetChanged();
            }
        }
    }
}
