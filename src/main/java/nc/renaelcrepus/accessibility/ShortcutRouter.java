/*
 * Routes a one-shot action string carried in an activity's intent to the matching feature screen.
 * handleIntent reads the action extra, removes it from the intent, then switches on it. Most
 * branches open their screen or a done page, then, if a boolean extra is true, cancel a
 * notification and bump a counter in ScanConstants2.configType. Because the caller's Intent is
 * changed, a second call with the same object finds no action and does nothing.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.phoneboost.PhoneBoostEmitActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import androidx.core.app.NotificationManagerCompat;

public final class ShortcutRouter {

	/**
	 * Takes the activity that received the intent; both arguments are null-checked before anything
	 * is read, so a null throws instead of silently skipping.
	 */
	public static final void handleIntent(Activity activity, Intent intent) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The action is read and then removed before any branch runs, so even an unknown or
        // mismatched action is consumed and cannot fire again when the same intent is handled
        // later.
        String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.removeExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No action extra means a normal launch with nothing to route.
        if (stringExtra == null) {
            return;
        }
        // Each action opens its feature; when the boolean extra is set, the notification is cancelled and its click counter updated
        switch (stringExtra.hashCode()) {
            // Cases switch on String.hashCode and then confirm with equals, since different
            // strings can share a hash; a hash match whose equals fails reaches the bare return
            // and does nothing.
            case -1822989053:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The two flags are Intent.FLAG_ACTIVITY_CLEAR_TOP and
                    // FLAG_ACTIVITY_SINGLE_TOP, so an existing instance of the target screen is
                    // reused and anything above it is closed.
                    Intent launchIntent = new Intent(activity, SpaceCleanActivity.class).addFlags(67108864).addFlags(536870912);
                    Preconditions.checkNotNullParameter(launchIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.startActivity(launchIntent);
                    // The boolean extra defaults to false when absent and is read only after the
                    // screen is started, so navigation happens whether or not the notification
                    // bookkeeping runs.
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        // Each branch cancels its own fixed notification id, which has to match
                        // the id the notification was posted with or it stays visible.
                        NotificationManagerCompat.from(activity).cancel(860504);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // In every counting branch Analytics.init runs before the counter update.
                        Analytics.init();
                        // Read, increment, write on a per-feature key: a missing key reads as 0
                        // and is stored as 1, a stored 5 becomes 6. Each feature uses its own key,
                        // so counts never mix.
                        int count = ScanConstants2.configType.getInt(ScanConstants2.eighthKey, 0) + 1;
                        ScanConstants2.configType.putInt(ScanConstants2.eighthKey, count);
                    }
                    return;
                }
                return;
            case -1537940312:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Opening the battery screen is left to ResultPageNavigator; this branch sets
                    // no intent flags itself.
                    ResultPageNavigator.instance.openBatterySaver(activity);
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        NotificationManagerCompat.from(activity).cancel(860507);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Analytics.init();
                        int count = ScanConstants2.configType.getInt(ScanConstants2.thirdKey, 0) + 1;
                        ScanConstants2.configType.putInt(ScanConstants2.thirdKey, count);
                    }
                    return;
                }
                return;
            case -890866744:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The special-clean launch is left to CleanConfig; as with the battery and
                    // cooler branches, no intent flags are set here.
                    CleanConfig.instance.launchSpecialClean(activity);
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        NotificationManagerCompat.from(activity).cancel(860502);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Analytics.init();
                        int count = ScanConstants2.configType.getInt(ScanConstants2.ninthKey, 0) + 1;
                        ScanConstants2.configType.putInt(ScanConstants2.ninthKey, count);
                    }
                    return;
                }
                return;
            case -887595327:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // When the junk scan cache is fresh, a done page is shown at once with a
                    // zero-size item marked alreadyDone instead of opening the scan; otherwise the
                    // detail screen is started.
                    if (JunkScanCache.INSTANCE.isCacheScanFresh()) {
                        BaseInfo doneItem = new SizedItem(0L);
                        doneItem.alreadyDone = true;
                        DonePageLauncher.launch(activity, doneItem);
                    } else {
                        Intent launchIntent = new Intent(activity, JunkCleanDetailActivity.class);
                        launchIntent.addFlags(67108864);
                        launchIntent.addFlags(536870912);
                        activity.startActivity(launchIntent);
                        // Passing 0 for both animations suppresses the transition into the detail
                        // screen.
                        activity.overridePendingTransition(0, 0);
                    }
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        NotificationManagerCompat.from(activity).cancel(860501);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Analytics.init();
                        int count = ScanConstants2.configType.getInt(ScanConstants2.sixthKey, 0) + 1;
                        ScanConstants2.configType.putInt(ScanConstants2.sixthKey, count);
                    }
                    return;
                }
                return;
            case -839486876:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The organizer action has no notification or counter handling; it only opens
                    // the screen and logs a debug event.
                    OrganizerHelper.openOrganizer(activity);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            case -431309474:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    ResultPageNavigator.instance.openCpuCooler(activity);
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        NotificationManagerCompat.from(activity).cancel(860506);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Analytics.init();
                        int count = ScanConstants2.configType.getInt(ScanConstants2.fifthKey, 0) + 1;
                        ScanConstants2.configType.putInt(ScanConstants2.fifthKey, count);
                    }
                    return;
                }
                return;
            case -95324997:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(67108864).addFlags(536870912));
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        NotificationManagerCompat.from(activity).cancel(860505);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Analytics.init();
                        int count = ScanConstants2.configType.getInt(ScanConstants2.firstKey, 0) + 1;
                        ScanConstants2.configType.putInt(ScanConstants2.firstKey, count);
                    }
                    return;
                }
                return;
            case 47764308:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Block history is started without the reuse flags, and its notification
                    // cancel is not followed by any counter update.
                    activity.startActivity(new Intent(activity, BlockHistoryActivity.class));
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        NotificationManagerCompat.from(activity).cancel(860101);
                        return;
                    }
                    return;
                }
                return;
            case 142608117:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Same fresh-cache shortcut as the junk branch, but checked against
                    // CacheFreshnessChecker and shown with a PhoneBoostItem.
                    if (CacheFreshnessChecker.INSTANCE.isCacheFresh()) {
                        BaseInfo doneItem = new PhoneBoostItem(0L);
                        doneItem.alreadyDone = true;
                        DonePageLauncher.launch(activity, doneItem);
                    } else {
                        Intent launchIntent = new Intent(activity, PhoneBoostEmitActivity.class).addFlags(67108864).addFlags(536870912);
                        Preconditions.checkNotNullParameter(launchIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        activity.startActivity(launchIntent);
                        // Passing 0 for both animations suppresses the transition into the boost
                        // screen.
                        activity.overridePendingTransition(0, 0);
                    }
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        NotificationManagerCompat.from(activity).cancel(860503);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Analytics.init();
                        int count = ScanConstants2.configType.getInt(ScanConstants2.seventhKey, 0) + 1;
                        ScanConstants2.configType.putInt(ScanConstants2.seventhKey, count);
                    }
                    return;
                }
                return;
            case 403570038:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The clipboard is cleared before the done page is started, so the clearing
                    // has already happened even if starting the page throws.
                    ClipboardHelper.instance.clear();
                    DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
                    DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                    doneParam.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The done page is started without expecting a result; its title is set on the
                    // DoneParam first.
                    donePageUtils.startPreActivityNoResult(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        NotificationManagerCompat.from(activity).cancel(860509);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Analytics.init();
                        int count = ScanConstants2.configType.getInt(ScanConstants2.fourthKey, 0) + 1;
                        ScanConstants2.configType.putInt(ScanConstants2.fourthKey, count);
                    }
                    return;
                }
                return;
            case 870470348:
                if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // App lock opening is left to AppLockHelper; this branch then follows the
                    // usual notification and counter pattern.
                    AppLockHelper.openAppLock(activity);
                    if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                        NotificationManagerCompat.from(activity).cancel(860508);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Analytics.init();
                        int count = ScanConstants2.configType.getInt(ScanConstants2.secondKey, 0) + 1;
                        ScanConstants2.configType.putInt(ScanConstants2.secondKey, count);
                    }
                    return;
                }
                return;
            // An action with an unrecognized hash is ignored; it has already been removed from the
            // intent by this point.
            default:
                return;
        }
    }
}
