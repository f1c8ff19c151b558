package com.oh.app.modules.recyclebin;

import nc.renaelcrepus.accessibility.Callback;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.dp1;
import nc.renaelcrepus.accessibility.jr1;

public final class HeaderRefreshAction extends jr1 implements Callback<dp1> {
    @Override
    public Object invoke() {
        RecycleBinActivity.callUpdateCheckState((RecycleBinActivity) this.ㅛ);
        return dp1.㦡;
    }

    public HeaderRefreshAction(Object p1) {
        super(0, p1, RecycleBinActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }
}
