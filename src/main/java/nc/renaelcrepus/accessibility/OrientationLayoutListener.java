/*
 * Re-lays out the lock screen's lock panel and unlock area whenever a layout pass finds that the
 * device orientation has changed. It reads the current orientation from the view's resources and
 * compares it with the one stored in the LockAppView's selectedPosition field, where a negative
 * value marks that no layout has run yet. On a change it stores the new orientation and rewrites
 * the percent width, height and margins of both areas, each given as a fraction of the parent
 * PercentRelativeLayout.
 */
package nc.renaelcrepus.accessibility;

import android.content.res.Configuration;
import android.view.View;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oh.app.modules.applock.lockscreen.LockAppView;

/**
 * Both areas must carry PercentRelativeLayout.LayoutParams, or the casts below throw
 * ClassCastException.
 */
public final class OrientationLayoutListener implements View.OnLayoutChangeListener {

  /**
   * The shared view whose selectedPosition, initFullScreenBag and two area views this listener
   * reads and writes.
   */
  public final LockAppView lockAppView;

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                             int oldTop, int oldRight, int oldBottom) {
    String logTag;
    String logMessage;
    // First layout pass: record the initial orientation
    if (this.lockAppView.selectedPosition < 0) {
      this.lockAppView.initFullScreenBag = lockAppView.getResources().getConfiguration().orientation;
      this.lockAppView.selectedPosition = this.lockAppView.initFullScreenBag;
      // A portrait start keeps the layout params as inflated, so only a landscape start needs new
      // values here.
      if (this.lockAppView.selectedPosition == Configuration.ORIENTATION_LANDSCAPE) {
        PercentRelativeLayout.LayoutParams lockPanelParams =
                (PercentRelativeLayout.LayoutParams) lockAppView.lockPanelArea.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo lockPanelLayoutInfo = lockPanelParams.getPercentLayoutInfo();
        lockPanelLayoutInfo.widthPercent = 0.5F;
        lockPanelLayoutInfo.heightPercent = 0.7774F;
        lockPanelLayoutInfo.leftMarginPercent = 0.1113F;
        this.lockAppView.lockPanelArea.setLayoutParams(lockPanelParams);

        PercentRelativeLayout.LayoutParams unLockParams =
                (PercentRelativeLayout.LayoutParams) lockAppView.unlockArea.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo unLockLayoutInfo = unLockParams.getPercentLayoutInfo();
        unLockLayoutInfo.widthPercent = 0.5F;
        unLockLayoutInfo.heightPercent = 1.0F;
        unLockLayoutInfo.topMarginPercent = 0.48F;
        this.lockAppView.unlockArea.setLayoutParams(unLockParams);
      }
      // The first pass does not fall through to the change check, because selectedPosition already
      // equals the current orientation.
      return;
    }

    int newPosition = lockAppView.getResources().getConfiguration().orientation;
    // setLayoutParams requests another layout, which calls this listener again. That pass finds
    // the stored orientation equal to the current one and changes no params, which ends the cycle.
    if (this.lockAppView.selectedPosition == newPosition) {
      logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
      logMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
    } else {
      // The new orientation is stored before the areas are resized, so the layout pass that
      // setLayoutParams triggers sees no change.
      this.lockAppView.selectedPosition = newPosition;
      logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
      logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) +
              this.lockAppView.selectedPosition;

      //Port 1, or Land 2
      switch (this.lockAppView.selectedPosition) {
        // In portrait both areas span the full width. The lock panel takes the top 48.8% of the
        // height and the unlock area 56%, with zero margins.
        case 1: {
          PercentRelativeLayout.LayoutParams lockPanelParams =
                  (PercentRelativeLayout.LayoutParams) lockAppView.lockPanelArea.getLayoutParams();
          PercentLayoutHelper.PercentLayoutInfo lockPanelLayoutInfo = lockPanelParams.getPercentLayoutInfo();
          lockPanelLayoutInfo.widthPercent = 1.0F;
          lockPanelLayoutInfo.heightPercent = 0.488F;
          lockPanelLayoutInfo.leftMarginPercent = 0.0F;
          if (lockAppView.lockPanelArea != null) {
            this.lockAppView.lockPanelArea.setLayoutParams(lockPanelParams);
          }

          PercentRelativeLayout.LayoutParams unLockParams =
                  (PercentRelativeLayout.LayoutParams) lockAppView.unlockArea.getLayoutParams();
          PercentLayoutHelper.PercentLayoutInfo unLockLayoutInfo = unLockParams.getPercentLayoutInfo();
          unLockLayoutInfo.widthPercent = 1.0F;
          unLockLayoutInfo.heightPercent = 0.56F;
          unLockLayoutInfo.topMarginPercent = 0.0F;
          if (lockAppView.unlockArea != null) {
            this.lockAppView.unlockArea.setLayoutParams(unLockParams);
          }
          break;
        }
        case 2: {
          PercentRelativeLayout.LayoutParams lockPanelParams =
                  (PercentRelativeLayout.LayoutParams) lockAppView.lockPanelArea.getLayoutParams();
          PercentLayoutHelper.PercentLayoutInfo lockPanelLayoutInfo = lockPanelParams.getPercentLayoutInfo();
          // On a tablet the lock panel fills the full height and 57% of the width with no left
          // margin.
          if (AppLockHelper.isTablet()) {
            lockPanelLayoutInfo.widthPercent = 0.57F;
            lockPanelLayoutInfo.heightPercent = 1.0F;
            lockPanelLayoutInfo.leftMarginPercent = 0.0F;
          } else {
            // On a phone the panel's right edge lands at 0.1113 + 0.52 = 0.6313 of the parent
            // width.
            lockPanelLayoutInfo.widthPercent = 0.52F;
            lockPanelLayoutInfo.heightPercent = 0.7774F;
            lockPanelLayoutInfo.leftMarginPercent = 0.1113F;
          }
          if (lockAppView.lockPanelArea != null) {
            this.lockAppView.lockPanelArea.setLayoutParams(lockPanelParams);
          }

          PercentRelativeLayout.LayoutParams unLockParams =
                  (PercentRelativeLayout.LayoutParams) lockAppView.unlockArea.getLayoutParams();
          PercentLayoutHelper.PercentLayoutInfo unLockLayoutInfo = unLockParams.getPercentLayoutInfo();
          // Whatever the device, the unlock area takes half the width. Its left margin is 6% of
          // the width and its top margin is half the height.
          unLockLayoutInfo.widthPercent = 0.5F;
          unLockLayoutInfo.heightPercent = 1.0F;
          unLockLayoutInfo.topMarginPercent = 0.5F;
          unLockLayoutInfo.leftMarginPercent = 0.06F;
          if (lockAppView.unlockArea != null) {
            this.lockAppView.unlockArea.setLayoutParams(unLockParams);
          }
          break;
        }
      }
    }
  }

  /**
   * The listener keeps this reference for as long as it stays registered.
   */
  public OrientationLayoutListener(LockAppView lockAppView) {
    this.lockAppView = lockAppView;
  }
}
