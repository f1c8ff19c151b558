/*
 * Packages a battery saver activity, a bitmap list, a shared array of pixel buffers and an index
 * into a listener. When the work finishes, onFinished moves to the UI thread and has the
 * activity's bottom view play its optimise animation with that same data.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Bitmap;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class OptimizeCallback implements BatterySaverOptimizeActivity.Listener {
    public final BatterySaverOptimizeActivity activity;
    public final List<Bitmap> bitmaps;
    public final AtomicReferenceArray<int[]> pixels;
    public final int index;

    /**
     * Keeps the given references, so the list and array stay shared with the caller, and later
     * changes are seen by the animation.
     */
    public OptimizeCallback(BatterySaverOptimizeActivity activity, List<Bitmap> list, AtomicReferenceArray<int[]> atomicReferenceArray, int i) {
        this.activity = activity;
        this.bitmaps = list;
        this.pixels = atomicReferenceArray;
        this.index = i;
    }

    /**
     * Finds the bottom view through the activity's cached view lookup and hands it the data.
     * onFinished runs this through runOnUiThread because it touches a view.
     */
    public static final void updateBottomView(BatterySaverOptimizeActivity batterySaverOptimizeActivity, List list, AtomicReferenceArray atomicReferenceArray, int i) {
        Preconditions.checkNotNull(batterySaverOptimizeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(atomicReferenceArray, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((OptimizeBottomView) batterySaverOptimizeActivity.findCachedView(R.id.batterySaverOptimizeBottomView)).playOptimizeAnimation(list, atomicReferenceArray, i);
    }

    @Override
    public void onFinished() {
        // Copies the fields into locals so the lambda captures plain values.
        BatterySaverOptimizeActivity activity = this.activity;
        List list = this.bitmaps;
        AtomicReferenceArray atomicReferenceArray = this.pixels;
        int i = this.index;
        // onFinished may arrive off the main thread. runOnUiThread posts the update, or runs it at
        // once if the call is already on the UI thread.
        activity.runOnUiThread(() -> updateBottomView(activity, list, atomicReferenceArray, i));
    }
}
