/*
 * Mutable record holding a picture path and a favourite flag; PhotoItem extends it.
 */
package app.data;

/**
 * A saved picture: its file path and whether it is a favourite.
 */
public class ImageItem {
    public String path;
    public boolean favorite;
}
