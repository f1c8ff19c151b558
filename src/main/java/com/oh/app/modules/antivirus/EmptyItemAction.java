package com.oh.app.modules.antivirus;

import nc.renaelcrepus.accessibility.BaseItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

public final class EmptyItemAction extends Lambda<Unit> implements Function1<BaseItem<?>, Unit> {
    public static final EmptyItemAction INSTANCE = new EmptyItemAction();

    @Override
    public Unit invoke(BaseItem<?> item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public EmptyItemAction() {
        super(1);
    }
}
