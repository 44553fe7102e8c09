/*
 * Serves a list of fragments with tab titles to a ViewPager, and recreateItems swaps both lists.
 * The page count comes from the titles, so fragmentList needs an entry for each title position.
 */
package com.jy.toutiao.ui.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasePagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titleList;
    private List<Fragment> fragmentList;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titles;
    }

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        // The array is copied into a new list rather than kept.
        this.titleList = new ArrayList<>(Arrays.asList(titles));
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
        // is how recreateItems shows its new fragments.
        return POSITION_NONE;
    }

    public void recreateItems(List<Fragment> fragmentList, List<String> titles) {
        this.fragmentList = fragmentList;
        this.titleList = titles;
        notifyDataSetChanged();

    }
}
