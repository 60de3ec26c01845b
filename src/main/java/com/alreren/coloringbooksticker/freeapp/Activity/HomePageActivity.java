/*
 * Builds the home screen: two header labels get a font loaded from assets, and a ViewPager is
 * filled with five titled category pages that a TabLayout mirrors as tabs. The inner adapter takes
 * its page count from its titles list, so the titles are filled before the adapter is attached.
 * Position 0 yields a CategoryFragment, and positions 1 to 4 yield AdsFragment pages with
 * arguments "0" to "3". A static helper resolves an app-private directory, which PaintActivity
 * uses to find extracted pictures.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdsFragment;
import app.ads.CategoryFragment;

import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ap_center);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "GrilledCheese BTN.ttf");
        TextView txt = (TextView) findViewById(R.id.txt);
        TextView txt1 = (TextView) findViewById(R.id.txt1);
        txt.setTypeface(typeface);
        txt1.setTypeface(typeface);
        // Resets the shared AppConstants.stepCount to the current column count each time this
        // screen is created.
        AppConstants.stepCount = AppConstants.columnCount;
        LinearLayout ll_no_internet_home = (LinearLayout) findViewById(R.id.ll_no_internet_home);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewPager viewPager = this.viewPager;
        // getCount returns titles.size(), so all five titles go in before setAdapter; any title
        // added afterwards would also need notifyDataSetChanged.
        HomePageTabAdapter adapter = new HomePageTabAdapter(getSupportFragmentManager());
        adapter.titles.add("Flower");
        adapter.titles.add("Bird");
        adapter.titles.add("Animal");
        adapter.titles.add("Mahendi");
        adapter.titles.add("Tattoo");
        viewPager.setAdapter(adapter);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // A null drawable removes the underline that normally marks the selected tab.
        this.tabLayout.setSelectedTabIndicator(null);
        // Creates one tab per adapter page, labels each from getPageTitle, and keeps tab taps and
        // swipes in step.
        this.tabLayout.setupWithViewPager(this.viewPager);
        RecyclerView recy_Images = (RecyclerView) findViewById(R.id.recyclerViewHome);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Context.getDir with mode 0 (MODE_PRIVATE) returns a folder inside the app's private data
     * area whose name carries an "app_" prefix. mkdirs runs only if the folder is still missing,
     * and the File is returned in either case.
     */
    public static File getOrCreateDir(Context context, String folderName) {
        File targetDirector = context.getDir(folderName, 0);
        if (!targetDirector.exists()) {
            boolean isSuccess = targetDirector.mkdirs();
        }
        return targetDirector;
    }

    public class HomePageTabAdapter extends FragmentPagerAdapter {
        public final List<String> titles = new ArrayList<>();

        public HomePageTabAdapter(FragmentManager fm2) {
            super(fm2);
        }

        /**
         * Maps positions to pages: i = 3 returns AdsFragment.newInstance("2"), while 0 and any
         * value outside 1 to 4 fall through to CategoryFragment.newInstance(0).
         */
        @Override
        public Fragment getItem(int i) {
            CategoryFragment.newInstance(0);
            if (i != 0) {
                if (i == 1) {
                    return AdsFragment.newInstance("0");
                } else if (i == 2) {
                    return AdsFragment.newInstance("1");
                } else if (i == 3) {
                    return AdsFragment.newInstance("2");
                } else if (i == 4) {
                    return AdsFragment.newInstance("3");
                }
            }
            return CategoryFragment.newInstance(0);
        }

        @Override
        public int getCount() {
            return this.titles.size();
        }

        /**
         * Indexes titles directly, so position must be below titles.size(); getCount keeps the
         * pager's calls inside that range.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
