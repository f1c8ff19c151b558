/*
 * Wraps a callback bound to a RecycleBinActivity; invoking it reruns that activity's check-state
 * refresh and returns Unit. onCreate gives one to each date header it builds.
 */
package com.oh.app.modules.recyclebin;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

public final class HeaderRefreshAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        // The receiver passed to the constructor must be a RecycleBinActivity, or this cast fails.
        RecycleBinActivity.callUpdateCheckState((RecycleBinActivity) this.receiver);
        return Unit.INSTANCE;
    }

    public HeaderRefreshAction(Object p1) {
        super(0, p1, RecycleBinActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }
}
