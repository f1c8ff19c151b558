/*
 * Keeps the call-blocking blacklist, the blocked-call list and the on/off switches in one
 * key-value store named by prefsName, each method opening that store afresh. Blacklist edits read
 * the whole list, change it in memory, then write it back with one put. Permission checks compare
 * runtime grants against what the app's manifest declares, and openAssistantScreen uses them with
 * the enabled flag to pick between the main screen and the guide. A single INSTANCE is built in
 * the static block after every key is set.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.List;

public final class CallAssistantManager {

    /**
     * Store name passed to MmkvStore.Companion.create by every method here; the key constants
     * below are entries inside that store.
     */
    public static final String prefsName;
    public static final String keyEnabled;
    public static final String keyBlackList;
    public static final String keyBlocked;
    public static final String keyBlockTip;
    public static final String keyBlockUnknown;
    public static final String keyBlockNonContact;
    public static final String keyBlockAll;
    public static final String keyCallReport;

    public static final CallAssistantManager INSTANCE;

    /**
     * Matching is by phoneNumber through TextUtils.equals, which also treats two null numbers as
     * equal. A match only takes the incoming label; unmatched items go in at index 0, so a batch
     * [A, B] of new numbers is stored as [B, A, ...old]. A number repeated within one batch is
     * added once, and the later copy's label wins.
     */
    public final void addToBlackList(List<BlackListData.Item> items) {
        Preconditions.checkNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (items.isEmpty()) return;
        MmkvStore mmkv = MmkvStore.Companion.create(prefsName);
        Parcelable box = mmkv.getParcelable(keyBlackList, BlackListData.class, new BlackListData());
        Preconditions.checkNotNull(box);
        BlackListData blackListData = (BlackListData) box;
        for (final BlackListData.Item item : items) {
            boolean found = false;
            for (final BlackListData.Item blackListItem : blackListData.items) {
                if (TextUtils.equals(blackListItem.phoneNumber, item.phoneNumber)) {
                    found = true;
                    String label = item.label;
                    Preconditions.checkNotNullParameter(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    blackListItem.label = label;
                    break;
                }
            }
            if (!found) {
                blackListData.items.add(0, item);
            }
        }
        // One write after the whole batch, so an early empty return leaves the store untouched.
        mmkv.putParcelable(keyBlackList, blackListData);
    }

    /**
     * Reads the permissions declared in this app's manifest, not the ones granted at runtime.
     */
    public final boolean hasRequestedPermission(final String permission) {
        try {
            final Context context = BaseJunkApplication.appContext;
            final PackageManager packageManager = context.getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(BaseJunkApplication.appContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions, which counts
            // as not requested.
            if (packageInfo.requestedPermissions == null) return false;
            final String[] array = packageInfo.requestedPermissions;
            Preconditions.checkNotNullExpressionValue(array, StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (final String requestedPermission : array) {
                if (Preconditions.areEqual(requestedPermission, permission)) {
                    return true;
                }
            }
        }
        catch (Throwable t) {}
        return false;
    }

    /**
     * Reads the stored BlackListData, with a new BlackListData supplied as the default, and
     * returns its item list.
     */
    public final List<BlackListData.Item> getBlackList() {
        Parcelable parcelable = MmkvStore.Companion.create(prefsName).getParcelable(keyBlackList, BlackListData.class, new BlackListData());
        Preconditions.checkNotNull(parcelable);
        return ((BlackListData) parcelable).items;
    }

    public final List<BlockedData.Item> getBlockedList() {
        Parcelable parcelable = MmkvStore.Companion.create(prefsName).getParcelable(keyBlocked, BlockedData.class, new BlockedData());
        Preconditions.checkNotNull(parcelable);
        return ((BlockedData) parcelable).items;
    }

    /**
     * True only when the assistant is switched on and none of the always-checked permissions is
     * missing; the optional checks in getMissingPermissions are skipped because true is passed.
     */
    public final boolean needsSetup() {
        if (isCallAssistantEnabled()) {
            Context context = BaseJunkApplication.appContext;
            Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (getMissingPermissions(context, true).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isChineseChar(final char ch) {
        // Inclusive range check, 0x4E00 (19968) to 0x9FA5 (40869); a char just below, such as
        // 19967, gives false.
        return Preconditions.compare(ch, 19968) >= 0 && Preconditions.compare(ch, 40869) <= 0;
    }

    /**
     * Only the first item whose phoneNumber matches is removed per number; numbers not in the list
     * are ignored.
     */
    public final void removeFromBlackList(List<String> phoneNumbers) {
        Preconditions.checkNotNullParameter(phoneNumbers, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (phoneNumbers.isEmpty()) return;
        MmkvStore mmkv = MmkvStore.Companion.create(prefsName);
        Parcelable box = mmkv.getParcelable(keyBlackList, BlackListData.class, new BlackListData());
        Preconditions.checkNotNull(box);
        BlackListData blackListData = (BlackListData) box;
        for (final String number : phoneNumbers) {
            BlackListData.Item found = null;
            for (final BlackListData.Item blackListItem : blackListData.items) {
                if (TextUtils.equals(blackListItem.phoneNumber, number)) {
                    found = blackListItem;
                    break;
                }
            }
            if (found != null) {
                blackListData.items.remove(found);
            }
        }
        mmkv.putParcelable(keyBlackList, blackListData);
    }

    public final void openAssistantScreen(final Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent;
        // Uses the full check (false), so a missing optional permission sends the user to the
        // guide even when the assistant is enabled.
        if (getMissingPermissions(context, false).isEmpty() && isCallAssistantEnabled()) {
            intent = new Intent(context, CallAssistantActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses a running instance of the screen and drops
            // activities above it instead of stacking a copy.
            int flag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
            flag |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(flag);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context such as the application context
                // needs NEW_TASK, or startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        else {
            intent = new Intent(context, GuideActivity.class);
            int flag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
            flag |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(flag);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Writes the same key that isCallAssistantEnabled reads, which needsSetup and
     * openAssistantScreen both check.
     */
    public final void setCallAssistantEnabled(final boolean enabled) {
        MmkvStore.Companion.create(prefsName).putBoolean(keyEnabled, enabled);
    }

    static {
        prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyEnabled = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyBlackList = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyBlocked = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyBlockTip = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyBlockUnknown = StringDecoder.decode(new byte[]{},
                new byte[]{});
        keyBlockNonContact = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyBlockAll = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyCallReport = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Built after all keys are assigned, so no method can run through INSTANCE before
        // prefsName and the keys exist.
        INSTANCE = new CallAssistantManager();
    }

    public final boolean isCallAssistantEnabled() {
        // Defaults to false, so a fresh install counts as disabled until
        // setCallAssistantEnabled(true) is called.
        return MmkvStore.Companion.create(prefsName).getBoolean(keyEnabled, false);
    }

    // With keepDefaultResult set, only the permissions that are always required are checked.
    public final List<String> getMissingPermissions(final Context context, final boolean keepDefaultResult) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ArrayList<String> list = new ArrayList<String>();
        // This permission is checked only when the manifest declares it, because an undeclared
        // permission can never be granted.
        if (!keepDefaultResult && this.hasRequestedPermission(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so any other value
            // marks the permission missing.
            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        if (!keepDefaultResult && ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (!keepDefaultResult && ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            list.add(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        // The one check with no condition; with keepDefaultResult true on API 25, this is the only
        // permission that can appear.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{},
                new byte[]{})) != 0) {
            list.add(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        // Checked only on API 26 and above, and only when the manifest declares the permission.
        if (Build.VERSION.SDK_INT >= 26 && this.hasRequestedPermission(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Missing permissions come back in check order, and the list is empty when all are
        // granted.
        return list;
    }

    /**
     * Reads its flag from the same store with a false default; the other key constants are public
     * for callers outside this class.
     */
    public final boolean isBlockUnknownEnabled() {
        return MmkvStore.Companion.create(prefsName).getBoolean(keyBlockUnknown, false);
    }
}
