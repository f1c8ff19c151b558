/*
 * Serves AppManagerActivity's fragments array to a ViewPager. The page count is the array size and
 * page i is the fragment stored under key i. The field is read on every call, so the array must be
 * filled before the adapter is attached.
 */
package com.oh.app.modules.appmanager;

import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public final class AppManagerPagerAdapter extends FragmentPagerAdapter {

    public final AppManagerActivity activity;

    public AppManagerPagerAdapter(FragmentManager fragmentManager, AppManagerActivity activity) {
        // The value 1 is FragmentPagerAdapter's resume-only-current-fragment behavior: only the
        // shown page is resumed, and the others stop at started.
        super(fragmentManager, 1);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        SparseArray<Fragment> fragmentSparseArray = activity.fragments;
        // SparseArray.get returns null for an absent key. onCreate stores keys 0 and 1, which
        // matches a count of two.
        Fragment baseFragment = fragmentSparseArray.get(i);
        return baseFragment;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
