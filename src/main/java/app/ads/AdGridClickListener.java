/*
 * Handles taps on the favourites grid by playing a sound when enabled, storing the tapped position
 * in MediaHelper.undoCount, and opening ViewSaveImagesActivity with "from_fav" set. A persisted
 * "ad_index" counter is read from shared preferences, wrapped to zero at
 * MediaHelper.historyItems.size(), published as MediaHelper.selectedIndex and written back
 * incremented, so successive taps step through the history list whatever cell was tapped.
 */
package app.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.adapter.SavedImagesAdapter;
import app.util.AppConstants;
import app.util.MediaHelper;
import app.util.PrefsHelper;

import com.alreren.coloringbooksticker.freeapp.Activity.ViewSaveImagesActivity;
import com.alreren.coloringbooksticker.freeapp.R;

public class AdGridClickListener implements  SavedImagesAdapter.SavedItemClickListener {
    public final GalleryPhotosAdFragment fragment;


    public AdGridClickListener(GalleryPhotosAdFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(View view, int i) {
        if (AppConstants.soundEnabled) {
            MediaHelper.playSound(R.raw.complate, this.fragment.activity);
        }
        MediaHelper.undoCount = i;
        int ad_index = 0;
        try {
            SharedPreferences prefs = fragment.activity.getSharedPreferences(PrefsHelper.prefsName, 0);

            // If the preferences read throws, ad_index stays 0.
            ad_index = prefs.getInt("ad_index", 0);


        } catch (Exception e) {
        }
        try {

            // Wrap the stored index around once it passes the end of the list
            if(ad_index >= MediaHelper.historyItems.size())
            {
                PrefsHelper.writeInt(fragment.activity,"ad_index",0);
                ad_index=0;
            }

            MediaHelper.selectedIndex=ad_index;

            // With three history items and a stored 2, selectedIndex becomes 2 and 3 is stored;
            // the next tap sees 3 >= 3 and restarts at 0.
            PrefsHelper.writeInt(fragment.activity,"ad_index",ad_index+1);

            Intent startColorImageEditActivity = new Intent(this.fragment.getActivity().getApplicationContext(), ViewSaveImagesActivity.class);
                startColorImageEditActivity.putExtra("from_fav", true);
                this.fragment.getActivity().startActivity(startColorImageEditActivity);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
