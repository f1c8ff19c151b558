package com.oh.app.modules.donepage;

import android.animation.Animator;

/** Starts an animator when run; the result page posts it to start its second hexagon pulse late. */
public final class StartAnimatorTask implements Runnable {
    public final Animator animator;

    public StartAnimatorTask(Animator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        this.animator.start();
    }
}
