package nc.renaelcrepus.accessibility;

import com.oh.app.main.home.view.ScanView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Runs when the scan view's dismiss fade has ended: the scan loop starts again. */
public final class DismissEndAction extends Lambda<Unit> implements Function0<Unit> {
    public final ScanView scanView;

    public DismissEndAction(ScanView scanView) {
        super(0);
        this.scanView = scanView;
    }

    @Override
    public Unit invoke() {
        this.scanView.startScanAnimation();
        return Unit.INSTANCE;
    }
}
