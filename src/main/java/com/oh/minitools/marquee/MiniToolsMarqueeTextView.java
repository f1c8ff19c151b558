/*
 * AppCompatTextView that always reports being focused, so any behavior that checks focus, such as
 * marquee scrolling, acts as if focused.
 */
package com.oh.minitools.marquee;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class MiniToolsMarqueeTextView extends AppCompatTextView {


    public MiniToolsMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 始终视为获得焦点，使跑马灯持续滚动
    @Override
    public boolean isFocused() {
        return true;
    }
}
