package nc.renaelcrepus.accessibility;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours of a context (via {@link ContextCompat}). */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
