package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.oh.app.R;

/**
 * The row of dots above the PIN keypad, one per digit of the PIN, filled as the digits are typed.
 * When the last digit is typed it reports the PIN; the callers then show the result with
 * {@link #setState(int)}. A digit typed while a result is shown starts a new PIN.
 */
public final class PINIndicatorView extends LinearLayout {
    /** Digits of a PIN. */
    public static final int PIN_LENGTH = 4;
    /** Typing: the typed digits are filled in white. */
    public static final int STATE_NORMAL = 1;
    /** The PIN was right: all dots green. */
    public static final int STATE_CORRECT = 2;
    /** The PIN was wrong: all dots red. */
    public static final int STATE_WRONG = 3;
    /** The PIN was taken: all dots filled in white. */
    public static final int STATE_COMPLETED = 5;

    /** Told when the last digit of the PIN is typed. */
    public interface OnPINFinishedListener {
        void onPINFinished(String pin);
    }

    private final StringBuilder digits = new StringBuilder();
    private final View[] dots = new View[PIN_LENGTH];
    private final int strokeWidth;
    private final int emptyColor;
    private final int filledColor;
    private final int correctColor;
    private final int wrongColor;
    private int state = STATE_NORMAL;
    private OnPINFinishedListener pinFinishedListener;

    public PINIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        strokeWidth = dp(1.5f);
        emptyColor = ContextCompat.getColor(context, R.color.white_60_transparent);
        filledColor = ContextCompat.getColor(context, R.color.white_color);
        correctColor = ContextCompat.getColor(context, R.color.primary_green);
        wrongColor = ContextCompat.getColor(context, R.color.primary_red_light);
        int size = dp(14f);
        int margin = dp(10f);
        for (int i = 0; i < PIN_LENGTH; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
            dots[i] = dot;
        }
        updateDots();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public final void setOnPINFinishedListener(OnPINFinishedListener listener) {
        pinFinishedListener = listener;
    }

    /** Adds a typed digit; the last one reports the PIN. */
    public final void addDigit(int digit) {
        if (state != STATE_NORMAL) {
            reset();
        }
        if (digits.length() >= PIN_LENGTH) {
            return;
        }
        digits.append(digit);
        updateDots();
        if (digits.length() == PIN_LENGTH && pinFinishedListener != null) {
            pinFinishedListener.onPINFinished(digits.toString());
        }
    }

    /** Removes the last typed digit; while a result is shown, removes them all. */
    public final void removeLastDigit() {
        if (state != STATE_NORMAL) {
            reset();
            return;
        }
        if (digits.length() > 0) {
            digits.deleteCharAt(digits.length() - 1);
            updateDots();
        }
    }

    /** Shows the typed PIN as right, wrong or taken (the STATE_ values). */
    public final void setState(int newState) {
        state = newState;
        updateDots();
    }

    /** Removes the typed digits and goes back to typing. */
    public final void reset() {
        digits.setLength(0);
        state = STATE_NORMAL;
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < PIN_LENGTH; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            if (state == STATE_CORRECT) {
                shape.setColor(correctColor);
            } else if (state == STATE_WRONG) {
                shape.setColor(wrongColor);
            } else if (state == STATE_COMPLETED || i < digits.length()) {
                shape.setColor(filledColor);
            } else {
                shape.setStroke(strokeWidth, emptyColor);
            }
            dots[i].setBackground(shape);
        }
    }
}
