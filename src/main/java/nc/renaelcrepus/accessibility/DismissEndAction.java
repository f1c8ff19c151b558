package nc.renaelcrepus.accessibility;

import com.oh.app.main.home.view.ScanView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs when the scan view's dismiss fade has ended: the scan loop starts again. */
public final class DismissEndAction implements Function0<Unit> {
    public final ScanView scanView;

    public DismissEndAction(ScanView scanView) {
        this.scanView = scanView;
    }

    public Unit invoke() {
        this.scanView.startScanAnimation();
        return Unit.INSTANCE;
    }
}
