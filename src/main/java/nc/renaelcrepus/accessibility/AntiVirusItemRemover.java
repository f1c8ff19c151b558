/*
 * Callback object applied to one list item. It removes the item from the captured activity's
 * itemList, then passes it to the activity's static removeItemAndUpdateCount, and finally runs the
 * supplied progress callback. All three steps run on every call, in that order.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public final class AntiVirusItemRemover extends Lambda<Unit> implements Function1<AbstractFlexibleItem<?>, Unit> {
    public final AntiVirusDetailActivity $tmp0;
    public final Function0<Unit> $updateProgress;

    /**
     * Both captured values are held for the object's lifetime. The arity passed to the Lambda base
     * is 1, matching invoke's single argument.
     */
    public AntiVirusItemRemover(AntiVirusDetailActivity antiVirusDetailActivity, Function0<Unit> function0) {
        super(1);
        this.$tmp0 = antiVirusDetailActivity;
        this.$updateProgress = function0;
    }

    @Override
    public Unit invoke(AbstractFlexibleItem<?> baseItem) {
        Intrinsics.checkNotNullParameter(baseItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The item leaves itemList before the count update and the progress callback run, so both
        // of those see the list without it.
        this.$tmp0.itemList.remove(baseItem);
        AntiVirusDetailActivity.removeItemAndUpdateCount(this.$tmp0, baseItem);
        this.$updateProgress.invoke();
        return Unit.INSTANCE;
    }
}
