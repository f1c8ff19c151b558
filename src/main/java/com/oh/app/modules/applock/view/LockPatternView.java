package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.oh.app.R;

import java.util.ArrayList;

/**
 * The unlock pattern: a 3x3 grid of dots that the user joins by dragging a finger over them. When the
 * finger lifts, the view reports how many dots were joined and the pattern, the indexes of the dots
 * (0 to 8, row by row) in the order they were joined. The callers then show the result with
 * {@link #setDisplayMode(int)}.
 */
public final class LockPatternView extends View {
    /** The drawn pattern was right: it is drawn in green. */
    public static final int DISPLAY_MODE_CORRECT = 2;
    /** The drawn pattern was wrong: it is drawn in red. */
    public static final int DISPLAY_MODE_WRONG = 3;
    /** Drawing as usual, in the line colour. */
    public static final int DISPLAY_MODE_NORMAL = 4;
    /** The drawn pattern joined too few dots: it is drawn in red. */
    public static final int DISPLAY_MODE_TOO_SHORT = 6;

    private static final int GRID_SIZE = 3;

    /** Told when the finger lifts after joining at least one dot. */
    public interface OnGestureFinishListener {
        void onGestureFinished(int pointCount, String pattern);
    }

    private final ArrayList<Integer> selectedDots = new ArrayList<>();
    private final boolean[] dotSelected = new boolean[GRID_SIZE * GRID_SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float selectedDotRadius;
    private final int dotColor;
    private final int correctColor;
    private final int wrongColor;
    private float cellSize;
    private float gridLeft;
    private float gridTop;
    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean inputEnabled = true;
    private boolean pathHidden;
    private int lineColor;
    private int displayMode = DISPLAY_MODE_NORMAL;
    private OnGestureFinishListener gestureFinishListener;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = dp(6f);
        selectedDotRadius = dp(10f);
        dotColor = ContextCompat.getColor(context, R.color.white_40_transparent);
        correctColor = ContextCompat.getColor(context, R.color.primary_green);
        wrongColor = ContextCompat.getColor(context, R.color.primary_red_light);
        lineColor = ContextCompat.getColor(context, R.color.white_color);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(4f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public final void setGestureFinishListener(OnGestureFinishListener listener) {
        gestureFinishListener = listener;
    }

    /** Hides the lines and the joined dots while drawing (a wrong pattern is still shown). */
    public final void setPathHide(boolean hide) {
        pathHidden = hide;
        invalidate();
    }

    /** The colour of the lines and joined dots while drawing as usual. */
    public final void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    /** Whether the view takes touches. */
    public final void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    /** Shows the drawn pattern as right, wrong, too short or as usual (the DISPLAY_MODE_ values). */
    public final void setDisplayMode(int mode) {
        displayMode = mode;
        invalidate();
    }

    /** Removes the drawn pattern and goes back to drawing as usual. */
    public final void clearPattern() {
        selectedDots.clear();
        for (int i = 0; i < dotSelected.length; i++) {
            dotSelected[i] = false;
        }
        drawing = false;
        displayMode = DISPLAY_MODE_NORMAL;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        cellSize = size / GRID_SIZE;
        gridLeft = getPaddingLeft() + (width - size) / 2f;
        gridTop = getPaddingTop() + (height - size) / 2f;
    }

    private float centerX(int dot) {
        return gridLeft + cellSize * (dot % GRID_SIZE + 0.5f);
    }

    private float centerY(int dot) {
        return gridTop + cellSize * (dot / GRID_SIZE + 0.5f);
    }

    /** Joins the dot under the finger, if any is near enough and not joined yet. */
    private void selectDotAt(float x, float y) {
        float hitRadius = cellSize * 0.35f;
        for (int dot = 0; dot < dotSelected.length; dot++) {
            if (dotSelected[dot]) {
                continue;
            }
            float dx = x - centerX(dot);
            float dy = y - centerY(dot);
            if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                dotSelected[dot] = true;
                selectedDots.add(dot);
                return;
            }
        }
    }

    private String patternText() {
        StringBuilder pattern = new StringBuilder();
        for (int dot : selectedDots) {
            pattern.append(dot);
        }
        return pattern.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                touchX = event.getX();
                touchY = event.getY();
                selectDotAt(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    selectDotAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                touchX = event.getX();
                touchY = event.getY();
                selectDotAt(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return false;
                }
                drawing = false;
                invalidate();
                if (!selectedDots.isEmpty() && gestureFinishListener != null) {
                    gestureFinishListener.onGestureFinished(selectedDots.size(), patternText());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean wrong = displayMode == DISPLAY_MODE_WRONG || displayMode == DISPLAY_MODE_TOO_SHORT;
        int color = wrong ? wrongColor : displayMode == DISPLAY_MODE_CORRECT ? correctColor : lineColor;
        boolean showPath = !pathHidden || wrong;
        if (showPath && !selectedDots.isEmpty()) {
            linePaint.setColor(color);
            for (int i = 1; i < selectedDots.size(); i++) {
                int from = selectedDots.get(i - 1);
                int to = selectedDots.get(i);
                canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
            }
            if (drawing) {
                int last = selectedDots.get(selectedDots.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
            }
        }
        for (int dot = 0; dot < dotSelected.length; dot++) {
            boolean joined = showPath && dotSelected[dot];
            dotPaint.setColor(joined ? color : dotColor);
            canvas.drawCircle(centerX(dot), centerY(dot), joined ? selectedDotRadius : dotRadius, dotPaint);
        }
    }
}
