/*
 * Wraps the system clipboard and a persistent key-value store for clipboard features: it reads the
 * current clip text, clears the clip, and keeps a saved ClipboardInfo whose item list is loaded,
 * changed in memory and written back under one key. The manager and store are static and built
 * once in the static initializer, so every method shares the same two instances. addItem and
 * removeItem each do a full load, change and store cycle. formatTimeAgo turns an elapsed time into
 * a minute, hour or day label.
 */
package nc.renaelcrepus.accessibility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Parcelable;

import com.oh.app.modules.clipboard.data.ClipboardInfo;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

import java.util.ArrayList;
import java.util.Arrays;

public final class ClipboardHelper {
    public static final String clipboardInfoKey;
    public static final String enabledKey;
    public static final ClipboardHelper instance;
    public static final ClipboardManager clipboardManager;
    public static final MmkvStore prefs;

    static {
        StringDecoder.decode(new byte[0], new byte[0]);
        clipboardInfoKey = StringDecoder.decode(new byte[0], new byte[0]);
        enabledKey = StringDecoder.decode(new byte[0], new byte[0]);
        instance = new ClipboardHelper();
        // The service lookup runs at class load, and a null result throws here, so the class fails
        // to initialize rather than leaving clipboardManager null.
        Object systemService = BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[0], new byte[0]));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
        }
        clipboardManager = (ClipboardManager) systemService;
        prefs = MmkvStore.Companion.create(StringDecoder.decode(new byte[0], new byte[0]));
    }

    public final boolean isEnabled() {
        // With no stored value the feature counts as enabled, because true is the default passed
        // in.
        return prefs.getBoolean(enabledKey, true);
    }

    public final String readClipboardText() {
        CharSequence text;
        // The method returns an empty string, never null, when there is no clip, no first item, or
        // a first item with no text.
        if (!clipboardManager.hasPrimaryClip()) {
            return "";
        }
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        // Only the first item of the clip is read, and any further items are ignored.
        ClipData.Item itemAt = primaryClip != null ? primaryClip.getItemAt(0) : null;
        if (itemAt != null) {
            text = itemAt.getText();
        } else {
            text = null;
        }
        if (text != null) {
            return text.toString();
        }
        return "";
    }

    public final ClipboardInfo loadInfo() {
        // The fallback is a fresh ClipboardInfo with an empty list, so on first use callers get an
        // empty history rather than null.
        Parcelable parcelable = prefs.getParcelable(clipboardInfoKey, ClipboardInfo.class, new ClipboardInfo(new ArrayList<ClipboardItemInfo>()));
        Preconditions.checkNotNull(parcelable);
        return (ClipboardInfo) parcelable;
    }

    public final void addItem(ClipboardItemInfo clipboardItemInfo) {
        Preconditions.checkParameterIsNotNull(clipboardItemInfo, StringDecoder.decode(new byte[0], new byte[0]));
        ClipboardInfo loadInfo = loadInfo();
        // ArrayList.add always returns true, so whenever the list is non-null it is written back.
        // Duplicates are kept, so the same item can be stored twice.
        ArrayList<ClipboardItemInfo> items = loadInfo.items;
        if (items != null) {
            Boolean valueOf = Boolean.valueOf(items.add(clipboardItemInfo));
            if (valueOf != null) {
                if (valueOf.booleanValue()) {
                    prefs.putParcelable(clipboardInfoKey, loadInfo);
                    return;
                }
                return;
            }
        }
    }

    public final void removeItem(ClipboardItemInfo clipboardItemInfo) {
        Preconditions.checkParameterIsNotNull(clipboardItemInfo, StringDecoder.decode(new byte[0], new byte[0]));
        ClipboardInfo loadInfo = loadInfo();
        ArrayList<ClipboardItemInfo> items = loadInfo.items;
        if (items != null) {
            // remove matches by equals and drops only the first match; when nothing matches it
            // returns false and the store is not rewritten.
            Boolean valueOf = Boolean.valueOf(items.remove(clipboardItemInfo));
            if (valueOf != null) {
                if (valueOf.booleanValue()) {
                    prefs.putParcelable(clipboardInfoKey, loadInfo);
                    return;
                }
                return;
            }
        }
    }

    public final void clear() {
        // clearPrimaryClip exists only from API 28; older versions overwrite the clip with an
        // unlabeled plain-text clip holding an empty string.
        if (Build.VERSION.SDK_INT >= 28) {
            clipboardManager.clearPrimaryClip();
        } else {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    public final String formatTimeAgo(long timestamp) {
        // A timestamp in the future gives a negative elapsed value and an empty label.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 0) {
            return "";
        }
        long sixty = 60;
        // elapsed is in milliseconds, so dividing by 60 and then by 1000 gives whole minutes. For
        // example, 150000 ms gives 2500 and then 2 minutes, while anything under 60000 ms gives 0
        // and the first label.
        long elapsedPerMinute = elapsed / sixty;
        long millisPerSecond = 1000;
        int minutes = (int) (elapsedPerMinute / millisPerSecond);
        if (minutes == 0) {
            return StringDecoder.decode(new byte[0], new byte[0]);
        }
        if (1 <= minutes && 59 >= minutes) {
            String format = String.format(StringDecoder.decode(new byte[0], new byte[0]), Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
            Preconditions.checkExpressionValueIsNotNull(format, StringDecoder.decode(new byte[0], new byte[0]));
            return format;
        }
        // This is reached only at 60 minutes or more. For example, 7200000 ms gives 120000, then
        // 2000, then 2 hours.
        int hours = (int) (elapsedPerMinute / sixty / millisPerSecond);
        if (1 <= hours && 23 >= hours) {
            String format = String.format(StringDecoder.decode(new byte[0], new byte[0]), Arrays.copyOf(new Object[]{Integer.valueOf(hours)}, 1));
            Preconditions.checkExpressionValueIsNotNull(format, StringDecoder.decode(new byte[0], new byte[0]));
            return format;
        }
        // This is reached only at 24 hours or more, so days is at least 1. Dividing by 86400000 in
        // steps gives whole days, and values above 7, such as 30, are shown as 7.
        int days = (int) (elapsed / 24 / sixty / sixty / millisPerSecond);
        if (days > 7) {
            days = 7;
        }
        String result = "";
        if (1 <= days) {
            String format2 = String.format(StringDecoder.decode(new byte[0], new byte[0]), Arrays.copyOf(new Object[]{Integer.valueOf(days)}, 1));
            Preconditions.checkExpressionValueIsNotNull(format2, StringDecoder.decode(new byte[0], new byte[0]));
            result = format2;
        }
        return result;
    }
}
