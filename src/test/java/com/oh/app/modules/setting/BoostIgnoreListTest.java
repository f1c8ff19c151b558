package com.oh.app.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.OtherApps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import nc.renaelcrepus.accessibility.IgnoreListItem;
import nc.renaelcrepus.accessibility.StringSetStore;
import nc.renaelcrepus.accessibility.VirusIgnoreItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 24: the settings screen, the boost ignore list and its add screen. Both list screens stop where they
 * add their divider (DividerDecoration.java:18, Color.parseColor of a hidden colour), after they built
 * their rows; the tests check what they did up to there.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostIgnoreListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        OtherApps.install("com.example.alpha", "Alpha");
        OtherApps.install("com.example.beta", "Beta");
        OtherApps.loadedAtStart();
    }

    @After
    public void emptyTheList() {
        StringSetStore.cachedSet.clear();
        StringSetStore.INSTANCE.saveStringSet(StringSetStore.cachedSet);
    }

    /** Starts the add screen as the ignore list's Add button does; it stops in onCreate at the divider. */
    private static BoostAddToIgnoreListActivity addScreen(Intent intent) {
        ActivityController<BoostAddToIgnoreListActivity> add = Robolectric.buildActivity(BoostAddToIgnoreListActivity.class, intent);
        assertThrows(StringIndexOutOfBoundsException.class, add::create);
        return add.get();
    }

    private static List<String> offered(BoostAddToIgnoreListActivity add) {
        List<String> keys = new ArrayList<>();
        for (IgnoreListItem item : add.candidateItems) {
            keys.add(item.key);
        }
        return keys;
    }

    @Test
    public void settingsLeadToTheEmptyIgnoreListAndItsAddScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.boostIgnoreListItem).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(new ComponentName(app, BoostIgnoreListActivity.class), open.getComponent());

        BoostIgnoreListActivity list = Robolectric.buildActivity(BoostIgnoreListActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ignoreEmptyDescTextView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());
        list.findViewById(R.id.addButton).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(new ComponentName(app, BoostAddToIgnoreListActivity.class), add.getComponent());

        List<String> offered = offered(addScreen(add));
        assertTrue(offered.contains("com.example.alpha"));
        assertTrue(offered.contains("com.example.beta"));
    }

    @Test
    public void anIgnoredAppIsStoredListedAndNoLongerOfferedUntilRemoved() {
        BoostAddToIgnoreListActivity add = addScreen(new Intent(app, BoostAddToIgnoreListActivity.class));
        for (IgnoreListItem item : add.candidateItems) {
            if (item.key.equals("com.example.alpha")) {
                IgnoreListItem.toggleChecked(item, null);
            }
        }
        BoostAddToIgnoreListActivity.addSelectedToIgnoreList(add, null);
        assertTrue(add.isFinishing());
        assertEquals(Collections.singleton("com.example.alpha"), StringSetStore.cachedSet);
        // kept in the store the next start reads the list from
        assertEquals(Collections.singleton("com.example.alpha"),
                StringSetStore.prefs.kv.getStringSet(StringSetStore.setKey, new HashSet<>()));

        List<String> offered = offered(addScreen(new Intent(app, BoostAddToIgnoreListActivity.class)));
        assertFalse(offered.contains("com.example.alpha"));
        assertTrue(offered.contains("com.example.beta"));

        ActivityController<BoostIgnoreListActivity> controller = Robolectric.buildActivity(BoostIgnoreListActivity.class);
        assertThrows(StringIndexOutOfBoundsException.class, controller::create);
        BoostIgnoreListActivity list = controller.get();
        assertEquals(View.GONE, list.findViewById(R.id.ignoreEmptyDescTextView).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(1, list.ignoreItems.size());
        VirusIgnoreItem row = list.ignoreItems.get(0);
        assertEquals("com.example.alpha", row.path);

        VirusIgnoreItem.notifyRemoved(row);
        assertTrue(StringSetStore.cachedSet.isEmpty());
        assertTrue(StringSetStore.prefs.kv.getStringSet(StringSetStore.setKey, null).isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ignoreEmptyDescTextView).getVisibility());
    }
}
