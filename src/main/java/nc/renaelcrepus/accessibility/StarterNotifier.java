package nc.renaelcrepus.accessibility;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Starts an activity from outside the app's screens: through a PendingIntent, else directly. */
public final class StarterNotifier {
    private StarterNotifier() {
    }

    public static void startActivityWithFallback(Context context, Intent intent) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (Exception e) {
            context.startActivity(intent);
        }
    }
}
