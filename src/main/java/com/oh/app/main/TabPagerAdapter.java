/*
 * Pages the activity's tab fragments, taking both each item and the page count from
 * MainActivity.fragments, which must be filled before this adapter is attached.
 */
package com.oh.app.main;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final MainActivity activity;

    @Override
    public Fragment getItem(int i) {
        // Positions map straight to the SparseArray keys 0 to 3; a missing key fails the null
        // check rather than giving a blank page.
        Object obj = this.activity.fragments.get(i);
        Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (Fragment) obj;
    }

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }

    public TabPagerAdapter(FragmentManager fragmentManager, MainActivity mainActivity) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's fragment
        // is resumed.
        super(fragmentManager, 1);
        this.activity = mainActivity;
    }
}
