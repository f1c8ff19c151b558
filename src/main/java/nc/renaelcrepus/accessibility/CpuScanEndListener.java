/*
 * Runs when the CPU scan animation ends and moves the user off CpuScanActivity. If the scan
 * collected entries it opens CpuDetailActivity, otherwise it opens the done page with a CPU cooler
 * title and result text. It does nothing while the activity's running flag is false, and otherwise
 * the scan activity is finished in both branches.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class CpuScanEndListener extends AnimatorListenerAdapter {
    public final CpuScanActivity activity;

    @Override
    public void onAnimationEnd(Animator animator) {
        // Without this check, an animation ending after the scan stopped running would still
        // navigate and finish the activity.
        if (!activity.running) {
            return;
        }
        if (activity.entries.size() != 0) {
            CpuScanActivity cpuScanActivity = activity;
            // 跳转 CPU 详情结果页面.
            cpuScanActivity.startActivity(new Intent(cpuScanActivity, CpuDetailActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            // Both transition animations are R.anim.none, so the detail page replaces the scan
            // screen without a visible transition.
            cpuScanActivity.overridePendingTransition(R.anim.none, R.anim.none);
            cpuScanActivity.finish();
            // The current time is stored only on this branch. An empty scan leading to the done
            // page does not update it.
            AssistantPrefs.setLastShown(System.currentTimeMillis());
            return;
        }
        // CPU 扫描为空, 最终到完成页面.
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        // Title and subtitle are read through the activity, so they use its resources and current
        // configuration.
        String cpu_cooler_toolbar_title = activity.getString(R.string.cpu_cooler_toolbar_title);
        Preconditions.checkNotNullExpressionValue(cpu_cooler_toolbar_title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        param.setTitle(cpu_cooler_toolbar_title);
        String cpu_result_desc_content = activity.getString(R.string.cpu_result_desc_content);
        Preconditions.checkNotNullExpressionValue(cpu_result_desc_content, StringDecoder.decode(new byte[]{}, new byte[]{}));
        param.setSubtitle(cpu_result_desc_content);
        param.code = 2;
        DonePageUtils.INSTANCE.startPreActivityNoResult(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Finishing after the launch keeps the scan screen off the back stack in this branch too.
        activity.finish();
    }

    /**
     * Holds the activity whose running flag and entries list are read once the animation it is
     * attached to ends.
     */
    public CpuScanEndListener(CpuScanActivity activity) {
        super();
        this.activity = activity;
    }
}
