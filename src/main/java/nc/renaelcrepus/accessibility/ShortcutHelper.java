/*
 * Builds four dynamic launcher shortcuts, each opening MainActivity with its own extra and tag.
 * The static initializer fills in shortcut names and ids. addShortcuts turns each name into a
 * ShortcutInfo through createShortcut and registers all four in one ShortcutManager call, only on
 * API 25 or higher and only when the launcher supports pinned shortcuts.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Static members only, with no per-instance state.
 */
public final class ShortcutHelper {

    /**
     * Names passed to createShortcut and matched in its switch to pick the id, label, icon and
     * extras.
     */
    public static final String SHORTCUT_JUNK_CLEAN;
    public static final String SHORTCUT_CPU_COOLER;
    public static final String SHORTCUT_PHONE_BOOST;
    public static final String SHORTCUT_SECURITY;
    /**
     * Ids given to ShortcutInfo.Builder. Adding a dynamic shortcut whose id already exists updates
     * it instead of adding another.
     */
    public final static String junkCleanShortcutId;
    public final static String phoneBoostShortcutId;
    public final static String cpuCoolerShortcutId;
    public final static String securityShortcutId;

    static {
        // Decoded values that are not kept
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Fields are assigned in this order, so every name and id is set before any method of the
        // class can run.
        SHORTCUT_JUNK_CLEAN = StringDecoder.decode(new byte[]{}, new byte[]{});
        SHORTCUT_CPU_COOLER = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        SHORTCUT_PHONE_BOOST = StringDecoder.decode(new byte[]{}, new byte[]{});
        SHORTCUT_SECURITY = StringDecoder.decode(new byte[]{}, new byte[]{});
        junkCleanShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
        phoneBoostShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
        cpuCoolerShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
        securityShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Safe to call repeatedly: shortcuts are matched by id, so a second call updates the four
     * entries instead of adding more.
     */
    public final static void addShortcuts() {

        // 0x19 is API 25, where ShortcutManager first appeared.
        if (Build.VERSION.SDK_INT >= 0x00000019 &&
                ShortcutManagerCompat.isRequestPinShortcutSupported(BaseJunkApplication.appContext)) {

            Context context = BaseJunkApplication.appContext;
            // Lookup by class, available from API 23, well within the version check above.
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);

            // Any exception, whether from building or from adding, is swallowed. Because the list
            // is registered in a single call, a failure while building means none are added and no
            // error reaches the caller.
            try {
                ArrayList<ShortcutInfo> shortCutList = new ArrayList<>();

                Preconditions.checkFound(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The list is built in this order: junk clean, security, CPU cooler, phone boost.
                shortCutList.add(createShortcut(context, SHORTCUT_JUNK_CLEAN));
                shortCutList.add(createShortcut(context, SHORTCUT_SECURITY));
                shortCutList.add(createShortcut(context, SHORTCUT_CPU_COOLER));
                shortCutList.add(createShortcut(context, SHORTCUT_PHONE_BOOST));
                manager.addDynamicShortcuts(shortCutList);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one shortcut for a known name. An unknown name falls through with an empty id and
     * label, icon resource 0, no extra and no tag.
     */
    public static ShortcutInfo createShortcut(Context context, String name) {
        String groupId = "";
        int iconRes = 0;
        String tag;
        String label = "";

        Intent intent = new Intent(context, MainActivity.class);
        // ShortcutInfo requires its intent to carry an action, so one is always set.
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 0x34000000 combines FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TOP and
        // FLAG_ACTIVITY_SINGLE_TOP, so the shortcut brings up MainActivity in its task and reuses
        // a top instance.
        intent.addFlags(0x34000000);

        // Unknown names get an empty id and label, no icon and no tag.
        switch (name.hashCode()) {

            // Each case confirms with equals, because two different strings can share a hash code.
            case 961477167: {
                if (name.equals (SHORTCUT_CPU_COOLER)) {
                    groupId = cpuCoolerShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconRes = R.drawable.svg_pin_shortcut_cpu_cooler;
                    // The tag is attached after the extra, so the intent is complete when
                    // tagIntent sees it.
                    CollectionUtils.tagIntent(intent, tag);
                }
                break;
            }

            case -1253541095: {
                if (name.equals (SHORTCUT_PHONE_BOOST)) {
                    groupId = phoneBoostShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconRes = R.drawable.svg_pin_shortcut_phone_boost;
                    CollectionUtils.tagIntent(intent, tag);
                }
                break;
            }

            case -884479701: {
                if (name.equals(SHORTCUT_JUNK_CLEAN)) {
                    groupId = junkCleanShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconRes = R.drawable.svg_pin_shortcut_junk_clean;
                    CollectionUtils.tagIntent(intent, tag);
                }
                break;
            }

            case 760811897: {
                if (name.equals(SHORTCUT_SECURITY)) {
                    groupId = securityShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    iconRes = R.drawable.svg_pin_shortcut_security;
                    CollectionUtils.tagIntent(intent, tag);
                }
                break;
            }

            default: {
                break;
            }
        }

        // The short and long labels use the same text, and the icon comes from the resource chosen
        // in the switch.
        ShortcutInfo build = new ShortcutInfo.Builder(context, groupId)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(Icon.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();

        Preconditions.checkFound(build, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return build;
    }
}
