/*
 * Reacts to the end of an animation on the antivirus scan screen by showing the scan outcome and
 * moving on to the result screen. Only onAnimationEnd does any work. It reads the activity's
 * isResumed, scanProgress, hasThreats and colorPending state, and acts only when the activity is
 * resumed and progress is exactly 100. It then shows either the tick view with its tick animation
 * or the danger icon, starts a slide-out of the scan layout and calls navigateToResult. The other
 * three callbacks only check their argument for null.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.view.AntivirusTickView;

/**
 * 杀毒扫描结束监听器
 * 负责处理扫描完成动画结束后的状态更新和UI显示
 * 
 * @property activity 杀毒扫描Activity实例
 */
public final class AntivirusScanEndListener implements Animator.AnimatorListener {
    /**
     * Activity whose fields and cached views are read and changed when the animation ends; it is
     * set once in the constructor.
     */
    public final AntiVirusScanActivity activity;

    /**
     * 动画取消回调
     * @param animator 动画对象
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 动画结束回调
     * @param animator 动画对象
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // The null check runs before the state test, so a null animator throws even when the
        // activity is not ready.
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // 扫描进度达到100%时更新结果界面
        if (this.activity.isResumed && this.activity.scanProgress == 100) {
            // Both conditions in the enclosing test must hold. If the activity is paused, or
            // progress is 99, this callback changes no view and does not navigate.
            if (!this.activity.hasThreats) {
                // 无威胁状态：显示勾选图标
                ((AntivirusTickView) this.activity.findCachedView(R.id.virusScanTickImageView)).setVisibility(0);
                ((AntivirusTickView) this.activity.findCachedView(R.id.virusScanTickImageView)).startTickAnimation();
            } else {
                // 有威胁状态：显示危险图标，需要时播放图标动画
                ((AppCompatImageView) this.activity.findCachedView(R.id.virusScanDangerImageView)).setVisibility(0);
                // The danger icon is made visible on every threat path, but animateDangerIcon runs
                // only when colorPending is true at this moment.
                if (this.activity.colorPending.get()) {
                    AntiVirusScanActivity antiVirusScanActivity = this.activity;
                    AppCompatImageView virusScanDangerImageView = (AppCompatImageView) antiVirusScanActivity.findCachedView(R.id.virusScanDangerImageView);
                    Preconditions.checkNotNullExpressionValue(virusScanDangerImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    antiVirusScanActivity.animateDangerIcon(virusScanDangerImageView);
                }
            }
            
            // 启动滑出动画并导航到结果页
            float offset = CollectionUtils.toPx(-72.6f);
            // The slide-out and the navigation run for both outcomes, after the icon is set up.
            // The animator gets first argument 0L and the offset from
            // CollectionUtils.toPx(-72.6f).
            LinearLayout virusScanLinear = (LinearLayout) this.activity.findCachedView(R.id.virusScanLinear);
            Preconditions.checkNotNullExpressionValue(virusScanLinear, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.activity.createSlideOutAnimator(0L, offset, virusScanLinear).start();
            // navigateToResult is called right after start() returns, not when the slide-out
            // finishes.
            AntiVirusScanActivity.navigateToResult(this.activity);
        }
    }

    /**
     * 动画重复回调
     * @param animator 动画对象
     */
    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 动画开始回调
     * @param animator 动画对象
     */
    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 构造函数
     * @param antiVirusScanActivity 杀毒扫描Activity实例
     */
    public AntivirusScanEndListener(AntiVirusScanActivity antiVirusScanActivity) {
        this.activity = antiVirusScanActivity;
    }
}
