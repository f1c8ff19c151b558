package com.oh.app.enter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

/**
 * Custom FrameLayout that provides a callback when layout occurs.
 * Used by EnterActivity as the splash advertisement container view.
 */
public final class SplashAdLayout extends FrameLayout {

    /**
     * Listener invoked after each layout pass.
     */
    public Function1<? super Boolean, Unit> layoutListener;

    /**
     * Constructor used when created from XML.
     *
     * @param context The context
     * @param attrs   The attribute set from XML
     */
    public SplashAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
    }

    /**
     * Called after the view is laid out. Notifies the registered listener.
     *
     * @param changed Whether the layout size or position changed
     * @param left    Left position relative to the parent
     * @param top     Top position relative to the parent
     * @param right   Right position relative to the parent
     * @param bottom  Bottom position relative to the parent
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Function1<? super Boolean, Unit> listener = this.layoutListener;
        if (listener != null) {
            listener.invoke(changed);
        }
    }

    /**
     * Registers a callback to be invoked each time layout occurs.
     *
     * @param listener The callback invoked with the layout change flag
     */
    public final void setLayoutAction(Function1<? super Boolean, Unit> listener) {
        this.layoutListener = listener;
    }
}
