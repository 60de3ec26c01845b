/*
 * Robolectric tests of the saved-pictures tabs and the single-picture screen. setUp seeds the
 * database through the splash screen and empties the save folder. save writes one-byte files under
 * the given names, so only names and extensions matter. tab waits for a MySavePhotoActivity
 * fragment to have a view, and picture waits for ViewSaveImagesActivity to finish loading. The
 * static MediaHelper.undoCount works as the index into the newest-first list: 0 shows the newest
 * file and 1 the next one.
 */
package com.alreren.coloringbooksticker.freeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GridImagesAdapter;
import app.database.ImageDatabase;
import app.util.AppConstants;
import app.util.MediaHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.MySavePhotoActivity;
import com.alreren.coloringbooksticker.freeapp.Activity.ViewSaveImagesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    Application app;
    File folder;

    @Before
    public void setUp() throws Exception {
        AppRun.seedDatabase();
        app = RuntimeEnvironment.getApplication();
        folder = AppRun.emptySaveFolder();
    }

    void save(String... names) throws IOException {
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // One byte is enough, because these tests only list, favourite, share and delete
                // files by name.
                out.write(1);
            }
        }
    }

    Fragment tab(MySavePhotoActivity activity, int index) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Waits until the fragment at that index exists and has created its view, because the tabs
        // inflate after setup.
        AppRun.waitFor(() -> fragments.size() > index && fragments.get(index).getView() != null);
        return fragments.get(index);
    }

    MySavePhotoActivity myPictures() {
        return Robolectric.buildActivity(MySavePhotoActivity.class,
                new Intent().putExtra("id", "1").putExtra("value", "1")).setup().get();
    }

    ViewSaveImagesActivity picture(Intent intent) {
        ViewSaveImagesActivity view = Robolectric.buildActivity(ViewSaveImagesActivity.class, intent).setup().get();
        // deleteView is only assigned once the screen has loaded, so its presence marks the screen
        // as ready.
        AppRun.waitFor(() -> view.deleteView != null);
        return view;
    }

    @Test
    public void sketchesListsEveryJpegNewestNameFirstOrTheEmptyImage() throws IOException {
        Fragment empty = tab(myPictures(), 0);
        // With an empty folder, the first tab shows the no-photo image, and a picture screen with
        // nothing to show does not leave its progress dialog up.
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.iv_nophoto).getVisibility());
        assertFalse(picture(new Intent()).progressDialog.isShowing());

        // Three timestamp-named .jpeg files written out of order, plus one .png. Only the .jpeg
        // files are listed, sorted by name from newest to oldest.
        save("20240101_100000.jpeg", "20240103_100000.jpeg", "20240102_100000.jpeg", "other.png");
        Fragment sketches = tab(myPictures(), 0);
        RecyclerView grid = sketches.getView().findViewById(R.id.rv_gallery);
        GridImagesAdapter adapter = (GridImagesAdapter) grid.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.items.get(0).path.endsWith("20240103_100000.jpeg"));
        assertTrue(adapter.items.get(2).path.endsWith("20240101_100000.jpeg"));
        assertEquals(View.GONE, sketches.getView().findViewById(R.id.iv_nophoto).getVisibility());

        // An exact width of 480 and an unspecified height, followed by a layout, make the
        // RecyclerView create child views that can be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 480, 800);
        // Tapping the middle cell stores its position, 1, in MediaHelper.undoCount and opens the
        // single-picture screen, which then shows that same middle entry.
        grid.getChildAt(1).findViewById(R.id.ivItemGridImage).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewSaveImagesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, MediaHelper.undoCount);
        ViewSaveImagesActivity view = picture(open);
        assertTrue(MediaHelper.imageItems.get(view.currentIndex).path.endsWith("20240102_100000.jpeg"));
    }

    @Test
    public void favouriteIsStoredListedAloneAndUnmarkingItThereClosesTheScreen() throws IOException {
        save("20240101_100000.jpeg", "20240102_100000.jpeg");
        // undoCount 1 picks the second entry of the newest-first list, the older file, whose path
        // is checked below.
        MediaHelper.undoCount = 1;
        ViewSaveImagesActivity view = picture(new Intent());
        view.favoriteView.performClick();
        String path = new File(folder, "20240101_100000.jpeg").getAbsolutePath();
        assertTrue(new ImageDatabase(app).isFavorite(path));

        // Tab 1 lists favourites only, and MediaHelper.imageItems is refilled with just the marked
        // file.
        Fragment favourites = tab(myPictures(), 1);
        RecyclerView grid = favourites.getView().findViewById(R.id.rv_gallery);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(path, MediaHelper.imageItems.get(0).path);

        MediaHelper.undoCount = 0;
        // from_fav opens the screen from the favourites list. There, delete is disabled, and
        // unmarking the favourite finishes the screen.
        ViewSaveImagesActivity fromFav = picture(new Intent().putExtra("from_fav", true));
        assertFalse(fromFav.deleteView.isEnabled());
        fromFav.favoriteView.performClick();
        assertFalse(new ImageDatabase(app).isFavorite(path));
        assertTrue(fromFav.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndShareSendsItsContentUri() throws IOException {
        save("20240101_100000.jpeg", "20240102_100000.jpeg");
        // undoCount 0 picks the first, newest entry, which is the file shared and deleted below.
        MediaHelper.undoCount = 0;
        ViewSaveImagesActivity view = picture(new Intent());

        view.shareButton.performClick();
        // Share goes through a chooser whose EXTRA_INTENT is the ACTION_SEND. Its stream is a
        // content URI under the package's .provider authority, not a file path.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("20240102_100000.jpeg"));

        view.whatsappButton.performClick();
        // whatsappButton only shows a toast until its package is installed through the shadow
        // package manager, and then it sends the same content URI to that package.
        assertEquals("Whatsapp have not been installed", ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo whatsapp = new android.content.pm.PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        view.whatsappButton.performClick();
        Intent toWhatsapp = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        assertEquals(stream, toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        // With neither app installed here, facebookButton and instagramButton each open a store
        // listing for their app.
        view.facebookButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.katana", shadowOf(app).getNextStartedActivity().getDataString());
        view.instagramButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.instagram.android", shadowOf(app).getNextStartedActivity().getDataString());

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from here on, so the delete sound can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppConstants.soundEnabled = true;
        view.deleteView.performClick();
        // Two seconds of looper time outlasts the one-second clip set up in useServer, so the
        // player has reached the END state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The file stays on disk until yes is pressed in the confirm dialog.
        assertTrue(new File(folder, "20240102_100000.jpeg").exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(new File(folder, "20240102_100000.jpeg").exists());
        assertTrue(view.isFinishing());
    }
}
