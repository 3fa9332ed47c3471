/*
 * Pager adapter over the store's tab fragments, in the order given to setFragments. Page titles
 * and custom tab views are taken from each fragment at the same position.
 */
package com.jalrazo.photogrid.photocollagemaker.store.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrazo.photogrid.photocollagemaker.store.AStoreFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreFragmentAdapter extends FragmentPagerAdapter {
    private List<AStoreFragment> fragments = new ArrayList<>();

    public StoreFragmentAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is resumed; the other pages are held at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<AStoreFragment> fragments) {
        // The list is kept as given, not copied, and must be non-null because getCount reads its
        // size.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instances as they are. FragmentPagerAdapter calls this only for a
        // position it has not yet added.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    /**
     * Lets the tab bar draw each tab from its fragment instead of from getPageTitle.
     */
    public View createTabView(ViewGroup container, int position) {
        return fragments.get(position).createTabView(container);
    }
}
