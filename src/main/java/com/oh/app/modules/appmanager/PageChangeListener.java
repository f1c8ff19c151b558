/*
 * Logs one analytics debug event when a page of the app manager pager is selected. Index 0 and
 * index 1 each log their own decoded string, and any other index logs nothing. Scroll callbacks
 * are left empty.
 */
package com.oh.app.modules.appmanager;

import androidx.viewpager.widget.ViewPager;

import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int i, float f, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        String str;
        if (i == 0) {
            str = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // Any index other than 0 or 1 returns here without logging.
            if (i != 1) {
                return;
            }
            str = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Analytics.logDebug(str);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
