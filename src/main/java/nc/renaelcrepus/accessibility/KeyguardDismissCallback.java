package nc.renaelcrepus.accessibility;

import android.app.KeyguardManager;

/**
 * The callback the call report passes when it asks the system to dismiss a keyguard that has no
 * security: the report only wants the lock screen gone, so none of the outcomes needs handling.
 */
public final class KeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
}
