/*
 * Passes a tap on a saved image, with its bind-time position, to the adapter's listener.
 */
package app.adapter;

import android.view.View;

import app.ads.AdGridClickListener;

public class SavedImageClickListener implements View.OnClickListener {
    public final int position;
    public final SavedImagesAdapter adapter;

    public SavedImageClickListener(SavedImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The listener must also implement AdGridClickListener, or this cast throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((AdGridClickListener) adapter.listener).onItemClick(v, position);
    }
}
