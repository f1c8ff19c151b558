package com.oh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.enter.EnterActivity;
import com.oh.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nc.renaelcrepus.accessibility.MainTabView;

/** Job 1 and 3: the launch with its privacy dialog, and the tabbed main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void launchAsksForConsentAndTwoRefusalsCloseTheApp() {
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(activity.getString(R.string.enter_guide_title, activity.getString(R.string.app_name)),
                ((TextView) guide.findViewById(R.id.title_label)).getText().toString());

        guide.findViewById(R.id.disagree_button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        String appName = activity.getString(R.string.app_name);
        assertEquals(activity.getString(R.string.enter_guide_again_title, appName),
                ((TextView) again.findViewById(R.id.title_label)).getText().toString());
        assertTrue(!activity.isFinishing());

        again.findViewById(R.id.disagree_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreenHasItsFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        int[] titles = {R.string.main_tab_home_title, R.string.main_tab_sleep_title,
                R.string.main_tab_calendar_title, R.string.main_tab_tools_title};
        for (int i = 0; i < titles.length; i++) {
            MainTabView tab = (MainTabView) tabs.getTabAt(i).getCustomView();
            assertNotNull(tab);
            assertEquals(activity.getString(titles[i]), tab.titleLabel.getText().toString());
        }
    }
}
