/*
 * Drives the time display and the finish of the battery saver optimize screen. When the bottom
 * view reports a finished cycle, onCycleFinished adds a random number of minutes to the shown
 * value over a 900 ms animation. onOptimizeFinished then saves the clean time, opens the done page
 * with the final minutes and closes the activity. The base minutes are captured in minuteCount
 * before animating, so each frame sets base plus a growing offset instead of adding to its own
 * result.
 */
package nc.renaelcrepus.accessibility;

import android.animation.ValueAnimator;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.donepage.DonePageUtils;
import kotlin.random.Random;

public final class OptimizeTimeController implements OptimizeBottomView.OptimizeCallback {

    public final ValueAnimator animator;
    public int minuteCount;

    public final BatterySaverOptimizeActivity activity;

    public final int level;
    public OptimizeTimeController(BatterySaverOptimizeActivity activity, int level) {
        super();
        this.activity = activity;
        this.level = level;
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setDuration(900);
    }

    @Override
    public void onCycleFinished() {
        minuteCount = ((FormatTimeView) activity.findCachedView(R.id.batterySaverOptimizeTimeView)).getMinute();
        // randomValue is 3 to 5 and level is capped at 30. Up to 10 the gain is randomValue
        // itself; above that it scales by level / 10 and truncates. For example, level 25 with
        // randomValue 4 gives (int)(4 * 25 / 10.0) = 10 minutes, and level 80 caps to 30, giving
        // 12.
        int randomValue = Random.Default.nextInt(3) + 3;
        int batterySaved = level > 30 ? 30 : level;
        int finalProgress;
        if (batterySaved <= 10) {
            finalProgress = randomValue;
        } else {
            finalProgress = (int) (randomValue * batterySaved / 10.0F);
        }
        this.animator.addUpdateListener(animation -> updateTimeView(activity, this, finalProgress, animation));
        this.animator.start();
    }

    public static final void updateTimeView(BatterySaverOptimizeActivity activity,
                                            OptimizeTimeController vp, int finalProgress,
                                            ValueAnimator animation) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(vp, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The offset grows from 0 to finalProgress with the animated fraction, truncated, so the
        // last frame shows minuteCount + finalProgress.
        int minuteOffset = (int) (finalProgress * animation.getAnimatedFraction());
        ((FormatTimeView) activity.findCachedView(R.id.batterySaverOptimizeTimeView)).setMinute(minuteOffset + vp.minuteCount);
    }

    @Override
    public void onOptimizeFinished() {
        // An activity that is already finishing skips saving and navigation, so the done page does
        // not open over a closing screen.
        if (!activity.isFinishing()) {
            CleanTimePrefs.saveCleanTime(System.currentTimeMillis());
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.battery_saver_title);
            Preconditions.checkExpressionNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setTitle(title);
            String subTitle = activity.getString(R.string.battery_saver_done_desc_title);
            Preconditions.checkExpressionNotNull(subTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setSubtitle(subTitle);
            // Shown minutes are turned into milliseconds, so 12 minutes become 720 seconds and a
            // count of 720000.
            long duration = 60 * (((FormatTimeView) activity.findCachedView(R.id.batterySaverOptimizeTimeView)).getMinute());
            param.count = duration * 1000;
            DonePageUtils.INSTANCE.startPreActivityNoResult(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.finish();
        }
    }
}
