package com.oh.minitools.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.oh.minitools.R;

import nc.renaelcrepus.accessibility.ScaleTickIterator;
import nc.renaelcrepus.accessibility.StringDecoder;

public class RulerView extends View {
  
  public int backgroundColor, scaleColor, labelColor, pointerColor;
  public float labelTextSize, guideTextSize, scaleBaseLength, scaleStrokeWidth;
  public float pointerRadius, pointerStrokeWidth;
  public String defaultLabel;
  public SparseArray<PointF> touchPoints;
  public Paint scalePaint, labelPaint, backgroundPaint, pointerPaint;
  public DisplayMetrics displayMetrics;
  public UnitScale unitScale;
  
  
  public int getUnitType() {
    return unitScale.unitType;
  }
  
  public RulerView(Context context, AttributeSet attrs) {
    super(context, attrs, 0,0);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView, 0, 0);
  
    guideTextSize = a.getDimension(R.styleable.RulerView_guideScaleTextSize, 40);
    scaleStrokeWidth = a.getDimension(R.styleable.RulerView_graduatedScaleWidth, 8);
    scaleBaseLength = a.getDimension(R.styleable.RulerView_graduatedScaleBaseLength, 100);
    
    scaleColor = a.getColor(R.styleable.RulerView_scaleColor, 0xFF03070A);
  
    labelTextSize = a.getDimension(R.styleable.RulerView_labelTextSize, 60);
    defaultLabel = a.getString(R.styleable.RulerView_defaultLabelText);
    if (defaultLabel == null) {
      defaultLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    labelColor = a.getColor(R.styleable.RulerView_labelColor, 0xFF03070A);
  
    backgroundColor = a.getColor(R.styleable.RulerView_backgroundColor, 0xFFFACC31);
    
    pointerColor = a.getColor(R.styleable.RulerView_pointerColor, 0xFF03070A);
    pointerRadius = a.getDimension(R.styleable.RulerView_pointerRadius, 60);
    pointerStrokeWidth = a.getDimension(R.styleable.RulerView_pointerStrokeWidth, 8);
  
  
    displayMetrics = getResources().getDisplayMetrics();
    unitScale = new UnitScale(displayMetrics.ydpi);
    int unitType = a.getInt(R.styleable.RulerView_unit, 0);
    if (unitType == 0 || unitType == 1) {
      unitScale.unitType = unitType;
    }
    
    a.recycle();
  
    touchPoints = new SparseArray<>();
  
    scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    scalePaint.setStrokeWidth(scaleStrokeWidth);
    scalePaint.setTextSize(guideTextSize);
    scalePaint.setColor(scaleColor);
  
    labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setTextSize(labelTextSize);
    labelPaint.setColor(labelColor);
  
    backgroundPaint = new Paint();
    backgroundPaint.setColor(backgroundColor);
  
    pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pointerPaint.setColor(pointerColor);
    pointerPaint.setStrokeWidth(pointerStrokeWidth);
    pointerPaint.setStyle(Paint.Style.STROKE);
  }
  
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    int paddingTop = getPaddingTop();
    int paddingLeft = getPaddingLeft();
  
    // Draw background
    canvas.drawPaint(backgroundPaint);
  
  
    // Draw the base scale
    ScaleTickIterator ticks = new ScaleTickIterator(unitScale, height - paddingTop);
    while (ticks.hasNext()) {
      UnitScale.ScaleTick tick = (UnitScale.ScaleTick) ticks.next();
      float note = width - tick.length * scaleBaseLength;
      float s = tick.offset + paddingTop;
      canvas.drawLine(note, s, width, s, scalePaint);
      if (tick.value % 1 == 0) {
        String str = "" + (int) tick.value;
        canvas.save();
        canvas.translate(note - guideTextSize, s - scalePaint.measureText(str) / 2);
        canvas.rotate(90);
        canvas.drawText(str, 0, 0, scalePaint);
        canvas.restore();
      }
    }
    
    PointF end, start;
    start = end = null;
    for (int i = 0, length = touchPoints.size(); i < length; i++) {
      PointF point = touchPoints.valueAt(i);
      if (end == null || end.y < point.y) {
        end = point;
      }
      if (start == null || start.y > point.y) {
        start = point;
      }
      canvas.drawArc(point.x - pointerRadius, point.y - pointerRadius, point.x + pointerRadius, point.y + pointerRadius, 0, 360, false, pointerPaint);
    }
    if (end != null) {
      canvas.drawLine(end.x + pointerRadius, end.y, width, end.y, pointerPaint);
      canvas.drawLine(start.x + pointerRadius, start.y, width, start.y, pointerPaint);
    }
  
    String label = defaultLabel;
    if (end != null) {
      float distance = Math.abs(end.y - start.y);
      float value = distance / unitScale.getPixelsPerUnit();
      String unitSymbol = "";
      switch (unitScale.unitType) {
        case 1:
          unitSymbol = StringDecoder.decode(new byte[]{}, new byte[]{});
          break;
        case 0:
          unitSymbol = (value > 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
          break;
      }
      label = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value, unitSymbol);
    }
  
    canvas.drawText(label, paddingLeft, paddingTop + labelTextSize + 130, labelPaint);
  
  }
  
  
  public void setUnitType(int unitType) {
    unitScale.unitType = unitType;
    invalidate();
  }
  
  private static final int DEFAULT_MINIMUM_DIMENSION = 200;
  @Override
  public int getSuggestedMinimumHeight() {
    return DEFAULT_MINIMUM_DIMENSION;
  }
  
  @Override
  public int getSuggestedMinimumWidth() {
    return DEFAULT_MINIMUM_DIMENSION;
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int minw = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
    int w = Math.max(minw, MeasureSpec.getSize(widthMeasureSpec));
  
    int minh = getPaddingBottom() + getPaddingTop() + getSuggestedMinimumHeight();
    int h = Math.max(minh, MeasureSpec.getSize(heightMeasureSpec));
  
    setMeasuredDimension(w, h);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int index = event.getActionIndex();
    int pointerId = event.getPointerId(index);
    int action = event.getActionMasked();
  
    switch (action) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN: {
        PointF f = new PointF(event.getX(index), event.getY(index));
        touchPoints.put(pointerId, f);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        for (int size = event.getPointerCount(), i = 0; i < size; i++) {
          PointF point = touchPoints.get(event.getPointerId(i));
          if (point != null) {
            point.x = event.getX(i);
            point.y = event.getY(i);
          }
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_CANCEL: {
        touchPoints.remove(pointerId);
        break;
      }
    }
    
  
    invalidate();
    return true;
  }


  public class UnitScale {
    // 0: inch, 1: centimeter
    public int unitType = 1;
    public float dpi;
    
    public UnitScale(float dpi) {
      this.dpi = dpi;
    }
    
    public class ScaleTick {
      public int offset;
      public float length;
      public float value;
    }
    
    
    public float getPixelsPerUnit() {
      float pixels = 0;
      switch (unitType) {
        case 0:
          pixels = dpi;
          break;
        case 1:
          pixels = dpi / 2.54f;
          break;
    }
      return pixels;
    }
    
  }

}
