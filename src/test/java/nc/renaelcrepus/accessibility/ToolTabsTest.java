package nc.renaelcrepus.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.oh.minitools.R;
import com.oh.minitools.compass.CompassActivity;
import com.oh.minitools.levelmeter.LevelActivity;
import com.oh.minitools.marquee.MarqueeActivity;
import com.oh.minitools.ruler.RulerActivity;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 75-77: the Sleep, Calendar and Tools tabs, each shown as MainActivity's pager shows it. */
@RunWith(RobolectricTestRunner.class)
public class ToolTabsTest {
    /** What every hidden string of the code is: the name of the Sleep tab's store and its keys. */
    private static final String HIDDEN = StringDecoder.decode(new byte[] {}, new byte[] {});

    /** An activity of the app with a page for one tab fragment, as MainActivity's pager gives it. */
    public static class TabHost extends DialogBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout page = new FrameLayout(this);
            page.setId(R.id.content);
            setContentView(page);
        }
    }

    private TabHost host;

    private Fragment show(Fragment tab) {
        host = Robolectric.buildActivity(TabHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, tab).commitNow();
        return tab;
    }

    private static void assertStoppedIn(Throwable stop, Class<?> type, String method) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().equals(type.getName())) {
                assertEquals(method, frame.getMethodName());
                return;
            }
        }
        throw new AssertionError("not stopped in " + type.getSimpleName(), stop);
    }

    @Test
    public void sleepTabKeepsItsDefaultPersonThenStopsOnTheHiddenBirthYear() {
        SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences(HIDDEN, Context.MODE_PRIVATE);
        assertFalse(store.contains(HIDDEN));

        // First opening: the default person is written (commit) before the list parses its birth year.
        assertStoppedIn(assertThrows(NumberFormatException.class, () -> show(new AcquireFragment())),
                SleepCheckInView.class, "refreshPersonList");
        assertTrue(store.contains(HIDDEN));
        assertEquals(HIDDEN, store.getString(HIDDEN, null));

        // The next opening reads the saved persons instead: the empty text, as saving with every row deleted
        // stores it, is no person. It stops on the check-in days, kept under the same hidden key and so empty.
        assertStoppedIn(assertThrows(NoSuchElementException.class, () -> show(new AcquireFragment())),
                SleepCheckInView.class, "<init>");
    }

    @Test
    public void calendarTabStopsOpeningItsHiddenAsset() {
        assertStoppedIn(assertThrows(FileNotFoundException.class, () -> show(new ContainerFragment())),
                CalendarHistoryView.class, "<init>");
    }

    @Test
    public void toolsTabHidesTheCalculatorAndOpensEachOtherTool() {
        View tab = show(new RecycleBinFragment()).getView();
        assertTrue(tab instanceof ToolsEntryView);
        assertEquals(View.GONE, tab.findViewById(R.id.item_calculator).getVisibility());

        int[] tiles = {R.id.item_compass, R.id.item_level_meter, R.id.item_marquee, R.id.item_ruler};
        Class<?>[] tools = {CompassActivity.class, LevelActivity.class, MarqueeActivity.class, RulerActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            View tile = tab.findViewById(tiles[i]);
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertTrue(tile.performClick());
            assertEquals(Arrays.asList(tools).get(i).getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
