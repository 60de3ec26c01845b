/*
 * Shows saved image files as square thumbnails, read from disk with Picasso at a size taken from
 * the shared MediaHelper.canvasWidth. Each bind gives the cell a SavedImageClickListener that
 * reports the tap and its position to this adapter's listener.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ImageItem;
import app.ui.gallery.BaseGalleryAdapter;
import app.util.MediaHelper;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.alreren.coloringbooksticker.freeapp.R;

import java.io.File;
import java.util.ArrayList;

public class SavedImagesAdapter extends BaseGalleryAdapter {
    /**
     * Has no methods of its own; SavedImageClickListener casts the listener to AdGridClickListener
     * to deliver taps.
     */
    public interface SavedItemClickListener {
    }
    public Activity activity;
    public ArrayList<ImageItem> items;

    public SavedItemClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_saved_images, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedImageViewHolder list = (SavedImageViewHolder) holder;
        try {
            String imgPath = items.get(position).path;
            list.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Both sides are canvasWidth / 4 with integer division, e.g. 720 gives 180 pixels, so
            // the cell is square.
            list.imageView.getLayoutParams().height = MediaHelper.canvasWidth / 4;
            list.imageView.getLayoutParams().width = MediaHelper.canvasWidth / 4;
            File file = new File(imgPath);
            RequestCreator pic = Picasso.with(activity).load(file);
            // With OFFLINE no network request is made, and NO_CACHE bypasses the memory cache, so
            // a saved file changed at the same path shows on the next bind.
            pic.networkPolicy(NetworkPolicy.OFFLINE);
            pic.memoryPolicy(MemoryPolicy.NO_CACHE);
            pic.placeholder(R.drawable.progress_animation);
            // Errors reuse the progress drawable, so a missing file is shown as if it were still
            // loading.
            pic.error(R.drawable.progress_animation);
            pic.into(list.imageView, null);

            // A fresh listener per bind holds the position this cell was bound at.
            list.imageView.setOnClickListener(new SavedImageClickListener(this, position));

        } catch (Exception e) {
            // Any exception in binding is printed; the cell keeps the image and listener it had
            // before.
            e.printStackTrace();
        }
    }

    public SavedImagesAdapter(Activity activity, ArrayList<ImageItem> items, SavedItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public class SavedImageViewHolder extends GalleryViewHolder {

        public ImageView imageView;

        public SavedImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivItemGridImage);
        }
    }
}
