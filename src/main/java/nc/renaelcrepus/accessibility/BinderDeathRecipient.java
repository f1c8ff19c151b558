package nc.renaelcrepus.accessibility;

import android.os.IBinder;

/** Forgets the battery monitor binder of {@link BatteryServiceBridge} when its process dies, so the next call fetches it again. */
public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public static final BinderDeathRecipient instance = new BinderDeathRecipient();

    @Override
    public void binderDied() {
        BatteryServiceBridge.service = null;
    }
}
