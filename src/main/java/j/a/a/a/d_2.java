package j.a.a.a;

import android.graphics.Bitmap;

import uk.co.senab.photoview.ColourImageView;

/**
 * Hands the loaded picture to the fill view, which from then on fills a copy of it.
 */
public class d_2 {
    public final ColourImageView view;

    public d_2(ColourImageView view, Bitmap bitmap) {
        this.view = view;
        view.setImageBT(bitmap);
    }
}
