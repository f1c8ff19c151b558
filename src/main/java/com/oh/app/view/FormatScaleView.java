/*
 * Shows one of three values in a large-number-plus-unit layout: a size, a temperature in degrees,
 * or a duration as hours and minutes. The fields size, degree and saveTime start at -1, meaning
 * unset. Each setter stores one of them and calls updateDisplay, which checks them in a fixed
 * order: a non-negative size wins over degree, and degree wins over saveTime. Setting one value
 * does not clear the others. The constructor inflates the child layout, binds its views and
 * applies colors and text sizes from XML attributes before the first draw.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;
import java.util.List;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;

public final class FormatScaleView extends RelativeLayout {
   /**
    * Holds the hour and minute labels; it is visible only when a duration is shown.
    */
   public View dateUnitContent;
   /**
    * Any negative value means no degree; a set value is shown with the centigrade unit string.
    */
   public int degree;
   public TextView hourLabel;
   public TextView minuteLabel;
   /**
    * Holds the number and unit labels; it is visible for size, degree and the empty state, and
    * hidden for a duration.
    */
   public View rightUnitContent;
   /**
    * Duration in milliseconds; a negative value means unset.
    */
   public long saveTime;
   /**
    * Value passed to SizeFormatter; a negative value means unset, and a set value has top
    * priority.
    */
   public long size;
   public TextView sizeLabel;
   public TextView unitLabel;

   public FormatScaleView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      new LinkedHashMap<>();
      this.size = -1L;
      this.degree = -1;
      this.saveTime = -1L;
      // Inflation attaches the layout to this view, so the lookups below search its children; each
      // id must be present or its check fails.
      View root = LayoutInflater.from(context).inflate(R.layout.format_size_view, this, true);
      View found = root.findViewById(R.id.right_unit_content);
      Preconditions.checkNotNullView(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.rightUnitContent = found;
      found = root.findViewById(R.id.size_label);
      Preconditions.checkNotNullView(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.sizeLabel = (TextView)found;
      found = root.findViewById(R.id.unit_label);
      Preconditions.checkNotNullView(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.unitLabel = (TextView)found;
      found = root.findViewById(R.id.date_unit_content);
      Preconditions.checkNotNullView(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.dateUnitContent = found;
      found = root.findViewById(R.id.hourLabel);
      Preconditions.checkNotNullView(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.hourLabel = (TextView)found;
      found = root.findViewById(R.id.minuteLabel);
      Preconditions.checkNotNullView(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.minuteLabel = (TextView)found;
      // Defaults used without attributes: color -1, which is opaque white as an ARGB int, number
      // size 80 and unit size 16.
      int numColor = -1;
      int unitColor = -1;
      float numSize = 80.0F;
      float unitSize = 16.0F;
      if(attrs != null) {
         float density = context.getResources().getDisplayMetrics().density;
         TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormatScaleView);
         numColor = array.getColor(R.styleable.FormatScaleView_num_color, -1);
         unitColor = array.getColor(R.styleable.FormatScaleView_unit_color, -1);
         // getDimension returns pixels, so dividing by density gives the value handed to
         // setTextSize, which treats it as scaled pixels. For example, 96px at density 3 gives 32,
         // and the default works out to 80.
         numSize = array.getDimension(R.styleable.FormatScaleView_num_size, density * 80.0F) / density;
         unitSize = array.getDimension(R.styleable.FormatScaleView_unit_size, density * 16.0F) / density;
         // The TypedArray must be recycled after the last read.
         array.recycle();
      }

      TextView label = this.sizeLabel;
      if(label == null) {
         Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      label.setTextColor(numColor);
      label = this.sizeLabel;
      if(label == null) {
         Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      label.setTextSize(numSize);
      label = this.unitLabel;
      if(label == null) {
         Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      label.setTextColor(unitColor);
      label = this.unitLabel;
      if(label == null) {
         Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      label.setTextSize(unitSize);
      // Draws the initial state; with all three values unset this takes the empty or edit-mode
      // branch.
      this.updateDisplay();
   }

   /**
    * Picks a branch by the first non-negative value among size, degree and saveTime and sets the
    * visibility of the two containers. Most branches leave a label in target and its string in
    * text for the single setText at the end. Visibility 0 is VISIBLE and 4 is INVISIBLE, so the
    * hidden container still takes its layout space.
    */
   public final void updateDisplay() {
      TextView target;
      String text;
      if(this.size >= 0L) {
         View rightUnit = this.rightUnitContent;
         if(rightUnit == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         rightUnit.setVisibility(0);
         View dateUnit = this.dateUnitContent;
         if(dateUnit == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         dateUnit.setVisibility(4);
         // The formatted size is split into its number and its unit
         List parts = StringUtils.split(SizeFormatter.INSTANCE.format(this.size, true), new String[]{" "}, false, 0, 6);
         // Exactly two parts means a single space separated number and unit. The first part goes
         // to sizeLabel and the second to unitLabel, and the method returns without reaching the
         // shared setText.
         if(parts.size() == 2) {
            TextView sizeView = this.sizeLabel;
            if(sizeView == null) {
               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            sizeView.setText((CharSequence)parts.get(0));
            TextView unitView = this.unitLabel;
            if(unitView == null) {
               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            unitView.setText((CharSequence)parts.get(1));
            return;
         }
         // Any other part count falls back to fixed texts in both labels.
         TextView sizeView = this.sizeLabel;
         if(sizeView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         sizeView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
         target = this.unitLabel;
         if(target == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         text = StringDecoder.decode(new byte[]{}, new byte[]{});
      } else if(this.degree >= 0) {
         View rightUnit = this.rightUnitContent;
         if(rightUnit == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         rightUnit.setVisibility(0);
         View dateUnit = this.dateUnitContent;
         if(dateUnit == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         dateUnit.setVisibility(4);
         TextView sizeView = this.sizeLabel;
         if(sizeView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         // The degree is shown as a plain integer with no padding.
         sizeView.setText(String.valueOf(this.degree));
         target = this.unitLabel;
         if(target == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         text = this.getContext().getString(R.string.centigrade_unit);
      } else {
         long time = this.saveTime;
         View rightUnit = this.rightUnitContent;
         if(time >= 0L) {
            if(rightUnit == null) {
               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            rightUnit.setVisibility(4);
            View dateUnit = this.dateUnitContent;
            if(dateUnit == null) {
               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            dateUnit.setVisibility(0);
            // Show the save time as hours and minutes
            time = this.saveTime;
            // Uses integer division from milliseconds: for example, 5,400,000 ms is 90 minutes,
            // giving hours 1 and minutes 30. Hours are not wrapped at 24, so long durations give
            // larger hour counts.
            long minutes = time / 60000L % 60L;
            long hours = time / 60000L / 60L;
            TextView hourView = this.hourLabel;
            if(hourView == null) {
               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            String hourText;
            // Values of ten or more are shown as they are; smaller ones go through the format call
            // instead, and minutes below follow the same rule.
            if(hours >= 10L) {
               hourText = String.valueOf(hours);
            } else {
               hourText = Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(hours));
            }

            hourView.setText(hourText);
            target = this.minuteLabel;
            if(target == null) {
               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            if(minutes >= 10L) {
               text = String.valueOf(minutes);
            } else {
               text = Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(minutes));
            }
         } else {
            if(rightUnit == null) {
               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            rightUnit.setVisibility(0);
            View dateUnit = this.dateUnitContent;
            if(dateUnit == null) {
               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            dateUnit.setVisibility(4);
            // In the layout editor preview, fixed sample texts fill the labels; at run time both
            // labels are cleared.
            if(this.isInEditMode()) {
               TextView sizeView = this.sizeLabel;
               if(sizeView == null) {
                  Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }
               sizeView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
               target = this.unitLabel;
               if(target == null) {
                  Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }
               text = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
               TextView sizeView = this.sizeLabel;
               if(sizeView == null) {
                  Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }
               // The text is set here so that the final setText also writes an empty unit label.
               text = "";
               sizeView.setText("");
               target = this.unitLabel;
               if(target == null) {
                  Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }
            }
         }
      }

      // This is the shared final write for every branch except the two-part size case, which
      // returned early.
      target.setText(text);
   }

   public final int getDegree() {
      return this.degree;
   }

   public final long getSaveTime() {
      return this.saveTime;
   }

   public final long getSize() {
      return this.size;
   }

   /**
    * There is no range check. A negative degree makes updateDisplay skip the degree branch, and a
    * non-negative size still takes priority over it.
    */
   public final void setDegree(int degree) {
      this.degree = degree;
      this.updateDisplay();
   }

   /**
    * Takes milliseconds. A negative value returns the view to the empty display when size and
    * degree are also negative.
    */
   public final void setSaveTime(long saveTime) {
      this.saveTime = saveTime;
      this.updateDisplay();
   }

   /**
    * Passing a negative value lets degree or saveTime show again.
    */
   public final void setSize(long size) {
      this.size = size;
      this.updateDisplay();
   }
}
