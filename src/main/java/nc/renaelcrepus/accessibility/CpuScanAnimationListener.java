/*
 * Runs the CPU scan screen around one host animation. On start it shifts and reveals the scan
 * views and starts the line animator. It also builds a repeating thermometer animator, stores it
 * on the activity, and fills the activity's entries with running apps that are also launchable,
 * copying them into the shared SelectedPaths lists. On end it hides the views, cancels that stored
 * animator and fades the content out, with CpuScanEndListener receiving the fade's end. Both
 * callbacks do nothing once the activity's running flag is false, and the end callback relies on
 * the start callback having stored the animator.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.cpucooler.CpuScanActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class CpuScanAnimationListener extends AnimatorListenerAdapter {
    public final CpuScanActivity scanActivity;
    /**
     * Applied as translationY to top_layout and scan_line and, negated, to top_content_layout, so
     * the content layout shifts the opposite way by the same amount.
     */
    public final float translationOffset;
    /**
     * Started in onAnimationStart after the scan views are placed; this class never cancels it.
     */
    public final ValueAnimator lineAnimator;

    @Override
    public void onAnimationEnd(Animator animation) {
        // After the activity stops running, the end callback touches no views and starts no fade.
        if (!this.scanActivity.running) {
            return;
        }
        ((ImageView) this.scanActivity.findViewCached(R.id.scan_line)).setVisibility(4);
        ((ConstraintLayout) this.scanActivity.findViewCached(R.id.top_layout)).setVisibility(4);
        // Created by onAnimationStart; if it was never stored, the end callback fails here instead
        // of cancelling.
        ValueAnimator valueAnimator = this.scanActivity.thermometerAnimator;
        if (valueAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Cancelling stops the infinite reverse loop set up on start, which would otherwise keep
        // feeding frames to animateCircuitNodes.
        valueAnimator.cancel();
        CpuScanActivity scanActivity = this.scanActivity;
        if (scanActivity == null) {
            throw null;
        }
        // Fades from 1 to 0 over 400 ms, handing each frame with the activity to
        // updateContentAlpha; CpuScanEndListener, built with the same activity, receives the end
        // of the fade.
        ValueAnimator endAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        endAlphaAnimator.setDuration(400);
        endAlphaAnimator.addUpdateListener(animator -> CpuScanActivity.updateContentAlpha(scanActivity, animator));
        endAlphaAnimator.addListener(new CpuScanEndListener(scanActivity));
        endAlphaAnimator.start();
    }


    @Override
    public void onAnimationRepeat(Animator animation) {
        boolean n = this.scanActivity.running;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!this.scanActivity.running) {
            return;
        }
        ((ConstraintLayout) this.scanActivity.findViewCached(R.id.top_layout)).setTranslationY(this.translationOffset);
        ((ConstraintLayout) this.scanActivity.findViewCached(R.id.top_content_layout)).setTranslationY(-this.translationOffset);
        ((ImageView) this.scanActivity.findViewCached(R.id.scan_line)).setTranslationY(this.translationOffset);
        ((ConstraintLayout) this.scanActivity.findViewCached(R.id.top_layout)).setVisibility(View.VISIBLE);
        ((ImageView) this.scanActivity.findViewCached(R.id.scan_line)).setVisibility(View.VISIBLE);
        ((ImageView) this.scanActivity.findViewCached(R.id.scan_line)).setAlpha(0.0f);
        this.lineAnimator.start();
        CpuScanActivity scanActivity = this.scanActivity;
        if (scanActivity == null) {
            throw null;
        }
        // Counts from 0 to 5000 over 5000 ms, about one unit per millisecond on average per pass;
        // with REVERSE and INFINITE set below, it runs 0 to 5000 and back again repeatedly until
        // onAnimationEnd cancels it.
        ValueAnimator animator = ValueAnimator.ofInt(0, 5000);
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored on the activity so onAnimationEnd can reach it; each start replaces the stored
        // reference.
        scanActivity.thermometerAnimator = animator;
        animator.setDuration(5000);
        ValueAnimator valueAnimator = scanActivity.thermometerAnimator;
        if (valueAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BezierMath.configure(valueAnimator);
        ValueAnimator valueAnimator2 = scanActivity.thermometerAnimator;
        if (valueAnimator2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        ValueAnimator valueAnimator3 = scanActivity.thermometerAnimator;
        if (valueAnimator3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator valueAnimator4 = scanActivity.thermometerAnimator;
        if (valueAnimator4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Each frame of the thermometer animator is passed with the activity to
        // animateCircuitNodes.
        valueAnimator4.addUpdateListener(updated -> CpuScanActivity.animateCircuitNodes(scanActivity, updated));
        ValueAnimator thermometerAnimator = scanActivity.thermometerAnimator;
        if (thermometerAnimator != null) {
            thermometerAnimator.start();
            CpuScanActivity scanActivity2 = this.scanActivity;
            // Cleared first so a repeated start rebuilds the list rather than appending to it.
            scanActivity2.entries.clear();
            Set<String> launchableAppPackages = PrefsHolder.INSTANCE.getLaunchableApps().keySet();
            Preconditions.checkNotNull(launchableAppPackages, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<AppInfo> runningApps = AppProcessManager.getRunningApps();
            Preconditions.checkNotNull(runningApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Keep only running apps that can be launched
            ArrayList launchableRunningApps = new ArrayList();
            // Keeps a running app only if its package name is a key of the launchable-apps map, in
            // running order; for example, running apps a, b, c with launchable keys b, c, d leave
            // b and c.
            for (Object next : runningApps) {
                if (launchableAppPackages.contains(((AppInfo) next).packageName)) {
                    launchableRunningApps.add(next);
                }
            }
            Iterator iterator = ((ArrayList) launchableRunningApps).iterator();
            while (iterator.hasNext()) {
                AppInfo appInfo = (AppInfo) iterator.next();
                java.util.ArrayList<CpuDetailItem> arrayList = scanActivity2.entries;
                String str = appInfo.packageName;
                Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(appInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Each kept app becomes one CpuDetailItem keyed by its package name.
                arrayList.add(new CpuDetailItem(str, appInfo));
            }
            CpuScanActivity scanActivity3 = this.scanActivity;
            SelectedPaths selectedData = SelectedPaths.INSTANCE;
            java.util.List<CpuDetailItem> entries = scanActivity3.entries;
            Preconditions.checkNotNullParameter(entries, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // SelectedPaths.junkItems is replaced by the new entries and selectedPaths is refilled
            // with each item's itemId, so afterwards every entry's id is in selectedPaths.
            SelectedPaths.junkItems.clear();
            SelectedPaths.junkItems.addAll(entries);
            SelectedPaths.selectedPaths.clear();
            for (CpuDetailItem item : SelectedPaths.junkItems) {
                SelectedPaths.selectedPaths.add(item.itemId);
            }
            return;
        }
        // Reached only if the animator read back from the activity is null.
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public CpuScanAnimationListener(CpuScanActivity scanActivity, float translationOffset, ValueAnimator valueAnimator) {
        this.scanActivity = scanActivity;
        this.translationOffset = translationOffset;
        this.lineAnimator = valueAnimator;
    }
}
