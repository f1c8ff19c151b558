package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nc.renaelcrepus.tna.moc.PrefsHolder;

/** Loads the icon and label of an ignore-list app off the main thread, then shows them in its row. */
public final class IconLoadTask extends Lambda<Unit> implements Function0<Unit> {
    public final IgnoreListItem item;
    public final IgnoreListItem.IgnoreViewHolder holder;

    public IconLoadTask(IgnoreListItem item, IgnoreListItem.IgnoreViewHolder holder) {
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        this.item.icon = PrefsHolder.INSTANCE.getIcon(this.item.key);
        this.item.title = PrefsHolder.INSTANCE.getAppLabel(this.item.key);
        this.item.handler.post(() -> IgnoreListItem.refreshView(this.item, this.holder));
        return Unit.INSTANCE;
    }
}
