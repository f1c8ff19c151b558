/*
 * Animator listener that acts only on repeats. Each repeat of the animation revives at most one
 * dead particle in the given ScanPoleView. If every particle is alive, the repeat changes nothing.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.junkclean.view.ScanPoleView;

import java.util.Objects;
import kotlin.random.Random;

public final class ScanPoleAnimListener implements Animator.AnimatorListener {

    public final ScanPoleView scanPole;

    public ScanPoleAnimListener(ScanPoleView scanPole) {
        this.scanPole = scanPole;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Revive the first inactive particle with a random angle, scale and alpha
        for (ScanPoleView.Particle particle : this.scanPole.particles) {
            if (!particle.alive) {
                ScanPoleView poleView = this.scanPole;
                Preconditions.checkExists(particle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Objects.requireNonNull(poleView);
                particle.alive = true;
                particle.progress = 1.0f;
                // Degrees 0 to 359 become radians, using 3.14 for pi; e.g. 90 gives 0.25 × 6.28 =
                // 1.57.
                particle.angle = Random.Default.nextInt(360) / 360.0f * 3.14f * 2.0f;
                // Scale lies in [1.0, 1.2).
                particle.scale = (Random.Default.nextFloat() * 0.2f) + 1.0f;
                // nextFloat in [0, 1) maps to [77, 153), and the int cast truncates, so maxAlpha
                // ranges from 77 to 152.
                particle.maxAlpha = (int) ((Random.Default.nextFloat() * 76) + 77);
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
