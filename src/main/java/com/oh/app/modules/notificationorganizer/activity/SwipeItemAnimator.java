package com.oh.app.modules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.accessibility.BaseSwipeAnimator;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.ViewAnimations;
import nc.renaelcrepus.accessibility.ViewPropertyAnimatorCompatFactory;

public final class SwipeItemAnimator extends BaseSwipeAnimator {
    @Override
    public void animateEnter(RecyclerView.ViewHolder viewHolder, int position) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimatorCompatFactory compatFactory = ViewAnimations.animate(viewHolder.itemView);
        compatFactory.setTranslationX(0.0f);
        compatFactory.setInterpolator(interpolator);
        BaseSwipeAnimator.EnterListener enterListener = new BaseSwipeAnimator.EnterListener(viewHolder);
        View view = compatFactory.viewRef.get();
        if (view != null) {
            compatFactory.setListener(view, enterListener);
        }
        compatFactory.start();
    }

    @Override
    public void animateExit(RecyclerView.ViewHolder viewHolder, int position) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimatorCompatFactory compatFactory = ViewAnimations.animate(viewHolder.itemView);
        compatFactory.setTranslationX(-(float) viewHolder.itemView.getRootView().getWidth());
        compatFactory.setInterpolator(interpolator);
        BaseSwipeAnimator.ExitListener exitListener = new BaseSwipeAnimator.ExitListener(viewHolder);
        View view = compatFactory.viewRef.get();
        if (view != null) {
            compatFactory.setListener(view, exitListener);
        }
        compatFactory.start();
    }

    @Override
    public boolean prepareEnter(RecyclerView.ViewHolder viewHolder) {
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = viewHolder.itemView;
        view.setTranslationX(view.getRootView().getWidth());
        return true;
    }
}
