/*
 * Routes an Activity to the next screen for special clean, CPU cooler and battery saver. Shared
 * state decides whether a feature's working screen or its done page is shown. Working screens are
 * opened with the clear-top and single-top flag pair, so an instance already on the back stack is
 * brought forward instead of being stacked again. Done pages go through DonePageUtils with a title
 * and subtitle taken from string resources.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

public final class ResultPageNavigator {
    /**
     * Stateless shared instance that callers use instead of constructing their own.
     */
    public static final ResultPageNavigator instance = new ResultPageNavigator();

    public final void openSpecialCleanHome(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{})); // 检查 activity 是否为空
        if (CleanConfig.instance == null) {
            throw null;
        }
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP | SINGLE_TOP
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(603979776);
        Preconditions.checkNotNullExpressionValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This extra's value, 2, is the only difference from openSpecialCleanDone, which passes 1
        // with the same key expression.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        activity.startActivity(intent);
    }

    public final void openCpuCooler(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{})); // 检查 activity 是否为空
        // When isNotRunning returns false, the CPU done page is shown and no scan screen opens.
        // Otherwise the cached junk list decides between rescanning and showing details.
        if (!SelectedPaths.isNotRunning()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String string = activity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(string);
            String string1 = activity.getString(R.string.cpu_result_desc_content);
            Preconditions.checkNotNullExpressionValue(string1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setSubtitle(string1);
            DonePageUtils.INSTANCE.startPreActivityNoResult(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // An expired cache or an empty junkItems list leads to CpuScanActivity. For example, a
            // fresh cache holding 3 items opens CpuDetailActivity directly.
            Intent addFlags = SelectedPaths.isCacheExpired() || SelectedPaths.junkItems.size() <= 0 ? new Intent(activity, CpuScanActivity.class) : new Intent(activity, CpuDetailActivity.class);
            // Same clear-top and single-top pair as in openSpecialCleanHome.
            activity.startActivity(addFlags.addFlags(603979776));
        }
    }

    public final void openSpecialCleanDone(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{})); // 检查 activity 是否为空
        if (CleanConfig.instance == null) {
            throw null;
        }
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same flags and target as openSpecialCleanHome; only the extra's value differs.
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(603979776);
        Preconditions.checkNotNullExpressionValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        activity.startActivity(intent);
    }

    public final void openBatterySaver(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{})); // 检查 activity 是否为空
        // When battery saver is enabled the scan screen opens; otherwise the done page is shown
        // straight away.
        if (BatterySaverState.isEnabled()) {
            activity.startActivity(new Intent(activity, BatterySaverScanActivity.class).addFlags(603979776));
        } else {
            // 启动电池节省完成页
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String string = activity.getString(R.string.battery_saver_title);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(string);
            String string1 = activity.getString(R.string.battery_saver_done_desc_title);
            Preconditions.checkNotNullExpressionValue(string1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setSubtitle(string1);
            DonePageUtils.INSTANCE.startPreActivityNoResult(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
