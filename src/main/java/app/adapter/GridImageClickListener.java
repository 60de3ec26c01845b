/*
 * Passes a grid cell tap, with the position fixed when the cell was bound, to the adapter's
 * listener.
 */
package app.adapter;

import android.view.View;

import app.ads.GridClickListener;

public class GridImageClickListener implements View.OnClickListener {
    public final int position;
    public final GridImagesAdapter adapter;

    public GridImageClickListener(GridImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The listener must also implement GridClickListener, or this cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((GridClickListener) adapter.listener).onItemClick(v, position);
    }
}
