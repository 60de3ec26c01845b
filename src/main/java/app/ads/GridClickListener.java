/*
 * Opens ViewSaveImagesActivity when a cell of the all-images grid is tapped, after playing a sound
 * if enabled. The tapped position reaches the activity only through the shared
 * MediaHelper.undoCount, which indexes the sorted list built by GalleryPhotosFragment; the intent
 * has no extras.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import app.adapter.GridImagesAdapter;
import app.util.AppConstants;
import app.util.MediaHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.ViewSaveImagesActivity;
import com.alreren.coloringbooksticker.freeapp.R;

public class GridClickListener  implements GridImagesAdapter.GridItemClickListener {
    public final GalleryPhotosFragment fragment;


    public GridClickListener(GalleryPhotosFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(View view, int i) {

        if (AppConstants.soundEnabled) {
            MediaHelper.playSound(R.raw.complate, this.fragment.activity);
        }
        try {
            MediaHelper.undoCount = i;
            Intent startColorImageEditActivity = new Intent(this.fragment.getActivity().getApplicationContext(), ViewSaveImagesActivity.class);
            // If the fragment is detached, getActivity() returns null and the exception is caught
            // and printed, so nothing opens.
            this.fragment.getActivity().startActivity(startColorImageEditActivity);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
