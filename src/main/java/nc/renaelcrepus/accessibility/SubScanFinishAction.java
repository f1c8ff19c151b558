package nc.renaelcrepus.accessibility;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

/** Once the scan rows have faded out, the scan page moves on to its result. */
public final class SubScanFinishAction implements Runnable {
    public final AntiVirusScanActivity activity;

    public SubScanFinishAction(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AntiVirusScanActivity.navigateToResult(this.activity);
    }
}
