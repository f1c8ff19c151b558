package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** When the last infected app of the "fix all" run is done, the detail page moves on to its result. */
public final class ScanFinishCallback extends Lambda<Unit> implements Function0<Unit> {
    public final ResultFlow resultFlow;

    public ScanFinishCallback(ResultFlow resultFlow) {
        super(0);
        this.resultFlow = resultFlow;
    }

    @Override
    public Unit invoke() {
        this.resultFlow.show();
        return Unit.INSTANCE;
    }
}
