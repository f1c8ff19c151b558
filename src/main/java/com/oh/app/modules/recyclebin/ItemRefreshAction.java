package com.oh.app.modules.recyclebin;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.jr1;
import kotlin.Unit;

public final class ItemRefreshAction extends jr1 implements Function0<Unit> {
    @Override
    public Object invoke() {
        RecycleBinActivity.callUpdateCheckState((RecycleBinActivity) this.ㅛ);
        return Unit.INSTANCE;
    }

    public ItemRefreshAction(Object p1) {
        super(0, p1, RecycleBinActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }
}
