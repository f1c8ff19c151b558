/*
 * The phone's part, not the program's: reads the emulated screen as view trees (class, id name,
 * text, state) and plays the user's finger and keys on it.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screen: printing windows as view trees, finding views, touching and keys. */
final class Screen {
    private static int toastsSeen;
    private static String lastScreen;
    private static final List<String> statusSeen = new ArrayList<>();

    private Screen() {
    }

    /** The foreground (activity, windows over it), toasts and new status lines, compactly. */
    static String print(Session.Entry top, boolean home, Session.Entry asking, Map<View, String> windows) {
        StringBuilder out = new StringBuilder();
        if (home || top == null) {
            out.append("[home screen]\n");
        } else if (top.activity == null) {
            out.append("[other app: ").append(Session.describe(top.intent)).append("]\n");
        } else {
            out.append('[').append(Session.name(top.activity))
                    .append(top.state == Session.RESUMED ? "" : " paused").append("]\n");
        }
        StringBuilder trees = new StringBuilder();
        for (Map.Entry<View, String> w : windows.entrySet()) {
            if (w.getValue() != null) {
                trees.append('[').append(w.getValue()).append("]\n");
            }
            tree(trees, w.getKey(), 1);
        }
        String header = out.toString();
        out.append(header.concat(trees.toString()).equals(lastScreen) && trees.length() > 0 ? "  (unchanged)\n" : trees);
        lastScreen = header.concat(trees.toString());
        if (asking != null) {
            out.append("[system dialog: allow ").append(String.join(", ", Session.permissionsAsked()))
                    .append("? (allow / deny)]\n");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.append("toast ").append(quote(toastText(toasts.get(toastsSeen)))).append('\n');
        }
        List<String> status = Session.statusLines();
        for (String line : status) {
            if (!statusSeen.contains(line)) {
                out.append(line).append('\n');
            }
        }
        statusSeen.clear();
        statusSeen.addAll(status);
        return out.toString().trim();
    }

    /** One line per visible view; a plain container with one child adds no line of its own. */
    static void tree(StringBuilder out, View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        List<View> children = new ArrayList<>();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).getVisibility() == View.VISIBLE) {
                    children.add(g.getChildAt(i));
                }
            }
        }
        String details = details(v);
        String id = idName(v);
        if (id != null && id.startsWith("android:") && id.endsWith("BarBackground")) {
            return;
        }
        if (id == null && details.isEmpty() && v instanceof ViewGroup && children.size() < 2) {
            depth--;
        } else {
            out.append("  ".repeat(depth)).append(typeName(v));
            if (id != null) {
                out.append(" #").append(id);
            }
            out.append(details).append('\n');
        }
        for (View child : children) {
            tree(out, child, depth + 1);
        }
    }

    static String details(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof Checkable) {
            s.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0 || v instanceof EditText) {
                s.append(' ').append(quote(t.getText()));
            }
            if (t.getText().length() == 0 && t.getHint() != null) {
                s.append(" hint ").append(quote(t.getHint()));
            }
        }
        if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            s.append(" desc ").append(quote(v.getContentDescription()));
        }
        if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
            s.append(' ').append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax());
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            s.append(" items ").append(((AdapterView<?>) v).getAdapter().getCount());
        }
        Integer items = itemCount(v);
        if (items != null) {
            s.append(" items ").append(items);
        }
        if (!v.isEnabled()) {
            s.append(" disabled");
        }
        if (v.isSelected()) {
            s.append(" selected");
        }
        return s.toString();
    }

    /** The item count of a list that is not an AdapterView (a RecyclerView), read by name. */
    static Integer itemCount(View v) {
        try {
            Object adapter = v.getClass().getMethod("getAdapter").invoke(v);
            return adapter == null || v instanceof AdapterView ? null
                    : (Integer) adapter.getClass().getMethod("getItemCount").invoke(adapter);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    static String typeName(View v) {
        Class<?> c = v.getClass();
        while (c.getSimpleName().isEmpty()) {
            c = c.getSuperclass();
        }
        return c.getSimpleName();
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) {
            return null;
        }
        try {
            String entry = v.getResources().getResourceEntryName(v.getId());
            return "android".equals(v.getResources().getResourcePackageName(v.getId())) ? "android:" + entry : entry;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String quote(CharSequence text) {
        String s = String.valueOf(text).replace("\n", "\\n");
        return '"' + (s.length() > 80 ? s.substring(0, 77) + "..." : s) + '"';
    }

    static String toastText(Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            Object value = text.get(shadowOf(toast));
            if (value != null) {
                return value.toString();
            }
        } catch (ReflectiveOperationException e) {
            // falls through to the toast's own view
        }
        StringBuilder out = new StringBuilder();
        if (toast.getView() != null) {
            tree(out, toast.getView(), 0);
        }
        return out.toString().trim();
    }

    static String notification(Notification n) {
        return quote(n.extras.getCharSequence(Notification.EXTRA_TITLE)) + " "
                + quote(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    // ---- finding and touching ----------------------------------------------------------------------

    /**
     * A visible view by id name, text or content description (exact, then ignoring case); "name[n]"
     * takes the n-th match. Searches the windows from the top down to the first that takes all touches.
     */
    static View find(String what, List<View> roots) {
        int nth = 0;
        Matcher m = Pattern.compile("(.*)\\[(\\d+)]").matcher(what.trim());
        String target = what.trim();
        if (m.matches()) {
            target = m.group(1);
            nth = Integer.parseInt(m.group(2)) - 1;
        }
        for (View root : roots) {
            for (boolean exact : new boolean[] {true, false}) {
                List<View> hits = new ArrayList<>();
                collect(root, target, exact, hits);
                if (hits.size() > nth) {
                    return hits.get(nth);
                }
            }
            if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)
                    || (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                break;
            }
        }
        throw new AssertionError("no visible view '" + what + "' on the screen"
                + (roots.size() > 1 ? " (searched down to the first window that takes all touches)" : ""));
    }

    static void collect(View v, String target, boolean exact, List<View> hits) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence desc = v.getContentDescription();
        if (same(id, target, exact) || same(text, target, exact) || same(desc, target, exact)) {
            hits.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), target, exact, hits);
            }
        }
    }

    static boolean same(CharSequence value, String target, boolean exact) {
        return value != null && (exact ? value.toString().trim().equals(target)
                : value.toString().trim().equalsIgnoreCase(target));
    }

    /** Scrolls the view into sight, then a finger on the middle of its visible part: down, (held), up. */
    static void tap(View v, boolean longPress) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowMainLooper().idle();
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r) || r.isEmpty()) {
            Session.say("  (not laid out on the screen: clicked directly)");
            if (longPress) {
                v.performLongClick();
            } else {
                v.performClick();
            }
            return;
        }
        View root = v.getRootView();
        float x = r.exactCenterX();
        float y = r.exactCenterY();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowMainLooper().idleFor(Duration.ofMillis(longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 50));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    static boolean focusable(View root) {
        return !(root.getLayoutParams() instanceof WindowManager.LayoutParams)
                || (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    /** A key pressed and released on a window, as the input system delivers it. */
    static void key(View root, int code) {
        long t = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        root.dispatchKeyEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
    }
}
