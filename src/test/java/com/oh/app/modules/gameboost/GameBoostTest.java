package com.oh.app.modules.gameboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.OtherApps;

import java.io.FileNotFoundException;

import nc.renaelcrepus.accessibility.NetworkUtils;
import nc.renaelcrepus.accessibility.ProcessScanner;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.tna.moc.PrefsHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 65-66: the game box with its add-game list, and boosting and launching a game. */
@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {
    private static final String RACER = "com.example.racer";
    private static final String CHESS = "com.example.chess";
    /** The extra key under which the game box hands the game to the boost page: a hidden string. */
    private static final String GAME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Application app;

    @Before
    public void phoneWithTwoGames() {
        app = RuntimeEnvironment.getApplication();
        install(RACER, "Racer");
        install(CHESS, "Chess");
        // No game added yet.
        ProcessScanner.prefs.remove(ProcessScanner.PREF_KEY);
    }

    /** The game list sits under the hidden key that every hidden-key setting shares: leave it empty. */
    @After
    public void noGameLeft() {
        ProcessScanner.prefs.remove(ProcessScanner.PREF_KEY);
    }

    /** An app with a launcher activity, as -Dapps installs it; the app cache takes it in as its package receiver does. */
    private void install(String packageName, String label) {
        PrefsHolder.cacheApplication(PrefsHolder.INSTANCE, OtherApps.install(packageName, label));
    }

    /** Opens the add-game list as the game box opens it (startActivityForResult, plain intent). */
    private RecyclerView openAddGame() {
        GameBoostAddGameActivity page = Robolectric.buildActivity(GameBoostAddGameActivity.class,
                new Intent(app, GameBoostAddGameActivity.class)).setup().get();
        return page.findViewById(R.id.recyclerView);
    }

    /** The list's row that shows this app label, or null. */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.appNameLabel)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void gameBoxStopsOnItsHiddenConnectivityServiceName() {
        Intent fromTools = new Intent(app, GameBoostActivity.class).addFlags(603979776);
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(GameBoostActivity.class, fromTools).create());
        // NetworkUtils asks for the connectivity service under a hidden name and gets null.
        assertEquals(NetworkUtils.class.getName(), stop.getStackTrace()[0].getClassName());
        assertEquals("isNetworkConnected", stop.getStackTrace()[0].getMethodName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void addGameListsTheInstalledAppsAndTickingOneSavesIt() {
        RecyclerView list = openAddGame();
        View racer = row(list, "Racer");
        assertNotNull(racer);
        assertNotNull(row(list, "Chess"));
        CheckBox box = racer.findViewById(R.id.checkBox);
        assertFalse(box.isChecked());

        box.performClick();

        String saved = ProcessScanner.prefs.getString(ProcessScanner.PREF_KEY, "");
        assertTrue(saved, saved.startsWith(RACER));
    }

    @Test
    public void addedGameComesBackAsSingleLettersBecauseTheListSeparatorIsHidden() {
        ((CheckBox) row(openAddGame(), "Racer").findViewById(R.id.checkBox)).performClick();

        // Saved joined by ", ", read back split by the hidden (empty) separator: one entry per letter.
        assertFalse(ProcessScanner.INSTANCE.getStoredList().contains(RACER));
        assertEquals("c", ProcessScanner.INSTANCE.getStoredList().get(0));
        assertFalse(((CheckBox) row(openAddGame(), "Racer").findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void boostPageStopsOnItsHiddenAnimationAndLaunchesNothing() throws Exception {
        Intent fromGameBox = new Intent(app, GameBoostLunchActivity.class).putExtra(GAME_KEY, RACER);
        assertNotNull(app.getPackageManager().getLaunchIntentForPackage(RACER));

        IllegalStateException stop = assertThrows(IllegalStateException.class, () -> {
            Robolectric.buildActivity(GameBoostLunchActivity.class, fromGameBox).setup();
            // Lottie looks for the hidden asset name on its own thread and reports back on the main one.
            for (int i = 0; i < 1000; i++) {
                shadowMainLooper().idle();
                Thread.sleep(10);
            }
        });
        assertTrue(stop.getCause() instanceof FileNotFoundException);
        // The animation never starts or ends: no background app is killed, the game is not launched.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
