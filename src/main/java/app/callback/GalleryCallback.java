package app.callback;

/**
 * Marks the fragments that list saved pictures.
 */
public interface GalleryCallback {
}
