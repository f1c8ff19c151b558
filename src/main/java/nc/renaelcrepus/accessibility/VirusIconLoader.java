package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nc.renaelcrepus.tna.moc.PrefsHolder;

/** Loads the icon and label of an ignored app off the main thread, then shows them in its row. */
public final class VirusIconLoader extends Lambda<Unit> implements Function0<Unit> {
    public final VirusIgnoreItem item;
    public final VirusIgnoreItem.ViewHolder holder;

    public VirusIconLoader(VirusIgnoreItem item, VirusIgnoreItem.ViewHolder holder) {
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        this.item.icon = PrefsHolder.INSTANCE.getIcon(this.item.path);
        this.item.label = PrefsHolder.INSTANCE.getAppLabel(this.item.path);
        this.item.handler.post(() -> VirusIgnoreItem.updateIcon(this.item, this.holder));
        return Unit.INSTANCE;
    }
}
