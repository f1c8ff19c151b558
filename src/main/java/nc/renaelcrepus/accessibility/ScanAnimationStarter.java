/*
 * Starts a ScanView's scanning visuals when invoked as a Kotlin Function0. It runs a 250 ms
 * ValueAnimator from 255 down to 0 on the inner background, marks the view as scanning, enables
 * the ripple view and starts a looping 0-to-1 animator of 2000 ms. The looping animator is created
 * once and kept in scanView.currentAnimator, so repeated calls reuse it and start it only when it
 * isn't already running.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.oh.app.main.home.bee.view.InnerScanBgView;
import com.oh.app.main.home.bee.view.ScanView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScanAnimationStarter extends Lambda<Unit> implements Function0<Unit> {
   public final ScanView scanView;

   @Override
   public Unit invoke() {
      InnerScanBgView innerBg = this.scanView.getScanInnerView().innerBg;
      if (innerBg == null) {
         // throw null raises a NullPointerException, so a missing inner background ends the method
         // before any animation or state change.
         throw null;
      }
      ValueAnimator fadeAnimator = ValueAnimator.ofInt(255, 0);
      fadeAnimator.setInterpolator(new LinearInterpolator());
      fadeAnimator.setDuration(250L);
      fadeAnimator.addUpdateListener(animation -> InnerScanBgView.onFadeUpdate(innerBg, animation));
      fadeAnimator.addListener(new InnerBgFadeListener(innerBg));
      fadeAnimator.start();
      ScanView scan = this.scanView;
      // The flag is set before current.start() below, so it is already true when the listeners
      // added here get their start callback.
      scan.scanning = true;
      if (scan.currentAnimator == null) {
         ValueAnimator loopAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
         loopAnimator.setDuration(2000L);
         // -1 is ValueAnimator.INFINITE, so the animator repeats until something cancels it.
         loopAnimator.setRepeatCount(-1);
         Intrinsics.checkNotNullExpressionValue(loopAnimator, "");
         loopAnimator.addListener(new ScanAnimationListener(scan));
         loopAnimator.addListener(new ScanRepeatListener(scan));
         scan.currentAnimator = loopAnimator;
      }

      scan.rippleView.setIsTowRippleShouldRun(true);
      Animator current = scan.currentAnimator;
      if (current != null) {
         // the built message is not used
         StringDecoder.decode(new byte[]{}, new byte[]{});
         Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), current.isRunning());
         if (!current.isRunning()) {
            current.start();
         }
      }

      return Unit.INSTANCE;
   }

   public ScanAnimationStarter(ScanView scanView) {
      super(0);
      this.scanView = scanView;
   }
}
