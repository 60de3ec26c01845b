/*
 * Shows saved .jpeg images that ImageDatabase marks as favourite in a three-column grid. On each
 * resume, or after a granted permission request, checkStorageAndLoad makes sure the save directory
 * exists, lists it and calls loadImages. That method rebuilds photoItems sorted by path, and its
 * finally block runs setupGalleryView. setupGalleryView copies the favourites into the shared
 * MediaHelper.imageItems list, which is cleared at the start of every load, and attaches a
 * SavedImagesAdapter wired to AdGridClickListener. When the host intent carries is_saved "true",
 * the activity is finished and ViewSaveImagesActivity is started in its place.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SavedImagesAdapter;
import app.ui.gallery.BaseGalleryAdapter;
import app.callback.GalleryCallback;
import app.database.ImageDatabase;
import app.model.PhotoItem;
import app.util.MediaHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.ViewSaveImagesActivity;
import com.alreren.coloringbooksticker.freeapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryPhotosAdFragment extends Fragment implements GalleryCallback {

    /**
     * Filled by checkStorageAndLoad with every entry in the save directory, not only .jpeg files.
     */
    public String[] filePaths;
    public String[] fileNames;

    /**
     * Replaced with a new list on each load; holds all .jpeg files before favourite filtering.
     */
    public ArrayList<PhotoItem> photoItems;
    public BaseGalleryAdapter adapter;
    /**
     * Set in onCreateView; AdGridClickListener uses it for the sound and the preferences lookup.
     */
    public Context activity;

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ImageDatabase db;
    public View rootView;
    public ImageView emptyView;
    public File[] myImageList;

    @Override
    public void onResume() {
        super.onResume();
        checkStorageAndLoad();
    }

    @Override
    public void onAttach(Activity activity2) {
        super.onAttach(activity2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_gallery_photos, container, false);

        // The VM policy applies to the whole process, not only this fragment, and is set again
        // whenever the view is created.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectActivityLeaks().detectAll().build());

        activity = getContext();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_gallery);
        emptyView = (ImageView) rootView.findViewById(R.id.iv_nophoto);

        db = new ImageDatabase(getActivity());

        return rootView;

    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Reloads only when the first two results are both granted (0); an empty result array, as
        // from a cancelled request, shows the toast instead.
        if (iArr.length <= 0 || iArr[0] != 0 || iArr[1] != 0) {
            Toast.makeText(getActivity(), "Accept all permission for used by app.", Toast.LENGTH_SHORT).show();
        } else {
            checkStorageAndLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void checkStorageAndLoad() {
        try {
            boolean canWriteStorage;
            // Permissions are only requested when both storage permissions are missing
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
                // The request is asynchronous, so loading is skipped here and resumes in
                // onRequestPermissionsResult once both are granted.
                canWriteStorage = false;
            } else {
                canWriteStorage = true;
            }
            if (canWriteStorage) {
                File saveFolder = new File(MediaHelper.saveDirectory);

                if (!saveFolder.exists()) {
                    System.out.print("No Folder");
                    // mkdir creates only the last path segment and its result is not checked; if
                    // it fails, isDirectory is false, the arrays keep their old contents and
                    // loadImages finds no files.
                    saveFolder.mkdir();
                    System.out.print("Folder created");
                }

                if (saveFolder.isDirectory()) {
                    myImageList = saveFolder.listFiles();
                    // If listFiles returns null the length access throws, and the outer catch
                    // skips loadImages for this pass.
                    filePaths = new String[myImageList.length];
                    fileNames = new String[myImageList.length];

                    for (int i2 = 0; i2 < myImageList.length; i2++) {
                        filePaths[i2] = myImageList[i2].getAbsolutePath();
                        fileNames[i2] = myImageList[i2].getName();
                    }
                }
                loadImages(MediaHelper.saveDirectory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the matching files in directory order, while photoItems gets the sorted order.
     */
    public ArrayList<File> loadImages(String parentDir) {
        ArrayList<File> files = new ArrayList();
        try {
            MediaHelper.imageItems.clear();
            photoItems = new ArrayList();
            File[] listFiles = new File(parentDir).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    // The whole path is split on dots and only the last piece is compared,
                    // case-insensitively: "/x/a.JPEG" matches, "/x/a.jpg" does not.
                    String[] split = file.toString().split("\\.");
                    if (split[split.length - 1].equalsIgnoreCase("jpeg")) {
                        files.add(file);
                        if ("".equals(file.getAbsolutePath())) {
                            getActivity().getIntent().getExtras().getString("is_saved").equals("true");
                        }

                        PhotoItem photoItem = new PhotoItem();
                        photoItem.path = file.getAbsolutePath();
                        photoItems.add(photoItem);
                    }
                }

                // Newest names first
                Collections.sort(photoItems, new Comparator<PhotoItem>() {
                    @Override
                    public int compare(PhotoItem o1, PhotoItem o2) {
                        // Operands are reversed, giving descending string order, not numeric:
                        // "img_20.jpeg" sorts before "img_100.jpeg" because '2' > '1'.
                        return o2.path.compareToIgnoreCase(o1.path);
                    }
                });
                // Reset only when the directory could be listed.
                MediaHelper.undoCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The grid is rebuilt even when loading failed, from whatever photoItems holds.
            setupGalleryView();
        }
        return files;
    }

    public final void setupGalleryView() {
        // Keep only the saved images marked as favourite
        for (int i = 0; i < photoItems.size(); i++) {
            try {
                // setPosition records the index in the sorted photoItems, not in the filtered
                // list: if items 0 and 2 are favourites, imageItems holds positions 0 and 2.
                if (db.isFavorite(photoItems.get(i).path))
                {
                    Boolean.valueOf(false);

                    PhotoItem photoItem = photoItems.get(i);
                    photoItem.setPosition(i);
                    MediaHelper.imageItems.add(photoItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On a database error, the previous adapter (null on a first load) is reattached
                // and filtering stops, so items added so far stay in the shared list and
                // visibility is not updated.
                recyclerView.setAdapter(this.adapter);
                return;
            }
        }

        if (MediaHelper.imageItems.size() != 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the shared MediaHelper.imageItems list rather than the fragment's
        // photoItems.
        this.adapter = new SavedImagesAdapter(getActivity(), MediaHelper.imageItems, new AdGridClickListener(this));
        // The redirect runs after the adapter is built, and the adapter is still attached below to
        // the finishing fragment.
        if (getActivity().getIntent().hasExtra("is_saved") &&
                getActivity().getIntent().getExtras().getString("is_saved").equals("true")) {
            Intent home = new Intent(getActivity(), ViewSaveImagesActivity.class);
            home.putExtra("is_saved", "false");
            home.putExtra("from_fav", true);
            getActivity().finish();
            startActivity(home);
        }
        recyclerView.setAdapter(this.adapter);
    }
}
