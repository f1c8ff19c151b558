/*
 * Reports whether the device currently has a connected active network, looking up the connectivity
 * service from the given context. A SecurityException during the lookup is swallowed and treated
 * as offline, while a null service raises NullPointerException.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static final boolean isNetworkConnected(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConnectivityManager connectivityManager = null;
        try {
            Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            connectivityManager = (ConnectivityManager) systemService;
        } catch (SecurityException ignored) {
        }
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
