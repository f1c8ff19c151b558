/*
 * Interpolates a PointF along a cubic Bezier curve for property animation. The animator passes
 * progress and the start and end points to evaluate, and the two control points fixed at
 * construction shape the path between them.
 */
package nc.renaelcrepus.accessibility;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class BezierPointEvaluator implements TypeEvaluator {
   public final PointF controlPoint1;
   public final PointF controlPoint2;

   // cubic Bezier curve from start to end through the two control points
   @Override
   public Object evaluate(float progress, Object startValue, Object endValue) {
      // The casts throw ClassCastException if the animator supplies anything other than PointF
      // values.
      PointF start = (PointF)startValue;
      PointF end = (PointF)endValue;
      Preconditions.checkNotNull(start, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(end, StringDecoder.decode(new byte[]{}, new byte[]{}));
      PointF control1 = this.controlPoint1;
      PointF control2 = this.controlPoint2;
      // Each call allocates a new PointF, so a point handed back to the animator is never reused
      // by a later frame.
      PointF result = new PointF();
      // Each coordinate is the sum of four weighted terms. At progress 0.5, inverse is also 0.5,
      // so the start term and the end term each carry a weight of 0.125 (0.5 cubed).
      float inverse = 1 - progress;
      float startX = start.x * inverse * inverse * inverse;
      float three = 3;
      float withControl1X = MathOps.productPlus(control1.x, three, progress, inverse, inverse, startX);
      float withControl2X = MathOps.productPlus(control2.x, three, progress, progress, inverse, withControl1X);
      result.x = end.x * progress * progress * progress + withControl2X;
      float startY = start.y * inverse * inverse * inverse;
      float withControl1Y = MathOps.productPlus(control1.y, three, progress, inverse, inverse, startY);
      float withControl2Y = MathOps.productPlus(three, control2.y, progress, progress, inverse, withControl1Y);
      result.y = end.y * progress * progress * progress + withControl2Y;
      return result;
   }

   public BezierPointEvaluator(PointF controlPoint1, PointF controlPoint2) {
      super();
      Preconditions.checkNotNull(controlPoint1, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(controlPoint2, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.controlPoint1 = controlPoint1;
      this.controlPoint2 = controlPoint2;
   }
}
