package nc.renaelcrepus.accessibility;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.example.libsecurity.OHAVLAppInfo;
import com.example.libsecurity.SecurityService;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the virus scan of the installed apps through the antivirus engine (com.example.libsecurity) and
 * reports to the scan page's {@link Listener}. The first scan binds the engine's {@link SecurityService};
 * once that service runs in this process, later scans call the engine directly ({@link ScanRunnables}).
 * Apps the user trusted ({@link ScanPrefs#getEntryList()}) are left out of the finds.
 */
public final class SecurityScanManager {
    public static final SecurityScanManager INSTANCE = new SecurityScanManager();

    /** The page that waits for the current scan. */
    public static Listener listener;

    /** Whether the engine is loaded in this process, so that a scan needs no binding. */
    public static boolean useLocalScanner;

    /** What the scan page hears of a scan. */
    public interface Listener {
        void onScanStarted();

        void onItemScanned(String packageName, String label);

        void onScanResult(List<OHAVLAppInfo> results);

        void onScanFailed();

        void onCrash();

        void onScanFinished();
    }

    /** Passes the engine's reports on to the current listener. */
    public static final SecurityService.ScanCallback scanCallback = new SecurityService.ScanCallback() {
        @Override
        public void onStart() {
            Listener current = listener;
            if (current != null) {
                current.onScanStarted();
            }
        }

        @Override
        public void onScanning(String packageName, String appName) {
            Listener current = listener;
            if (current != null) {
                current.onItemScanned(packageName, appName);
            }
        }

        @Override
        public void onFound(List<OHAVLAppInfo> infos) {
            ArrayList<String> trusted = ScanPrefs.getEntryList();
            ArrayList<OHAVLAppInfo> results = new ArrayList<>();
            for (OHAVLAppInfo info : infos) {
                if (!trusted.contains(info.packageName)) {
                    results.add(info);
                }
            }
            Listener current = listener;
            if (current != null) {
                current.onScanResult(results);
            }
        }

        @Override
        public void onError(Exception error) {
            Listener current = listener;
            if (current != null) {
                current.onScanFailed();
            }
        }

        @Override
        public void onFinish() {
            Listener current = listener;
            if (current != null) {
                current.onScanFinished();
            }
        }
    };

    /** The binding to the engine's service: a scan starts as soon as it connects. */
    public static final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof SecurityService.ScanBinder) {
                useLocalScanner = true;
                ((SecurityService.ScanBinder) service).scanAllApps(scanCallback);
                return;
            }
            Listener current = listener;
            if (current != null) {
                current.onScanFailed();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            useLocalScanner = false;
            Listener current = listener;
            if (current != null) {
                current.onCrash();
            }
        }
    };

    private SecurityScanManager() {
    }
}
