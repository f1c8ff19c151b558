/*
 * Draws a circular level: a rule ring of bubbleRuleRadius and a limit ring of limitRadius around
 * centerPoint, plus a filled bubble placed by setPitchAndRoll from two angles in radians. The
 * constructor reads colors and sizes from the LevelView styleable attributes and builds three
 * paints. onMeasure sets centerPoint, which both setPitchAndRoll and isOutsideLimit measure
 * against. setPitchAndRoll clamps the bubble inside the limit ring, flags it as centered near the
 * middle, and invalidates. onDraw then recolors the bubble and ring and vibrates while centered.
 */
package com.oh.minitools.levelmeter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.oh.minitools.R;

import nc.renaelcrepus.accessibility.StringDecoder;

public class LevelView extends View {

    /**
     * Stays null until the first setPitchAndRoll call, so onDraw draws only the two rings before
     * any angle arrives.
     */
    public PointF bubblePosition;

    public float limitRadius = 0;
    public float bubbleRadius;

    public PointF centerPoint = new PointF();

    public Paint bubblePaint;
    public Paint limitPaint;
    public Paint bubbleRulePaint;

    public Vibrator vibrator;

    public int horizontalColor;
    public int bubbleColor;
    public int limitColor;
    public int bubbleRuleColor;

    public float limitCircleWidth;
    public float bubbleRuleWidth;
    public float bubbleRuleRadius;

    /**
     * Both are in radians as passed to setPitchAndRoll; -90 is only the value before the first
     * call.
     */
    public double pitchAngle = -90;
    public double rollAngle = -90;

    /**
     * Recomputed on each setPitchAndRoll call and read by onDraw for color and vibration.
     */
    public boolean isCentered = false;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LevelView, 0, 0);
        // Each attribute falls back to the field's current value, which is 0 for all of them here,
        // so a missing attribute leaves a zero color or size.
        bubbleRuleColor = typedArray.getColor(R.styleable.LevelView_bubbleRuleColor, bubbleRuleColor);
        bubbleColor = typedArray.getColor(R.styleable.LevelView_bubbleColor, bubbleColor);
        limitColor = typedArray.getColor(R.styleable.LevelView_limitColor, limitColor);
        horizontalColor = typedArray.getColor(R.styleable.LevelView_horizontalColor, horizontalColor);
        limitRadius = typedArray.getDimension(R.styleable.LevelView_limitRadius, limitRadius);
        bubbleRadius = typedArray.getDimension(R.styleable.LevelView_bubbleRadius, bubbleRadius);
        limitCircleWidth = typedArray.getDimension(R.styleable.LevelView_limitCircleWidth, limitCircleWidth);
        bubbleRuleWidth = typedArray.getDimension(R.styleable.LevelView_bubbleRuleWidth, bubbleRuleWidth);
        bubbleRuleRadius = typedArray.getDimension(R.styleable.LevelView_bubbleRuleRadius, bubbleRuleRadius);
        typedArray.recycle();
        bubblePaint = new Paint();
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);
        limitPaint = new Paint();
        limitPaint.setStyle(Paint.Style.STROKE);
        limitPaint.setColor(limitColor);
        limitPaint.setStrokeWidth(limitCircleWidth);
        limitPaint.setAntiAlias(true);
        bubbleRulePaint = new Paint();
        bubbleRulePaint.setColor(bubbleRuleColor);
        bubbleRulePaint.setStyle(Paint.Style.STROKE);
        bubbleRulePaint.setStrokeWidth(bubbleRuleWidth);
        bubbleRulePaint.setAntiAlias(true);

        vibrator = (Vibrator) getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every redraw while centered vibrates for 10 ms, and every setPitchAndRoll call triggers
        // a redraw, so the buzz repeats with each sensor update that keeps the bubble centered.
        if (isCentered) {
            vibrator.vibrate(10);
        }
        // The bubble and the limit ring both switch to horizontalColor while centered; the rule
        // ring always keeps bubbleRuleColor.
        bubblePaint.setColor(isCentered ? horizontalColor : bubbleColor);
        limitPaint.setColor(isCentered ? horizontalColor : limitColor);
        canvas.drawCircle(centerPoint.x, centerPoint.y, bubbleRuleRadius, bubbleRulePaint);
        canvas.drawCircle(centerPoint.x, centerPoint.y, limitRadius, limitPaint);
        if (null != bubblePosition) {
            canvas.drawCircle(bubblePosition.x, bubblePosition.y, bubbleRadius, bubblePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilding each spec with UNSPECIFIED mode keeps its size bits, so this is half the
        // smaller offered dimension. For example, 600 by 900 puts the center at (300, 300).
        int width = Math.min(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED)) / 2;
        centerPoint.set(width, width);

    }

    public double getPitchAngle() {
        return pitchAngle;
    }

    public double getRollAngle() {
        return rollAngle;
    }

    /**
     * 设置水平仪相对于水平方向上所成的俯仰（x轴）和横滚（y轴）角度
     *
     * @param x （横滚）弧度
     * @param y （俯仰）弧度
     */
    public void setPitchAndRoll(double x, double y) {
        // x is stored as the roll and y as the pitch.
        pitchAngle = y;
        rollAngle = x;
        // The bubble's center may travel at most limitRadius - bubbleRadius from centerPoint, so
        // the whole bubble stays inside the limit ring.
        float radius = limitRadius - bubbleRadius;
        // This is pixels per radian: 90 degrees of tilt maps to a full limitRadius of travel. With
        // limitRadius 150, degreetom is about 95.5, so x = 0.2 gives xx = -19.1 and the bubble
        // sits 19.1 px right of center.
        double degreetom = limitRadius / Math.toRadians(90f);
        double xx = -(x * degreetom);
        double yy = -(y * degreetom);
        bubblePosition = new PointF((float) (centerPoint.x - xx), (float) (centerPoint.y - yy));
        if (isOutsideLimit(bubblePosition, radius)) {
            // Clamping keeps the direction from the center and moves the bubble onto the circle of
            // radius radius. For example, with limitRadius 150 and bubbleRadius 20, an offset of
            // (200, 0) gives sita 0 and lands at center plus (130, 0). Adding 2π to a negative
            // angle leaves cos and sin unchanged.
            double sita = Math.atan2((bubblePosition.y - centerPoint.y), (bubblePosition.x - centerPoint.x));
            if (sita < 0) {
                sita += Math.PI * 2;
            }
            float cosx = (float) (centerPoint.x + Math.cos(sita) * radius);
            float siny = (float) (centerPoint.y + Math.sin(sita) * radius);
            bubblePosition.set(cosx, siny);
        }
        // 气泡居中时触发震动
        if (bubblePosition != null) {
            // Both offsets must be under 3 px. With limitRadius 150 that means less than about
            // 0.031 rad, roughly 1.8 degrees, of tilt on each axis.
            isCentered = (Math.abs(bubblePosition.x - centerPoint.x) < 3 && Math.abs(bubblePosition.y - centerPoint.y) < 3);
        }
        // Schedules onDraw, which repaints and vibrates according to isCentered.
        invalidate();
    }

    /**
     * point 点是否超出指定半径
     */
    public final boolean isOutsideLimit(PointF point, float radius) {
        // vy is computed with the opposite sign to vx, which has no effect because only squares
        // are summed. Comparing squared distances avoids a square root, and a point exactly on the
        // circle counts as inside.
        float vx = (point.x - centerPoint.x);
        float vy = (centerPoint.y - point.y);
        float postradius = vx * vx + vy * vy;
        return postradius - radius * radius > 0;
    }
}
