package com.oh.app.modules.antivirus;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.Callback2;
import nc.renaelcrepus.accessibility.LambdaBase;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.Unit;

public final class EmptyItemAction extends LambdaBase implements Callback2<AbstractFlexibleItem<?>, Unit> {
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
