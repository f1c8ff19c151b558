package nc.renaelcrepus.accessibility;

import com.oh.app.main.home.view.ScanView;

/** Runs when the scan view's dismiss fade has ended: the scan loop starts again. */
public final class DismissEndAction implements Action {
    public final ScanView scanView;

    public DismissEndAction(ScanView scanView) {
        this.scanView = scanView;
    }

    public void run() {
        this.scanView.startScanAnimation();
    }
}
