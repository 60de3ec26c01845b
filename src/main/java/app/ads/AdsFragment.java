/*
 * Fragment that builds a tab for one entry of AppConstants.adApps: it inflates layout_more_app,
 * shows that entry's icon and name, and opens the entry's store page when the icon is tapped.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.AdApp;
import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.R;

/**
 * A category tab that shows one of the other apps; a tap on its icon opens that app's store page.
 */
public class AdsFragment extends Fragment {
    public static AdsFragment newInstance(String key) {
        AdsFragment fragment = new AdsFragment();
        Bundle bundle = new Bundle();
        // The index travels as a string in the arguments, which the framework restores when it
        // recreates the fragment.
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_more_app, container, false);
        // The key must be a decimal index into adApps: "2" picks adApps.get(2). Non-numeric text
        // throws NumberFormatException, and an index out of range also throws.
        final AdApp app = AppConstants.adApps.get(Integer.parseInt(getArguments().getString("key")));
        ImageView icon = view.findViewById(R.id.iv_thumb);
        icon.setImageResource(app.iconRes);
        ((TextView) view.findViewById(R.id.txt_app_name)).setText(app.name);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.openStorePage(app.packageName, getContext());
            }
        });
        return view;
    }
}
