/*
 * Runs as a no-argument callback for WifiSecurityTestSpeedActivity. If the activity is not
 * finishing, it sorts both its currentSpeed and its accumulatedSpeed into one of five byte-count
 * bands. The bands are 0 to 1 MiB, up to 2 MiB, up to 5 MiB, up to 50 MiB, and everything else.
 * After both are sorted it calls Analytics.init.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WifiSpeedTestTask extends Lambda<Unit> implements Function0<Unit> {
    public final WifiSecurityTestSpeedActivity activity;

    @Override
    public Unit invoke() {
        // A finishing activity is skipped entirely, so nothing is classified and analytics are not
        // initialised.
        if (!this.activity.isFinishing()) {
            final WifiSecurityTestSpeedActivity activity = this.activity;
            final long currentDownloadBytes = activity.currentSpeed;
            // Bands use inclusive bounds with the lower edge one byte above the previous top. For
            // example, 3000000 falls in the third band because 2097153 ≤ 3000000 ≤ 5242880.
            if (0L <= currentDownloadBytes && currentDownloadBytes <= 1048576L) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            else if ((currentDownloadBytes <= 2 * 1048576L && 1048577L <= currentDownloadBytes)) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            else if ((currentDownloadBytes <= 5 * 1048576L && 2 * 1048576L + 1L <= currentDownloadBytes)) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            else if ((currentDownloadBytes <= 50 * 1048576L && 5 * 1048576L + 1L <= currentDownloadBytes)) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            else {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            // The accumulated speed goes through the same five bands as the current speed,
            // independently of it.
            final long currentDownloadByte = activity.accumulatedSpeed;
            if (0L <= currentDownloadByte && currentDownloadByte <= 1048576L) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            else if ((currentDownloadByte <= 2 * 1048576L && 1048577L <= currentDownloadByte)) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            else if ((currentDownloadByte <= 5 * 1048576L && 2 * 1048576L + 1L <= currentDownloadByte)) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            else if ((currentDownloadByte <= 50 * 1048576L && 5 * 1048576L + 1L <= currentDownloadByte)) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            else {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            Analytics.init();
        }
        return Unit.INSTANCE;
    }

    public WifiSpeedTestTask(final WifiSecurityTestSpeedActivity activity) {
        // Arity 0 matches Function0's invoke with no parameters.
        super(0);
        this.activity = activity;
    }
}
