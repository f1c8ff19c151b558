/*
 * The phone's part, not the program's: what the home screen, the system and other apps do to the
 * app's shell. The home screen lists the app's shortcuts and places its widgets and taps them; a
 * finger taps a link inside a text; the system delivers a broadcast to a receiver of the app (as a
 * notification's PendingIntent does); other processes call the app's content provider or bind its
 * service and ask the binder.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

/** Steps of the home screen, the system and other apps around the app's shell. */
final class ShellSteps {
    /** Widgets placed on the home screen: id to the provider's class name. */
    static final Map<Integer, String> widgets = new LinkedHashMap<>();

    private ShellSteps() {
    }

    /** shortcuts: the home screen's menu on a long press of the app's icon (its shortcuts). */
    static void shortcuts(String arg) {
        ShortcutManager manager = Session.app.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> all = new ArrayList<>(manager.getDynamicShortcuts());
        all.addAll(manager.getPinnedShortcuts());
        all.addAll(manager.getManifestShortcuts());
        Session.say("  ~ shortcuts of the app: " + (all.isEmpty() ? "none" : ""));
        for (ShortcutInfo s : all) {
            Session.say("    " + s.getId() + " \"" + s.getShortLabel() + "\" -> " + s.getIntent());
        }
    }

    /**
     * link:<words> a finger on the link (a clickable span) that covers these words of a visible text:
     * the span gets the click that LinkMovementMethod gives it on a tap (the emulated fonts give the
     * glyphs no width, so a touch cannot be placed on the words themselves).
     */
    static void link(String words) {
        for (View root : Session.roots()) {
            TextView text = findText(root, words.trim());
            if (text == null) {
                continue;
            }
            int offset = text.getText().toString().toLowerCase().indexOf(words.trim().toLowerCase()) + words.trim().length() / 2;
            ClickableSpan[] spans = text.getText() instanceof Spanned
                    ? ((Spanned) text.getText()).getSpans(offset, offset, ClickableSpan.class) : new ClickableSpan[0];
            if (spans.length == 0) {
                throw new AssertionError("'" + words + "' is no link");
            }
            spans[0].onClick(text);
            return;
        }
        throw new AssertionError("no visible text with '" + words + "'");
    }

    static TextView findText(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().toLowerCase().contains(words.toLowerCase())) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) v).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * widget:<provider> the user drops the app's widget (its provider's class, simple name or full)
     * from the widget picker onto the home screen; the home screen shows it.
     */
    static void widget(String provider) throws Exception {
        ActivityInfo info = receiver(provider.trim());
        int layout = 0;
        try (XmlResourceParser xml = info.loadXmlMetaData(Session.app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)) {
            for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                if (e == XmlPullParser.START_TAG && "appwidget-provider".equals(xml.getName())) {
                    layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
                }
            }
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(Session.app);
        int id = shadowOf(manager).createWidget(Class.forName(info.name).asSubclass(AppWidgetProvider.class), layout);
        widgets.put(id, info.name);
        Session.say("  ~ widget " + id + " (" + Session.shortName(info.name) + ") placed on the home screen");
        shadowMainLooper().idle();
        widgets("");
    }

    /** widgets: the app's widgets as the home screen shows them. */
    static void widgets(String arg) {
        AppWidgetManager manager = AppWidgetManager.getInstance(Session.app);
        for (Map.Entry<Integer, String> w : widgets.entrySet()) {
            StringBuilder out = new StringBuilder();
            Screen.tree(out, shadowOf(manager).getViewFor(w.getKey()), 2);
            Session.say("  [widget " + w.getKey() + " " + Session.shortName(w.getValue()) + "]\n" + out.toString().replaceAll("\n$", ""));
        }
    }

    /** widgettap:<id name or text> a finger on a view of a placed widget (its PendingIntent fires). */
    static void widgetTap(String what) {
        AppWidgetManager manager = AppWidgetManager.getInstance(Session.app);
        List<View> roots = new ArrayList<>();
        for (int id : widgets.keySet()) {
            roots.add(shadowOf(manager).getViewFor(id));
        }
        View v = Screen.find(what, roots);
        Session.say("  ~ widget tapped: " + what);
        v.performClick();
    }

    /**
     * deliver:<receiver> [key=value ...] the system delivers a broadcast to the app's receiver (a
     * class of the manifest, simple name or full), as a tapped notification's PendingIntent does:
     * a new receiver object gets onReceive on the main thread. key= with no name is the empty key.
     */
    static void deliver(String arg) throws Exception {
        String[] parts = arg.trim().split("\\s+");
        ActivityInfo info = receiver(parts[0]);
        Intent intent = new Intent().setComponent(new ComponentName(Session.pkg, info.name));
        for (int i = 1; i < parts.length; i++) {
            String key = parts[i].substring(0, parts[i].indexOf('='));
            String value = parts[i].substring(parts[i].indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        Session.say("  ~ broadcast delivered to " + Session.shortName(info.name));
        BroadcastReceiver receiver = Class.forName(info.name).asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
        receiver.onReceive(Session.app, intent);
    }

    /** providercall:<authority> <method> [arg] another process calls the app's content provider. */
    static void providerCall(String arg) {
        String[] parts = arg.trim().split("\\s+", 3);
        Bundle answer = Session.app.getContentResolver().call(Uri.parse("content://" + parts[0]),
                parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : null, null);
        Session.say("  ~ " + parts[0] + " answered " + answer);
    }

    /**
     * bind:<service> <key> another process binds the app's service (simple name or full), asks its
     * binder about the key (the first call transaction, the key as a string; an int comes back), and
     * unbinds. The key may be left out: the empty key.
     */
    static void bind(String arg) throws Exception {
        String[] parts = arg.trim().split("\\s+", 2);
        String key = parts.length > 1 ? parts[1] : "";
        String name = parts[0].contains(".") ? parts[0] : null;
        if (name == null) {
            for (android.content.pm.ServiceInfo s : Session.app.getPackageManager()
                    .getPackageInfo(Session.pkg, PackageManager.GET_SERVICES).services) {
                if (s.name.endsWith("." + parts[0])) {
                    name = s.name;
                }
            }
        }
        IBinder[] bound = new IBinder[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName cn, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName cn) {
            }
        };
        Session.app.bindService(new Intent().setComponent(new ComponentName(Session.pkg, name)), connection, Context.BIND_AUTO_CREATE);
        shadowMainLooper().idle();
        if (bound[0] == null) {
            throw new AssertionError("the service gave no binder");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(key);
        bound[0].transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        Session.say("  ~ " + Session.shortName(name) + " answered " + reply.readInt() + " for key \"" + key + "\"");
        data.recycle();
        reply.recycle();
        Session.app.unbindService(connection);
    }

    /** A receiver of the manifest by its class name, simple or full. */
    static ActivityInfo receiver(String name) throws Exception {
        ActivityInfo[] receivers = Session.app.getPackageManager()
                .getPackageInfo(Session.pkg, PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA).receivers;
        for (ActivityInfo r : receivers == null ? new ActivityInfo[0] : receivers) {
            if (r.name.equals(name) || r.name.endsWith("." + name)) {
                return r;
            }
        }
        throw new AssertionError("the manifest has no receiver " + name);
    }
}
