package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.tna.moc.PrefsHolder;

/** Loads an installed app's icon off the main thread for the app-manager list, then shows it in the row. */
public final class AppIconLoader2 extends Lambda<Unit> implements Function0<Unit> {
    public final AppInfoItem item;
    public final AppInfoItem.AppInfoViewHolder holder;

    public AppIconLoader2(AppInfoItem item, AppInfoItem.AppInfoViewHolder holder) {
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        AppInfoItem item = this.item;
        item.icon = PrefsHolder.INSTANCE.getIcon(item.packageName);
        item.handler.post(() -> AppInfoItem.bindContent(item, this.holder));
        return Unit.INSTANCE;
    }
}
