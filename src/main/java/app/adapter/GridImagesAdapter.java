/*
 * Shows a list of image files as square thumbnails, each loaded from disk with Picasso and sized
 * from the shared MediaHelper.canvasWidth. Binding attaches a GridImageClickListener to each cell,
 * which hands the tap back to this adapter's listener with the bound position.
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

public class GridImagesAdapter extends BaseGalleryAdapter {
    /**
     * Declares no methods; taps reach onItemClick only because GridImageClickListener casts the
     * listener to GridClickListener.
     */
    public interface GridItemClickListener {
    }
    public Activity activity;
    /**
     * Stored as passed in, not copied, so the caller's list and this adapter share the same
     * entries.
     */
    public ArrayList<? extends ImageItem> items;

    public GridItemClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_saved_images, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder list = (GridViewHolder) holder;
        try {
            String imgPath = items.get(position).path;
            list.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Integer division: a canvasWidth of 1080 gives 270-pixel sides, so four cells fit
            // across the canvas width.
            list.imageView.getLayoutParams().height = MediaHelper.canvasWidth / 4;
            list.imageView.getLayoutParams().width = MediaHelper.canvasWidth / 4;
            File file = new File(imgPath);
            RequestCreator pic = Picasso.with(activity).load(file);
            // OFFLINE keeps Picasso from any network fetch and NO_CACHE skips the memory cache, so
            // a file rewritten at the same path is read fresh.
            pic.networkPolicy(NetworkPolicy.OFFLINE);
            pic.memoryPolicy(MemoryPolicy.NO_CACHE);
            pic.placeholder(R.drawable.progress_animation);
            // The error image is the same progress drawable, so an unreadable file looks like a
            // cell that is still loading.
            pic.error(R.drawable.progress_animation);
            pic.into(list.imageView, null);

            list.imageView.setOnClickListener(new GridImageClickListener(this, position));

        } catch (Exception e) {
            // Any failure, such as a null path reaching new File, is printed and leaves the cell
            // as it was.
            e.printStackTrace();
        }
    }

    public GridImagesAdapter(Activity activity, ArrayList<? extends ImageItem> items, GridItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public class GridViewHolder extends GalleryViewHolder {

        public ImageView imageView;

        public GridViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivItemGridImage);
        }
    }
}
