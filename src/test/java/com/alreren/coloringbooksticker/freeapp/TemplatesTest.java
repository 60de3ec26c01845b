/*
 * Tests the template flow end to end. HomeActivity's start button fetches templates, and
 * HomePageActivity shows category tabs with a grid of flower cells and pages for other apps. A
 * cell tap downloads and unzips a drawing into ZipData, and then a mode dialog opens
 * MainActivity1, CustomDrawActivity or PaintActivity. setUp seeds the database and resets static
 * state in AppConstants and ZipImageAdapter, which otherwise carries over between tests.
 * openCategories and flowerGrid give each test the first category's laid-out grid, and setOnline
 * swaps the active network through the ConnectivityManager shadow.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ZipImageAdapter;
import app.ads.AdsFragment;
import app.ads.CategoryFragment;
import app.api.ApiClient;
import app.database.ImageDatabase;
import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.CustomDrawActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.HomeActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.HomePageActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;
import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    Application app;
    /**
     * Holds the network info saved before going offline. While it is null, setOnline(true) also
     * leaves the device offline.
     */
    android.net.NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        AppRun.seedDatabase();
        app = RuntimeEnvironment.getApplication();
        // These statics are shared across tests, so clearing them keeps one test's templates, ad
        // flag or load switch from leaking into the next.
        AppConstants.templates.clear();
        AppConstants.isAdShown = false;
        ZipImageAdapter.allowLoad = true;
    }

    /** Home's start button, the server's answer, and the category screen it opens. */
    HomePageActivity openCategories() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The click handler is called directly, with a null view.
        home.OnClickPhotos(null);
        // The progress dialog must show while the request is in flight.
        assertTrue(AppConstants.progressDialog.isShowing());
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
    }

    RecyclerView flowerGrid(HomePageActivity page) {
        // The first fragment is taken to be the Flower category's.
        CategoryFragment flower = (CategoryFragment) page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = flower.getView().findViewById(R.id.recyclerViewHome);
        AppRun.waitFor(() -> grid.getAdapter() != null);
        layOut(grid);
        return grid;
    }

    static void layOut(RecyclerView grid) {
        // A height spec of 0 means UNSPECIFIED with size 0. The explicit 480x800 layout then
        // creates child views for the cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 480, 800);
    }

    /** Binds every cell again, as the grid does when it is shown anew. */
    static void bindAgain(RecyclerView grid) {
        // Setting the same adapter again drops the bound cells, so every cell is bound afresh
        // against the current network state.
        grid.setAdapter(grid.getAdapter());
        layOut(grid);
    }

    @Test
    public void startFetchesTheTemplatesAndTheCategoryScreenListsFlowersAndTheOtherApps() {
        HomePageActivity page = openCategories();
        // Accepts a progress dialog that is either gone or hidden.
        assertFalse(AppConstants.progressDialog != null && AppConstants.progressDialog.isShowing());
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Flower", tabs.getTabAt(0).getText());
        assertEquals("Tattoo", tabs.getTabAt(4).getText());

        RecyclerView grid = flowerGrid(page);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Thumbnail entries are hostName plus folder plus "thumb.png", and selectedPaths holds the
        // bare folder names.
        assertEquals(AppConstants.hostName + "daisy/thumb.png", AppConstants.assetNames.get(0));
        assertEquals("rose", AppConstants.selectedPaths.get(1));
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.noInternet).getVisibility());
        setOnline(false);
        bindAgain(grid);
        // A cell bound offline shows the noInternet view and hides the thumbnail.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.noInternet).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_thumb).getVisibility());

        ViewPager pager = page.findViewById(R.id.viewPager);
        // instantiateItem returns the fragment the pager holds for that position.
        Fragment birds = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(birds instanceof AdsFragment);
        pager.setCurrentItem(4);
        AppRun.waitFor(() -> birds.getView() != null);
        Fragment tattoo = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        AppRun.waitFor(() -> tattoo.getView() != null);
        assertEquals("Tattoo Draw", ((TextView) tattoo.getView().findViewById(R.id.txt_app_name)).getText());
        tattoo.getView().findViewById(R.id.iv_thumb).performClick();
        // Tapping another app's thumbnail opens its market link.
        assertEquals("market://details?id=com.example.drawapp.four", shadowOf(app).getNextStartedActivity().getDataString());
    }

    void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null makes the device read as offline.
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    @Test
    public void aFailedDownloadToastsAndParsesNothingThenALaterTapOpensTheDialog() {
        RecyclerView grid = flowerGrid(openCategories());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The real zip path is kept so the second tap can restore it.
        String zip = AppConstants.savedPaths.get(1);
        AppConstants.savedPaths.set(1, "missing.zip");
        grid.getChildAt(1).performClick();
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // A failed download must leave no parsed drawing behind.
        assertFalse(new File(app.getDir("ZipData", 0), "rose/rose.json").exists());
        // No new dialog is opened on failure.
        assertEquals(progress, ShadowDialog.getLatestDialog());

        AppConstants.savedPaths.set(1, zip);
        grid.getChildAt(1).performClick();
        // With the path restored, a later tap opens a new dialog that is showing.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != progress && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapOfflineOrOnAGridBoundOfflineLeavesTheNextTapAnswered() {
        RecyclerView grid = flowerGrid(openCategories());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The live network is saved before going offline, so setOnline(true) can restore it.
        network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setOnline(false);
        grid.getChildAt(0).performClick();
        assertEquals("Plz..Connect Intenet..", ShadowToast.getTextOfLatestToast());

        // the grid bound offline: the first tap back online only reloads the thumbnails
        bindAgain(grid);
        // Binding while offline turns allowLoad off.
        assertFalse(ZipImageAdapter.allowLoad);
        setOnline(true);
        // This tap only turns loading back on, and no dialog opens.
        grid.getChildAt(0).performClick();
        assertTrue(ZipImageAdapter.allowLoad);
        assertEquals(progress, ShadowDialog.getLatestDialog());

        grid.getChildAt(0).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != progress && ShadowDialog.getLatestDialog().isShowing());
        // The second tap proceeds to download and unzip daisy.
        assertTrue(new File(app.getDir("ZipData", 0), "daisy/daisy.json").isFile());
    }

    @Test
    public void anErrorAnswerClosesTheProgressAndStaysHome() {
        // A path the server doesn't serve gives an error answer. ApiClient.retrofit is cleared
        // together with the base URL change.
        AppConstants.baseUrl = AppRun.server.url() + "missing/";
        ApiClient.retrofit = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.OnClickPhotos(null);
        // After the error, progressDialog goes back to null, and nothing is started.
        AppRun.waitFor(() -> AppConstants.progressDialog == null);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void offlineTheStartButtonToasts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        setOnline(false);
        home.OnClickPhotos(null);
        // The start button's offline text differs from the grid's.
        assertEquals("Connect with Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapDownloadsAndStoresTheDrawingThenTheModeDialogOpensEachScreen() {
        RecyclerView grid = flowerGrid(openCategories());
        grid.getChildAt(1).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        File rose = new File(app.getDir("ZipData", 0), "rose");
        assertTrue(new File(rose, "rose.json").isFile());
        assertTrue(new File(rose, "rose.png").isFile());
        // After the download, three rows are counted for these two ids.
        assertEquals(3, new ImageDatabase(app).getSvgCount("6", "101"));

        Dialog modes = ShadowDialog.getLatestDialog();
        modes.findViewById(R.id.tv_firstMode).performClick();
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), main.getComponent().getClassName());
        assertEquals("101", main.getStringExtra("image_id"));
        // MainActivity1 receives the full path of the stored picture.
        assertEquals(new File(rose, "rose.png").getPath(), main.getStringExtra("image"));
        assertEquals(2, main.getIntExtra("sizeOfsteps", 0));

        grid.getChildAt(1).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != modes);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_secMode).performClick();
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CustomDrawActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The drawing is already stored, so a tap while offline still opens the mode dialog.
        setOnline(false);
        Dialog second = ShadowDialog.getLatestDialog();
        grid.getChildAt(1).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != second);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_thirdMode).performClick();
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent paint = shadowOf(app).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
        // PaintActivity receives only the file name, not the full path that MainActivity1
        // received.
        assertEquals("rose.png", paint.getStringExtra("image"));
    }
}
