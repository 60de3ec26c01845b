/*
 * Click handler for the pattern button. It keeps the fragment and template position and, 100 ms
 * after a click, posts DelayedModeRunnable to the clicking thread's looper.
 */
package app.ads;

import android.os.Handler;
import android.view.View;

public class ModeClickListener implements View.OnClickListener {
    public final CategoryFragment fragment;
    public final int position;
    public ModeClickListener(CategoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new Handler().postDelayed(new DelayedModeRunnable(this), 100L);
    }
}
