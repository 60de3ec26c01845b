/*
 * Abstract RecyclerView adapter base for saved-picture grids; subclasses supply the binding, and
 * GalleryViewHolder only wraps an item view and holds no fields.
 */
package app.ui.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid adapter of saved pictures.
 */
public abstract class BaseGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public GalleryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
