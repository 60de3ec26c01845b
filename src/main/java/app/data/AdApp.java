/*
 * Mutable record of one listed app: its icon resource, its display name, and the package name that
 * AdsFragment passes to AppConstants.openStorePage.
 */
package app.data;

/**
 * One of the other apps shown on the home screen and the extra tabs.
 */
public class AdApp {
    public int iconRes;
    public String name;
    public String packageName;

    public AdApp(int iconRes, String name, String packageName) {
        this.iconRes = iconRes;
        this.name = name;
        this.packageName = packageName;
    }
}
