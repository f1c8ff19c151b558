/*
 * Base activity that, each time it starts, may open the lock screen for a result and then finishes
 * itself if that screen comes back cancelled. skipNextStart lets exactly one start pass without
 * the check.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.oh.app.modules.applock.lockscreen.LockSelfActivity;

import java.util.LinkedHashMap;

@SuppressLint({"Registered"})
public class AppLockGateActivity extends BaseLockActivity {
    // Static, so one value is shared by every instance; the initial -1 is compared with
    // StoredCodeHolder.getStoredCode() in onStart.
    public static int lastLockState = -1;

    public boolean skipNextStart;

    @Override
    public void onStart() {
        super.onStart();
        if (this.skipNextStart) {
            // Reset at once so only one start is skipped.
            this.skipNextStart = false;
            return;
        }
        // Ask for the lock screen only when the state changed and the needed permissions are granted
        if (StoredCodeHolder.getStoredCode() != lastLockState && PrefsStore.hasPendingLogin() && PermissionChecker.hasUsageStatsAccess() && PermissionChecker.hasOverlayPermission()) {
            // 603979776 is FLAG_ACTIVITY_SINGLE_TOP combined with FLAG_ACTIVITY_CLEAR_TOP
            // (0x20000000 plus 0x04000000).
            Intent lockIntent = new Intent(this, LockSelfActivity.class).addFlags(603979776);
            Preconditions.checkNotNullExpressionValue(lockIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivityForResult(lockIntent, 301);
        }
    }

    public AppLockGateActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 301 matches the launch in onStart; resultCode 0 is RESULT_CANCELED, so
        // leaving the lock screen without success closes this activity too.
        if (requestCode == 301 && resultCode == 0) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
