/*
 * Keeps each tab's MainTabView custom view showing selected or normal as the TabLayout selection
 * changes; it expects every tab to carry a MainTabView set up by MainActivity.onCreate.
 */
package com.oh.app.main;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import nc.renaelcrepus.accessibility.MainTabView;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View itemView;
        if (tab == null) {
            itemView = null;
        } else {
            itemView = tab.getCustomView();
        }
        // The custom view is cast to MainTabView; a null tab or a tab without a custom view throws
        // a NullPointerException instead.
        if (itemView != null) {
            ((MainTabView) itemView).setUserSelected(false);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View itemView;
        if (tab == null) {
            itemView = null;
        } else {
            itemView = tab.getCustomView();
        }
        // Selecting sets the selected state on the new tab while onTabUnselected clears the old
        // one, so one tab shows as selected at a time.
        if (itemView != null) {
            ((MainTabView) itemView).setUserSelected(true);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
