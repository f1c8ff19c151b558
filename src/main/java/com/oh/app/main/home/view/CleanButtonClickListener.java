package com.oh.app.main.home.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Clean-button callback that JunkView hands to its ScanView: runs the callback given to JunkView. */
public final class CleanButtonClickListener extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> onClickListener;

    public CleanButtonClickListener(Function0<Unit> onClickListener) {
        super(0);
        this.onClickListener = onClickListener;
    }

    @Override
    public Unit invoke() {
        this.onClickListener.invoke();
        return Unit.INSTANCE;
    }
}
