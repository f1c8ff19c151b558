/*
 * Tracks the vertical direction of the latest nested pre-scroll and uses it to adjust nested
 * flings sent to an app bar. onNestedPreScroll stores the direction in lastScrollDown.
 * onNestedFling comes later in the same gesture; it flips the sign of a fling velocity that
 * disagrees with that direction, then inspects a RecyclerView target. Neither override calls the
 * superclass, and the fling override returns false.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class FlingBehavior extends AppBarLayout.Behavior {
   /**
    * True when the last pre-scroll had a positive dy; a dy of zero stores false.
    */
   public boolean lastScrollDown;

   @Override
   public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
      AppBarLayout appBarLayout = (AppBarLayout) child;
      Preconditions.checkNotNull(coordinatorLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(appBarLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Reverse the fling when it points against the last scroll direction
      float velocity;
      // The sign is kept when it agrees with the stored direction or the velocity is zero. For
      // example, velocityY 1200 with lastScrollDown false becomes -1200, and -800 with
      // lastScrollDown true becomes 800.
      if((velocityY <= 0.0F || this.lastScrollDown) && (velocityY >= 0.0F || !this.lastScrollDown)) {
         velocity = velocityY;
      } else {
         velocity = velocityY * (float)-1;
      }

      // Only a negative adjusted velocity on a RecyclerView with at least one attached child
      // reaches the first-child lookup.
      if(target instanceof RecyclerView && velocity < 0.0F && ((RecyclerView)target).getChildCount() > 0) {
         RecyclerView recyclerView = (RecyclerView)target;
         View firstChild = recyclerView.getChildAt(0);
         Preconditions.checkNotNullView(firstChild, StringDecoder.decode(new byte[]{}, new byte[]{}));
         RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(firstChild);
         if(holder != null) {
            holder.getAdapterPosition();
         }
      }

      // Returning false reports the fling as not consumed.
      return false;
   }

   @Override
   public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
      AppBarLayout appBarLayout = (AppBarLayout) child;
      Preconditions.checkNotNull(coordinatorLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(appBarLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(consumed, StringDecoder.decode(new byte[]{}, new byte[]{}));
      boolean scrollingDown;
      if(dy > 0) {
         scrollingDown = true;
      } else {
         scrollingDown = false;
      }

      // The consumed array is never written, so the target keeps the full dy for its own
      // scrolling.
      this.lastScrollDown = scrollingDown;
   }

   public FlingBehavior() {}

   /**
    * This constructor lets the behavior be created from layout attributes.
    */
   public FlingBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
