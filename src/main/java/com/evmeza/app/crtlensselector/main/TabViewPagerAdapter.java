/*
 * Supplies the tab pages to a ViewPager from two lists that the caller provides and that share the
 * same index order. Fragments come from one list and page titles from the other. Positions past
 * either list's end throw.
 */
package com.evmeza.app.crtlensselector.main;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public TabViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<CustomTabEntity> tabEntities) {
        super(fragmentManager);
        // Keeps references to the caller's lists rather than copies, so later changes to those
        // lists are seen here.
        this.fragments = fragments;
        this.tabEntities = tabEntities;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null)
            return fragments.get(position);
        else
            return null;
    }

    /**
     * The base implementation is not called, so pages that leave the offscreen range are never
     * detached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        if (fragments != null)
            return fragments.size();
        else
            return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes notifyDataSetChanged treat each page as
        // changed.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the same position in tabEntities, so both lists must stay the same
        // length and order.
        if (tabEntities != null)
            return tabEntities.get(position).getTabTitle();
        else
            return null;
    }
}
