/*
 * Lists every saved .jpeg image in MediaHelper.saveDirectory in a three-column grid, with no
 * favourite filtering. The flow matches the favourites fragment: onResume calls
 * checkStorageAndLoad, which calls loadImages, whose finally block runs setupGalleryView to attach
 * a GridImagesAdapter wired to GridClickListener. Here the items stay in the fragment's own
 * photoItems list, cleared in place on each load, rather than the shared MediaHelper.imageItems.
 * Grid and empty-view visibility are set in loadImages instead of setupGalleryView, and an
 * is_saved "true" extra again replaces the host activity with ViewSaveImagesActivity.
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

import app.adapter.GridImagesAdapter;
import app.ui.gallery.BaseGalleryAdapter;
import app.callback.GalleryCallback;
import app.model.PhotoItem;
import app.util.MediaHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.ViewSaveImagesActivity;
import com.alreren.coloringbooksticker.freeapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryPhotosFragment extends Fragment implements GalleryCallback {

    public String[] filePaths;
    public String[] fileNames;

    /**
     * Created once and cleared in place, so each new adapter receives the same list instance.
     */
    public ArrayList<PhotoItem> photoItems = new ArrayList();
    public BaseGalleryAdapter adapter;
    public Context activity;

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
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
        // penaltyLog logs violations; the policy is process-wide.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectActivityLeaks().detectAll().penaltyLog().build());
        activity = getContext();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_gallery);
        emptyView = (ImageView) rootView.findViewById(R.id.iv_nophoto);



        return rootView;

    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Both of the first two results must be 0 (granted); an empty array shows the toast.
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
                // Loading waits for onRequestPermissionsResult to report both grants.
                canWriteStorage = false;
            } else {
                canWriteStorage = true;
            }
            if (canWriteStorage) {
                File saveFolder = new File(MediaHelper.saveDirectory);

                if (!saveFolder.exists()) {
                    System.out.print("No Folder");
                    // The mkdir result is not checked; a failed create leaves loadImages with a
                    // null listing and an empty grid.
                    saveFolder.mkdir();
                    System.out.print("Folder created");
                }

                if (saveFolder.isDirectory()) {
                    myImageList = saveFolder.listFiles();
                    // A null listing makes this line throw, so the catch skips loadImages for this
                    // pass.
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

    public ArrayList<File> loadImages(String parentDir) {
        ArrayList<File> files = new ArrayList();
        // This local shadows the field, so the field keeps the full directory listing from
        // checkStorageAndLoad.
        ArrayList<String> filePaths = new ArrayList();
        try {
            photoItems.clear();
            File[] listFiles = new File(parentDir).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    // Only the text after the last dot in the full path counts: "b.Jpeg" matches,
                    // "b.jpg" does not.
                    String[] split = file.toString().split("\\.");
                    if (split[split.length - 1].equalsIgnoreCase("jpeg")) {
                        files.add(file);
                        if ("".equals(file.getAbsolutePath())) {
                            getActivity().getIntent().getExtras().getString("is_saved").equals("true");
                        }
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.path = file.getAbsolutePath();
                        photoItems.add(photoItem);

                           filePaths.add(file.getAbsolutePath());
                    }
                }

                // Newest names first
                Collections.sort(photoItems, new Comparator<PhotoItem>() {
                    @Override
                    public int compare(PhotoItem o1, PhotoItem o2) {
                        // Descending case-insensitive string order: "img_20.jpeg" comes before
                        // "img_100.jpeg".
                        return o2.path.compareToIgnoreCase(o1.path);
                    }
                });

               MediaHelper.undoCount = 0;


            }

            // When the directory can't be listed, photoItems stays empty and the empty view is
            // shown.
            if (photoItems.size() != 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Boolean.valueOf(true);
                throw null;
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setupGalleryView();
        }
        return files;
    }

    /**
     * The try lets a failure while building the adapter still reach setAdapter, which then
     * attaches the previously assigned adapter, or null on a first load.
     */
    public final void setupGalleryView() {
        try {
            recyclerView.setHasFixedSize(true);
            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
            this.adapter = new GridImagesAdapter(getActivity(), photoItems, new GridClickListener(this));
            // Unlike the favourites fragment, the redirect intent carries no from_fav extra.
            if (getActivity().getIntent().hasExtra("is_saved") &&
                    getActivity().getIntent().getExtras().getString("is_saved").equals("true")) {
                Intent home = new Intent(getActivity(), ViewSaveImagesActivity.class);
                home.putExtra("is_saved", "false");
                getActivity().finish();
                startActivity(home);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setAdapter(this.adapter);
    }
}
