package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.widget.LinearLayout;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

/** When the virus row's bar has filled, the row slides out as the rows before it did. */
public final class AntiVirusAnimationListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;

    public AntiVirusAnimationListener(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.activity.isResumed) {
            return;
        }
        LinearLayout virusScanLinear = (LinearLayout) this.activity.findCachedView(R.id.virusScanLinear);
        this.activity.createSlideOutAnimator(0L, CollectionUtils.toPx(-72.6f), virusScanLinear).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
