/*
 * Maps an animation fraction to a point between a start and an end PointF, blending in the two
 * control points fixed at construction. X and Y are computed separately with the same weights, and
 * each call returns a new PointF.
 */
package nc.renaelcrepus.accessibility;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

// Cubic Bezier curve from the start value through two control points to the end value
public final class BezierEvaluator implements TypeEvaluator {

    public final PointF controlPoint1;
    public final PointF controlPoint2;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // The casts need the animator to pass PointF values; any other type throws
        // ClassCastException.
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        PointF control1 = this.controlPoint1;
        PointF control2 = this.controlPoint2;
        PointF result = new PointF();
        float inverse = 1 - fraction;
        // At fraction 0 the inverse is 1, so this start term equals start.x; at fraction 1 it is
        // 0, and only end.x times 1 is added below.
        float startX = start.x * inverse * inverse * inverse;
        float three = 3;
        float firstX = MathOps.productPlus(control1.x, three, fraction, inverse, inverse, startX);
        float secondX = MathOps.productPlus(control2.x, three, fraction, fraction, inverse, firstX);
        result.x = end.x * fraction * fraction * fraction + secondX;
        float startY = start.y * inverse * inverse * inverse;
        float firstY = MathOps.productPlus(control1.y, three, fraction, inverse, inverse, startY);
        float secondY = MathOps.productPlus(three, control2.y, fraction, fraction, inverse, firstY);
        result.y = end.y * fraction * fraction * fraction + secondY;
        return result;
    }

    public BezierEvaluator(PointF pointF, PointF pointF2) {
        this.controlPoint1 = pointF;
        this.controlPoint2 = pointF2;
    }
}
