/*
 * The phone's part, not the program's: the phone's Wi-Fi connection as the system reports it (the
 * Wi-Fi manager's connection info and saved network, the connectivity manager's active network) and
 * the location switch that Android requires before it names the connected network to apps.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import java.net.InetAddress;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Steps wifi: and location:; tests use the same methods to set up the phone. */
public final class WifiSteps {

    private WifiSteps() {
    }

    /** Registers the steps in the session's table. */
    static void addTo(Map<String, Session.Step> steps) {
        steps.put("wifi", WifiSteps::wifi);
        steps.put("location", WifiSteps::location);
    }

    /**
     * wifi:<ssid>[,<rssi dBm>,<link Mbps>] the phone joins the WPA2 network of that name (defaults
     * -55 dBm, 144 Mbps, address 192.168.1.23 from the router 192.168.1.1): Wi-Fi is on, the
     * connection info names the network, the network is saved, and the active network is Wi-Fi.
     */
    public static void wifi(String arg) throws Exception {
        String[] parts = arg.split(",");
        String ssid = parts[0].trim();
        int rssi = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : -55;
        int link = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 144;
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        shadowInfo.setSSID(ssid);
        shadowInfo.setBSSID("02:1a:11:f0:00:01");
        shadowInfo.setRssi(rssi);
        shadowInfo.setLinkSpeed(link);
        shadowInfo.setFrequency(5180);
        shadowInfo.setNetworkId(wifi.getConfiguredNetworks().size());
        shadowInfo.setMacAddress("02:00:00:00:00:00");
        shadowInfo.setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 23}));
        shadowInfo.setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"" + ssid + "\"";
        saved.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifi.addNetwork(saved);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        System.out.println("  ~ phone: Wi-Fi connected to \"" + ssid + "\" (" + rssi + " dBm, " + link + " Mbps)");
    }

    /** location:on|off the user turns location on or off in quick settings (GPS and network providers). */
    public static void location(String arg) {
        boolean on = !arg.trim().equals("off");
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setLocationEnabled(on);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        System.out.println("  ~ phone: location " + (on ? "on" : "off"));
    }
}
