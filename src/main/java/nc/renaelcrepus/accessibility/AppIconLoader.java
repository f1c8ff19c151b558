package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.tna.moc.PrefsHolder;

/** Loads the icon of a junk list's app group off the main thread, then shows it in the row. */
public final class AppIconLoader extends Lambda<Unit> implements Function0<Unit> {
    public final JunkAppGroup group;
    public final JunkAppGroup.ViewHolder holder;

    public AppIconLoader(JunkAppGroup group, JunkAppGroup.ViewHolder holder) {
        super(0);
        this.group = group;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        JunkAppGroup group = this.group;
        group.icon = PrefsHolder.INSTANCE.getIcon(group.name);
        group.handler.post(() -> JunkAppGroup.updateIcon(group, this.holder));
        return Unit.INSTANCE;
    }
}
