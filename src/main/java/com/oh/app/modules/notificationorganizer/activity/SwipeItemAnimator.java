/*
 * Slides RecyclerView rows sideways instead of using the default item animations.
 * preAnimateAddImpl moves a new row one root-view width to the right, and animateAddImpl slides it
 * back to translation 0. animateRemoveImpl slides a removed row one root-view width to the left.
 * Both animations use the base class interpolator and its default listeners, which tell the
 * animator when each row finishes.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class SwipeItemAnimator extends FlexibleItemAnimator {
    @Override
    public void animateAddImpl(RecyclerView.ViewHolder viewHolder, int position) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimatorCompat compatFactory = ViewCompat.animate(viewHolder.itemView);
        compatFactory.translationX(0.0f);
        compatFactory.setInterpolator(mInterpolator);
        FlexibleItemAnimator.DefaultAddVpaListener enterListener = new FlexibleItemAnimator.DefaultAddVpaListener(viewHolder);
        View view = viewHolder.itemView;
        if (view != null) {
            compatFactory.setListener(enterListener);
        }
        compatFactory.start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, int position) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimatorCompat compatFactory = ViewCompat.animate(viewHolder.itemView);
        // The root view's width is used as the distance so the row leaves the screen completely,
        // whatever the row's own width.
        compatFactory.translationX(-(float) viewHolder.itemView.getRootView().getWidth());
        compatFactory.setInterpolator(mInterpolator);
        FlexibleItemAnimator.DefaultRemoveVpaListener exitListener = new FlexibleItemAnimator.DefaultRemoveVpaListener(viewHolder);
        View view = viewHolder.itemView;
        if (view != null) {
            compatFactory.setListener(exitListener);
        }
        compatFactory.start();
    }

    @Override
    public boolean preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = viewHolder.itemView;
        // Returning true tells the base animator that this row starts off-screen and needs the add
        // animation.
        view.setTranslationX(view.getRootView().getWidth());
        return true;
    }
}
