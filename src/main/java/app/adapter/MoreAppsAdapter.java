/*
 * Lists promoted apps as rows of icon and name, with each icon pulsing on a repeating animation.
 * Tapping an icon passes that row's package name and the adapter's context to
 * AppConstants.openStorePage.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AdApp;
import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.R;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<AdApp> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Marking the holder non-recyclable keeps RecyclerView from reusing it for another
            // row, so each row keeps its own animation.
            holder.setIsRecyclable(false);
            MoreAppViewHolder viewHolder = (MoreAppViewHolder) holder;

            AdApp app = items.get(position);
            // iconRes is a drawable resource id resolved through the stored context.
            viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, app.iconRes));
            viewHolder.nameView.setText(app.name);

            Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
            // REVERSE with INFINITE makes the zoom_out animation play forward, then backward,
            // without end.
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);

            viewHolder.iconView.setAnimation(anim);

            // The anonymous listener captures this row's AdApp, so each icon opens its own store
            // page regardless of later binds.
            viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // invoked through a null AppConstants reference
                    AppConstants.openStorePage(app.packageName, context);
                }
            });

        } catch (Exception e) {
            // Any failure, such as a missing resource id, is printed and the row keeps whatever
            // was set before it.
            e.printStackTrace();
        }
    }

    /**
     * The given list is stored, not copied; context must be non-null because binding loads
     * drawables and animations from it.
     */
    public MoreAppsAdapter(Context context, ArrayList<AdApp> items) {
        this.context = context;
        this.items = items;
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_thumb);
            nameView = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
