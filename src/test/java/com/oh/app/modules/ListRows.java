package com.oh.app.modules;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The screens' lists in the tests: laid out at phone size, so their rows exist to be read and tapped. */
public final class ListRows {
    private ListRows() {
    }

    /** Lays the list out and returns its n-th row. */
    public static View row(RecyclerView list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(n);
    }
}
