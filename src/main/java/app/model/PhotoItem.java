/*
 * ImageItem plus the picture's index in the full sorted list, set through setPosition or directly
 * through the public field.
 */
package app.model;

import app.data.ImageItem;

/**
 * A saved picture with its index in the full sorted list.
 */
public class PhotoItem extends ImageItem {
    public int position;

    public void setPosition(int position) {
        this.position = position;
    }
}
