/*
 * Exposes the Universal Image Loader singleton through a static field fetched at class load;
 * getInstance returns whatever that field holds now.
 */
package app.dialog;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHolder {
    /**
     * Set once when the class loads; the public field can still be reassigned.
     */
    public static ImageLoader instance = ImageLoader.getInstance();

    public static ImageLoader getInstance() {
        return instance;
    }
}
