/*
 * The constructor passes the bitmap straight to setImageBT, so the view starts from its own copy
 * with an empty history.
 */
package uk.co.senab.photoview;

import android.graphics.Bitmap;

/**
 * Hands the loaded picture to the fill view, which from then on fills a copy of it.
 */
public class PictureAttacher {
    public final ColourImageView view;

    public PictureAttacher(ColourImageView view, Bitmap bitmap) {
        this.view = view;
        view.setImageBT(bitmap);
    }
}
