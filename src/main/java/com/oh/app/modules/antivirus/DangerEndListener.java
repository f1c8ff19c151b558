/*
 * Animator listener that reveals a row's result when its progress animation ends: the tick
 * animation for a passed check, or the danger icon for a failed one. It acts only when the
 * animation's end value, stored as targetAlpha, is exactly 1.0, so partial fills such as the virus
 * row's 0→0.5 intro show nothing.
 */
package com.oh.app.modules.antivirus;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.modules.antivirus.view.AntivirusTickView;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class DangerEndListener implements Animator.AnimatorListener {
    /**
     * Holds the progress animator's end value, not an alpha; onAnimationEnd compares it with 1.0.
     */
    public final float targetAlpha;
    public final boolean showTick;
    public final AntivirusTickView tickView;
    public final AppCompatImageView dangerIcon;
    public final AntiVirusScanActivity activity;

    public DangerEndListener(float f, boolean z, AntivirusTickView antivirusTickView, AppCompatImageView appCompatImageView, AntiVirusScanActivity antiVirusScanActivity) {
        this.targetAlpha = f;
        this.showTick = z;
        this.tickView = antivirusTickView;
        this.dangerIcon = appCompatImageView;
        this.activity = antiVirusScanActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A failed check starts the background color change only while colorPending is still true.
        if (this.targetAlpha == 1.0f) {
            if (this.showTick) {
                this.tickView.setVisibility(View.VISIBLE);
                this.tickView.startTickAnimation();
            } else {
                this.dangerIcon.setVisibility(View.VISIBLE);
                if (this.activity.colorPending.get()) {
                    this.activity.animateDangerIcon(this.dangerIcon);
                }
            }
        }
    }
}
