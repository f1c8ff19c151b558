/*
 * Draws a filled, anti-aliased white circle centred in the view.
 */
package com.oh.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class CircleView extends View {
   // Anti-aliased paint
   public final Paint paint = new Paint(1);

   public final Paint getPaint() {
      return this.paint;
   }

   @Override
   public void onDraw(Canvas canvas) {
      Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
      CircleView.super.onDraw(canvas);
      float width = (float)this.getWidth();
      float height = (float)this.getHeight();
      // The radius comes from the width alone. A 100 x 60 view gives centre (50, 30) and radius
      // 50, so the top and bottom are clipped unless the view is at least as tall as it is wide.
      float diameter = (float)this.getWidth();
      canvas.drawCircle(width / (float)2, height / (float)2, diameter / (float)2, this.paint);
   }

   public CircleView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      new LinkedHashMap<>();
      // -1 is 0xFFFFFFFF, opaque white.
      this.paint.setColor(-1);
   }

}
