/*
 * Offers a virus scan as a prompt action, shown only after the last scan is older than two days
 * and at most once per calendar day. shouldShow reads two stored timestamps: the scan time from
 * ScanPrefs and the last-shown time under ScanConstants.TAG. perform opens
 * AntivirusContentActivity and then writes the current time under that same key, which the next
 * shouldShow call compares against. describe builds its text from a RandomNameStore over
 * PromptContent.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.oh.app.modules.antivirus.content.AntivirusContentActivity;

import java.util.Calendar;

public final class AntivirusScanPrompt extends NamedAction {
    public final String summary;

    public AntivirusScanPrompt(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.summary = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String describe() {
        // A fresh store and content list are built on every call, so this object caches no
        // description of its own.
        return new RandomNameStore(new PromptContent()).getOrPickRandomName();
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSummary() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean shouldShow() {
        // Not shown within two days of the last recorded scan time
        if (System.currentTimeMillis() - ScanPrefs.prefs.getLong(ScanPrefs.KEY_SCAN_TIME, 0L) <= 172800000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // A missing last-shown time reads as 0, which falls on a day long past, so the day check
        // below lets a first showing through.
        long lastShownTime = ScanConstants.PREFS.getLong(ScanConstants.TAG, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(lastShownTime);
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(currentTimeMillis);
        // Shown at most once per calendar day
        boolean z = instance.get(1) == instance2.get(1) && instance.get(2) == instance2.get(2) && instance.get(5) == instance2.get(5);
        if (z) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        return true;
    }

    @Override
    public void perform(DialogBaseActivity dialogBaseActivity) {
        Intrinsics.checkNotNullParameter(dialogBaseActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(dialogBaseActivity, AntivirusContentActivity.class);
        intent.addFlags(603979776);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        dialogBaseActivity.startActivity(intent);
        // The time is recorded after startActivity returns, so the same-day check in shouldShow
        // treats this launch as the day's showing.
        long currentTimeMillis = System.currentTimeMillis();
        ScanConstants.PREFS.putLong(ScanConstants.TAG, currentTimeMillis);
    }
}
