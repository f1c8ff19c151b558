package nc.renaelcrepus.accessibility;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** When one infected app of the "fix all" run is done, asks to uninstall the next one. */
public final class NextItemCallback extends Lambda<Unit> implements Function0<Unit> {
    public final List<VirusItem> items;
    public final int index;

    public NextItemCallback(List<VirusItem> items, int index) {
        super(0);
        this.items = items;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        VirusItem next = this.items.get(this.index + 1);
        next.isProcessing = true;
        ResultPageHelper.openUrl(next.host, next.packageName);
        return Unit.INSTANCE;
    }
}
