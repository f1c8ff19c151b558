/*
 * Collects facts about the device's current Wi-Fi link: whether Wi-Fi carries the active network,
 * signal level, security type, link speed, SSID, local IPv4 address, MAC address, and a vendor
 * name looked up from an address prefix. The static initializer gets the WifiManager and loads the
 * vendor table from a raw resource into manufacturerMap before any method can run. Most instance
 * methods read wifiManager's connection info again on every call, so each result reflects the link
 * at that moment. Callers reach these methods through the shared instance, and the static
 * collections are shared by all callers.
 */
package nc.renaelcrepus.accessibility;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.oh.app.R;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class WifiInfoHelper {
    public static long downloadSpeed;
    public static final String emptyText = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final WifiInfoHelper instance = new WifiInfoHelper();
    /**
     * A copy-on-write list lets one thread iterate over the entries while another adds to them,
     * without a ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList<StringQuad> devices = new CopyOnWriteArrayList<>();
    public static String downloadSpeedText = "";
    public static CopyOnWriteArrayList<Long> timestamps = new CopyOnWriteArrayList<>();
    public static final Set<String> highPrioritySsids = CollectionUtils.asSet(new String[0]);
    public static final Set<String> lowPrioritySsids = CollectionUtils.asSet(new String[0]);
    public static final Set<String> speedTestUrls = CollectionUtils.asSet(new String[0]);
    public static Properties manufacturerMap = new Properties();
    /**
     * Assigned exactly once, in the static initializer, so every method that reads it depends on
     * that block succeeding.
     */
    public static final WifiManager wifiManager;

    static {
        // If the service lookup returns null, the exception thrown below escapes static
        // initialization, so the first use of this class fails with an
        // ExceptionInInitializerError.
        Object systemService = BaseJunkApplication.getAppContext().getApplicationContext()
                .getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        wifiManager = (WifiManager) systemService;
        try {
            // Properties.load reads key=value lines; getManufacturer looks up keys as uppercase
            // six-character strings, so the resource's keys must use that form to match.
            InputStream stream = BaseJunkApplication.getAppContext().getResources().openRawResource(R.raw.manufacture);
            Preconditions.checkNotNullExpressionValue(stream, StringDecoder.decode(new byte[] {}, new byte[] {}));
            manufacturerMap.load(stream);
        } catch (Throwable e) {
            // without the vendor table, manufacturer lookups simply return nothing
        }
    }

    /**
     * Runs the call synchronously on the caller's thread. For a 2xx status it reads the whole body
     * and discards it, then closes the response. Any failure, including a network error, ends in
     * the outer catch, which passes only the message to Preconditions.checkArgument and does not
     * rethrow the original exception.
     */
    public static final void closeResponse(Call call) {
        Preconditions.checkNotNull(call, StringDecoder.decode(new byte[] {}, new byte[] {}));
        try {
            Response response = call.execute();
            try {
                int code = response.code();
                if (200 <= code && code <= 299) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.string();
                    }
                }
            } catch (Throwable e) {
                // Closes the response on the failure path before rethrowing, so the connection is
                // released even when reading the body fails.
                CollectionUtils.closeFinally(response, e);
                throw e;
            }
            CollectionUtils.closeFinally(response, null);
        } catch (Throwable e) {
            Preconditions.checkArgument(StringDecoder.decode(new byte[] {}, new byte[] {}), e.getMessage());
        }
    }

    /**
     * Follows the same steps as closeResponse: synchronous execute, drain a 2xx body, close, and
     * route any failure's message to Preconditions.checkArgument.
     */
    public static final void executeCall(Call call) {
        Preconditions.checkNotNull(call, StringDecoder.decode(new byte[] {}, new byte[] {}));
        try {
            Response response = call.execute();
            try {
                int code = response.code();
                if (200 <= code && code <= 299) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.string();
                    }
                }
            } catch (Throwable e) {
                CollectionUtils.closeFinally(response, e);
                throw e;
            }
            CollectionUtils.closeFinally(response, null);
        } catch (Throwable e) {
            Preconditions.checkArgument(StringDecoder.decode(new byte[] {}, new byte[] {}), e.getMessage());
        }
    }

    public final int classify(StringQuad quad) {
        Preconditions.checkNotNull(quad, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Returns 1 when extra matches either of two decoded substrings or when tag is in
        // highPrioritySsids. It returns 0 when tag is only in lowPrioritySsids, and 2 otherwise.
        // The high check runs first, so a tag found in both sets gives 1.
        return StringUtils.contains(quad.extra, StringDecoder.decode(new byte[] {}, new byte[] {}), true) || StringUtils.contains(quad.extra, StringDecoder.decode(new byte[] {}, new byte[] {}), true) || highPrioritySsids.contains(quad.tag) ? 1 : lowPrioritySsids.contains(quad.tag) ? 0 : 2;
    }

    public final boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseJunkApplication.context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (connectivityManager == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 23) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            } else {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    public final String getDisplayName(StringQuad quad) {
        Preconditions.checkNotNull(quad, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // An empty string counts as missing. For example, extra "" and tag "Home" give "Home", and
        // if both are empty the decoded fallback is returned.
        return quad.extra.length() > 0 ? quad.extra : quad.tag.length() > 0 ? quad.tag : StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    public final boolean isLocationEnabled() {
        try {
            Object systemService = BaseJunkApplication.instance.getApplicationContext().getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            // True when at least one location provider is enabled. Any exception, including the
            // null-service case thrown just above, yields false.
            return !((LocationManager) systemService).getProviders(true).isEmpty();
        } catch (Throwable e) {
            return false;
        }
    }

    public final int getSignalLevel() {
        // With 101 levels, calculateSignalLevel maps the RSSI onto 0 to 100, so the result works
        // as a percentage: a very strong RSSI gives 100 and a very weak one gives 0.
        return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 101);
    }

    public final String getSecurityType() {
        String res;
        wifiManager.getConnectionInfo();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // null while Wi-Fi is off
        for (WifiConfiguration config : configs == null ? Collections.<WifiConfiguration>emptyList() : configs) {
            if (Preconditions.equals(wifiManager.getConnectionInfo().getSSID(), config.SSID)) {
                // The key-management bits are checked in a fixed order. WPA_PSK comes first. Then,
                // if neither WPA_EAP nor IEEE8021X is set, the presence of WEP key 0 chooses
                // between two labels. Otherwise the enterprise label is used.
                if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                    res = StringDecoder.decode(new byte[] {}, new byte[] {});
                } else if (!config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) && !config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                    if (config.wepKeys[0] != null) {
                        res = StringDecoder.decode(new byte[] {}, new byte[] {});
                    } else {
                        res = StringDecoder.decode(new byte[] {}, new byte[] {});
                    }
                } else {
                    res = StringDecoder.decode(new byte[] {}, new byte[] {});
                }
                return res;
            }
        }
        res = "";
        return res;
    }

    public final String getLinkSpeed2() {
        // getLinkSpeed reports the speed in Mbps; a decoded suffix is appended after the number.
        StringBuilder builder = new StringBuilder().append(wifiManager.getConnectionInfo().getLinkSpeed());
        return StringBuilderHelper.appendDecoded(new byte[] {}, new byte[] {}, builder);
    }

    public final String getSsidKey() {
        // The SSID is read fresh from the current connection, so the result changes if the device
        // roams or disconnects between calls.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        Preconditions.checkNotNullExpressionValue(ssid, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return StringUtils.replace(ssid, StringDecoder.decode(new byte[] {}, new byte[] {}), "", false, 4);
    }

    public final String getManufacturer(String ipAddress) {
        Preconditions.checkArgument(StringDecoder.decode(new byte[] {}, new byte[] {}), ipAddress);
        // Fewer than 8 characters cannot supply the third slice at positions 6 to 8, so such input
        // returns an empty string.
        if (TextUtils.isEmpty(ipAddress) || ipAddress.length() < 8) {
            return "";
        } else {
            String newBrand;
            // Locking on the instance means only one lookup and re-encoding runs at a time.
            synchronized (this) {
                // the first three octets form the vendor prefix
                String addressChunk1 = ipAddress.substring(0, 2);
                Preconditions.checkNotNullExpressionValue(addressChunk1, StringDecoder.decode(new byte[] {}, new byte[] {}));
                String addressChunk2 = ipAddress.substring(3, 5);
                Preconditions.checkNotNullExpressionValue(addressChunk2, StringDecoder.decode(new byte[] {}, new byte[] {}));
                String addressChunk3 = ipAddress.substring(6, 8);
                Preconditions.checkNotNullExpressionValue(addressChunk3, StringDecoder.decode(new byte[] {}, new byte[] {}));
                String macAddressKey = addressChunk1 + addressChunk2 + addressChunk3;
                Preconditions.checkArgument(StringDecoder.decode(new byte[] {}, new byte[] {}), macAddressKey);
                Preconditions.checkArgument(StringDecoder.decode(new byte[] {}, new byte[] {}), manufacturerMap);
                Properties properties = manufacturerMap;
                // Locale.ROOT keeps the uppercasing independent of the device language, so keys
                // such as those containing "i" convert the same way everywhere.
                Locale locale = Locale.ROOT;
                Preconditions.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[] {}, new byte[] {}));
                String upperKey = macAddressKey.toUpperCase(locale);
                Preconditions.checkNotNullExpressionValue(upperKey, StringDecoder.decode(new byte[] {}, new byte[] {}));
                String macVendor = properties.getProperty(upperKey);
                // A prefix missing from the table, or a table that failed to load, gives an empty
                // vendor name.
                newBrand = macVendor == null ? "" : macVendor;
                try {
                    // The vendor name is encoded with one decoded charset and decoded with
                    // another. If either charset is unavailable, the exception is printed and the
                    // plain lookup value is kept.
                    Charset charset = Charset.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    Preconditions.checkNotNullExpressionValue(charset, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    byte[] bytes = newBrand.getBytes(charset);
                    Preconditions.checkNotNullExpressionValue(bytes, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    Charset charSet = Charset.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    Preconditions.checkNotNullExpressionValue(charSet, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    newBrand = new String(bytes, charSet);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            Preconditions.checkArgument(StringDecoder.decode(new byte[] {}, new byte[] {}), newBrand);
            return newBrand;
        }
    }

    public final String getIpv4Address() {
        String res = null;
        try {
            // Every interface and address is scanned, and each later non-loopback IPv4 address
            // overwrites the earlier one, so the last one enumerated wins. Any exception stops the
            // scan early; then the address found so far, or the decoded fallback, is returned.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        res = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return res != null ? res : StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    public final String getMacAddress() {
        if (!TextUtils.isEmpty("")) {
            return "";
        }
        // The MAC comes from the current connection info rather than from a network interface.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Preconditions.checkNotNullExpressionValue(wifiInfo, StringDecoder.decode(new byte[] {}, new byte[] {}));
        String res = wifiInfo.getMacAddress();
        Preconditions.checkNotNullExpressionValue(res, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return res;
    }
}
