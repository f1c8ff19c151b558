package com.oh.app.modules.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oh.app.R;

/**
 * The PIN keypad: the digit keys 1 to 9 and 0 and a delete key, in four rows. A tap on a digit
 * reports the digit, a tap on delete reports {@link #KEY_DELETE}.
 */
public final class PINKeyboardView extends TableLayout {
    /** Reported for the delete key. */
    public static final int KEY_DELETE = -1;
    private static final int NO_KEY = -2;

    private static final int[][] KEY_ROWS = {
            {1, 2, 3},
            {4, 5, 6},
            {7, 8, 9},
            {NO_KEY, 0, KEY_DELETE},
    };

    /** Told of each key tapped while the keypad is touchable. */
    public interface OnKeyboardClickListener {
        void onKeyboardClick(int key);
    }

    private OnKeyboardClickListener keyboardClickListener;
    private boolean touchable = true;

    public PINKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStretchAllColumns(true);
        int keyHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, getResources().getDisplayMetrics()));
        int textColor = ContextCompat.getColor(context, R.color.white_color);
        for (int[] keys : KEY_ROWS) {
            TableRow row = new TableRow(context);
            for (int key : keys) {
                View keyView;
                if (key == NO_KEY) {
                    keyView = new View(context);
                } else {
                    TextView keyText = new TextView(context);
                    keyText.setGravity(Gravity.CENTER);
                    keyText.setTextColor(textColor);
                    if (key == KEY_DELETE) {
                        keyText.setText(R.string.h8_pin_keyboard_delete);
                        keyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    } else {
                        keyText.setText(String.valueOf(key));
                        keyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
                    }
                    keyText.setOnClickListener(v -> onKeyClicked(key));
                    keyView = keyText;
                }
                row.addView(keyView, new TableRow.LayoutParams(0, keyHeight, 1f));
            }
            addView(row);
        }
    }

    public final void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        keyboardClickListener = listener;
    }

    /** Whether taps on the keys are reported. */
    public final void setTouchable(boolean enabled) {
        touchable = enabled;
    }

    private void onKeyClicked(int key) {
        if (touchable && keyboardClickListener != null) {
            keyboardClickListener.onKeyboardClick(key);
        }
    }
}
