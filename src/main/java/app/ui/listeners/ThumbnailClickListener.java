/*
 * Handles a tap on the thumbnail at a fixed index. It records the choice in shared AppConstants
 * fields, then redraws every child of thumbList from its asset image. The tapped child gets the
 * border_round background and all others get the round one. Each image is decoded again from the
 * Gthumbs asset folder and shown as a circular drawable.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.FillPaintActivity;
import com.alreren.coloringbooksticker.freeapp.R;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.IOException;
import java.io.InputStream;

public class ThumbnailClickListener implements android.view.View.OnClickListener {
    public final FillPaintActivity activity;
    /**
     * index picks both the entry in activity.thumbNames and, in the loop, the thumbList child that
     * gets the highlighted border; child i is paired with thumbNames[i].
     */
    public final int index;

    public ThumbnailClickListener(FillPaintActivity fillPaintActivity, int i) {
        this.activity = fillPaintActivity;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // For example, index 2 with thumbNames[2] = "g3.png" gives glitterAssetPath
        // "Gthumbs/g3.png" and frameIndex 2.
        AppConstants.isSaved = true;
        AppConstants.glitterAssetPath = "Gthumbs/" + activity.thumbNames[index];
        AppConstants.frameIndex = index;
        // Redraw every thumbnail, marking the selected one with a border
        for (int i = 0; i < activity.thumbList.getChildCount(); i++) {
            InputStream inputStream = null;
            // Both views are found by id inside each child, so every child layout must contain
            // iv_color_circle and rl_color.
            android.widget.ImageView imageView = (android.widget.ImageView) activity.thumbList.getChildAt(i).findViewById(R.id.iv_color_circle);
            android.widget.RelativeLayout relativeLayout = (android.widget.RelativeLayout) activity.thumbList.getChildAt(i).findViewById(R.id.rl_color);
            try {
                // If opening fails, the stack trace is printed and inputStream stays null.
                inputStream = activity.getAssets().open("Gthumbs/" + activity.thumbNames[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                // The stream is closed straight after decoding; the null check covers an asset
                // that could not be opened.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The two branches build the circular image the same way and differ only in the
            // background drawable applied to the child's RelativeLayout.
            if (i == index) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
                relativeLayout.setBackground(activity.getResources().getDrawable(R.drawable.border_round));
            } else {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
                relativeLayout.setBackground(activity.getResources().getDrawable(R.drawable.round));
            }
        }
    }
}
