/*
 * Feeds the call assistant ViewPager from the activity's pageFragments: the page count is that
 * array's size and each position's fragment is the entry stored under that key.
 */
package com.oh.app.modules.callassistant.home;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class CallAssistantPagerAdapter extends FragmentPagerAdapter {
    public final CallAssistantActivity activity;

    @Override
    public int getCount() {
        return this.activity.pageFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position is used as the array key, so a missing key yields null and fails the check
        // below.
        Object fragment = this.activity.pageFragments.get(position);
        Preconditions.checkNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (Fragment) fragment;
    }

    public CallAssistantPagerAdapter(FragmentManager fm, CallAssistantActivity activity) {
        // 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's fragment is
        // resumed.
        super(fm, 1);
        this.activity = activity;
    }
}
