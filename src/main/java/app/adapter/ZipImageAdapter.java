/*
 * Builds one thumbnail cell per entry in AppConstants.assetNames, reading
 * AppConstants.selectedPaths at the same position to find that drawing's folder under the ZipData
 * directory. Each tap goes through PositionClickListener, which casts listener to AdsClickHandler,
 * reaches its CategoryFragment, writes the chosen position into shared AppConstants fields and
 * then calls loadOrDownload. Every position gets its own view type and a non-recyclable holder, so
 * holders are not shared between drawings.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.ads.AdsClickHandler;
import app.ads.CategoryFragment;
import app.database.ImageDatabase;
import app.util.AppConstants;
import app.util.MediaHelper;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.alreren.coloringbooksticker.freeapp.Activity.HomePageActivity;
import com.alreren.coloringbooksticker.freeapp.R;

import java.io.File;

/**
 * Thumbnail grid sized by AppConstants.assetNames. Extracted drawings show their local PNG; the
 * others load from the asset name when AdHelper.isOnline(context) holds, or else show the
 * no-internet image.
 */
public class ZipImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set to false whenever a cell binds with AdHelper.isOnline(context) false; nothing in this
     * class sets it back to true.
     */
    public static boolean allowLoad = true;
    /**
     * Must be an AdsClickHandler with a non-null fragment, because PositionClickListener casts it
     * and reads handler.fragment on each tap.
     */
    public ImageSelectListener listener;
    public Context context;

    public interface ImageSelectListener {
    }

    public ZipImageAdapter(Context context, ImageSelectListener listener) {
        this.context = context;
        this.listener = listener;
        new ImageDatabase.OpenHelper(this.context);
    }

    @Override
    public int getItemCount() {
        // selectedPaths is indexed with these same positions, so it must hold at least as many
        // entries as assetNames.
        return AppConstants.assetNames.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each cell its own view type, so RecyclerView never binds
        // one cell's holder to another position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(false);

        String imgFull;
        ThumbViewHolder viewHolder = (ThumbViewHolder) holder;

        // With a selectedPaths entry of "cat", the folder is <ZipData>/cat and the thumbnail read
        // below is <ZipData>/cat/cat.png.
        imgFull = HomePageActivity.getOrCreateDir(context, "ZipData") + File.separator + AppConstants.selectedPaths.get(position);

        System.gc();

        boolean hasFiles = MediaHelper.hasFiles(new File(imgFull));

        // extracted files present: show the local thumbnail, otherwise load it online if possible
        if (hasFiles) {
            // DiskCacheStrategy.ALL has Glide cache both the original and the resized image on
            // disk; visibilities are not changed in this branch.
            RequestBuilder<Drawable> load = Glide.with(context)
                    .load(new File(imgFull + File.separator + (AppConstants.selectedPaths.get(position)) + ".png").getAbsolutePath());
            load = load.placeholder(R.drawable.progress_animation);
            load = load.error(R.drawable.progress_animation);
            load = load.diskCacheStrategy(DiskCacheStrategy.ALL);
            load.into(viewHolder.thumbView);

        } else if (AdHelper.isOnline(context)) {
            viewHolder.noInternetView.setVisibility(View.GONE);
            viewHolder.thumbView.setVisibility(View.VISIBLE);
            // The assetNames entry itself is the Picasso load target, so an entry Picasso cannot
            // load ends on the error drawable.
            RequestCreator pic = Picasso.with(context).load(AppConstants.assetNames.get(position));
            pic.placeholder(R.drawable.progress_animation);
            pic.error(R.drawable.progress_animation);
            pic.into(viewHolder.thumbView, null);
        } else {
            ZipImageAdapter.allowLoad = false;
            viewHolder.noInternetView.setVisibility(View.VISIBLE);
            viewHolder.thumbView.setVisibility(View.GONE);
        }

        // The listener is set in every branch, so even a cell showing the no-internet image can be
        // tapped.
        viewHolder.itemView.setOnClickListener(new PositionClickListener(position));
    }

    public class PositionClickListener implements View.OnClickListener {

        public final int position;

        @Override
        public void onClick(View v) {
            AdsClickHandler handler = (AdsClickHandler) listener;
            CategoryFragment fragment = handler.fragment;
            // ignore further taps until the selected drawing is opened
            if (!fragment.dialogOpen) {
                // Nothing in this class sets dialogOpen back to false, so later taps stay ignored
                // until other code clears it.
                fragment.dialogOpen = true;
                if (AppConstants.soundEnabled) {
                    MediaHelper.playSound(R.raw.btn_click, fragment.getContext());
                }
                // Shared state is set before loadOrDownload, so the chosen drawing starts at step 0
                // with no tattooBitmap carried over.
                AppConstants.undoIndex = position;
                AppConstants.tattooBitmap = null;
                AppConstants.selectionIndex = 0;
                handler.fragment.loadOrDownload();
            }
        }

        public PositionClickListener(int position) {
            this.position = position;
        }
    }

    /**
     * Holds the thumbnail and the no-internet image; binding shows one and hides the other when
     * the folder is missing.
     */
    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView noInternetView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            noInternetView = itemView.findViewById(R.id.noInternet);
        }
    }
}
