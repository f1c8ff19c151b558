/*
 * Animator listener that makes its image view visible as soon as the attached animator starts,
 * leaving the other three callbacks to a non-null check of their argument. animateStar adds it to
 * each star's grow-in animator, so a star shows up only when that 150 ms scale-up begins.
 */
package com.oh.app.modules.phoneboost;

import android.animation.Animator;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class PhoneBoostEmitActivity$ShowViewOnStartListener implements Animator.AnimatorListener {
   public final AppCompatImageView view;

   public PhoneBoostEmitActivity$ShowViewOnStartListener(AppCompatImageView view) {
      this.view = view;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onAnimationRepeat(Animator animator) {
      Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onAnimationStart(Animator animator) {
      Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Zero is View.VISIBLE; the star's later scale and alpha animators control how it leaves.
      view.setVisibility(0);
   }
}
