/*
 * Moves a PointF along a quadratic Bezier curve from the animation's start value to its end value.
 * The curve bends toward the control point fixed at construction, and each call returns a newly
 * allocated PointF.
 */
package nc.renaelcrepus.accessibility;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class BezierEvaluator2 implements TypeEvaluator {
    public final PointF controlPoint;

    public BezierEvaluator2(PointF pointF) {
        Preconditions.checkParameterIsNotNull(pointF, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.controlPoint = pointF;
    }

    // Quadratic Bezier point between start and end, bent towards the control point
    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        PointF pointF = (PointF) obj;
        PointF pointF2 = (PointF) obj2;
        Preconditions.checkParameterIsNotNull(pointF, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(pointF2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PointF pointF3 = this.controlPoint;
        PointF pointF4 = new PointF();
        // With f = 0.5, inverse is 0.5, inverseSquared 0.25, cross 0.5 and f2 0.25. Start (0,0),
        // control (10,10) and end (20,0) then give (10,5). The three weights always sum to 1, so f
        // = 0 returns the start point and f = 1 returns the end point.
        float inverse = 1 - f;
        float inverseSquared = inverse * inverse;
        float cross = 2 * f * inverse;
        float f2 = f * f;
        pointF4.x = (pointF2.x * f2) + ((pointF3.x * cross) + (pointF.x * inverseSquared));
        pointF4.y = (f2 * pointF2.y) + ((cross * pointF3.y) + (inverseSquared * pointF.y));
        return pointF4;
    }
}
