/*
 * Shows saved pictures in two swipeable tabs, "Sketches" from GalleryPhotosFragment and
 * "Favourite" from GalleryPhotosAdFragment, with a font from assets on two header labels. The
 * inner adapter holds parallel lists of fragments and titles, which addFragment fills together, so
 * index i gives both a page and its label. Both pages are registered before the adapter is
 * attached, and the TabLayout then builds its tabs from that adapter.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.GalleryPhotosAdFragment;
import app.ads.GalleryPhotosFragment;

import com.alreren.coloringbooksticker.freeapp.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MySavePhotoActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_save_photo);
        // The VM policy applies to the whole process: detectAll turns on every VM check, and
        // penaltyLog only writes violations to the log without stopping the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectActivityLeaks().detectAll().penaltyLog().build());
        Typeface typeface = Typeface.createFromAsset(getAssets(), "GrilledCheese BTN.ttf");
        TextView txt = (TextView) findViewById(R.id.txt);
        TextView txt1 = (TextView) findViewById(R.id.txt1);
        txt.setTypeface(typeface);
        txt1.setTypeface(typeface);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewPager viewPager = this.viewPager;
        MySavePhotoTabAdapter adapter = new MySavePhotoTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new GalleryPhotosFragment(), "Sketches");
        adapter.addFragment(new GalleryPhotosAdFragment(), "Favourite");
        viewPager.setAdapter(adapter);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.tabLayout.setSelectedTabIndicator(null);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * getItem and getPageTitle read the same index from two lists, so the lists must stay equal in
     * length. addFragment keeps them that way, but both lists are public and can be edited
     * separately.
     */
    public class MySavePhotoTabAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public MySavePhotoTabAdapter(FragmentManager fm2) {
            super(fm2);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        /**
         * Call order sets tab order: the first call becomes position 0.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        /**
         * Returns the stored instance; FragmentPagerAdapter asks for it only when no fragment for
         * that position is already attached.
         */
        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }
}
