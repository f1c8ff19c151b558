/*
 * Removal callback for the placeholder row that is added when no apps were flagged. It checks its
 * argument and returns, so removing that row leaves itemList and the count unchanged.
 */
package com.oh.app.modules.antivirus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

public final class EmptyItemAction extends Lambda<Unit> implements Function1<AbstractFlexibleItem<?>, Unit> {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final EmptyItemAction INSTANCE = new EmptyItemAction();

    @Override
    public Unit invoke(AbstractFlexibleItem<?> item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public EmptyItemAction() {
        super(1);
    }
}
