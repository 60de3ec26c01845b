/*
 * Holds the CategoryFragment it was built with, as an ImageSelectListener for ZipImageAdapter; the
 * fragment reference never changes.
 */
package app.ads;

import app.adapter.ZipImageAdapter;

/**
 * Passes template taps in the category grid to its fragment.
 */
public class AdsClickHandler implements ZipImageAdapter.ImageSelectListener {
    public final CategoryFragment fragment;

    public AdsClickHandler(CategoryFragment fragment) {
        this.fragment = fragment;
    }
}
