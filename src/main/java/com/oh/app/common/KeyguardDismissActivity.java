/*
 * Shows a titleless dialog-style activity that asks its window to dismiss the keyguard, then
 * closes itself just before the first frame is drawn. A one-shot pre-draw listener checks whether
 * the keyguard is secure. It posts the finish through the activity's handler, waiting one second
 * when the keyguard is secure and finishing at once otherwise.
 */
package com.oh.app.common;

import android.app.KeyguardManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class KeyguardDismissActivity extends DialogBaseActivity {
   /**
    * Built with the no-argument constructor, so it is bound to the looper of the thread that
    * creates the activity, normally the main thread, and the delayed finish runs there.
    */
   public final Handler handler;
   public static final KeyguardDismissActivity.Companion companion = new KeyguardDismissActivity.Companion((DefaultConstructorMarker)null);

   public KeyguardDismissActivity() {
      new LinkedHashMap<>();
      this.handler = new Handler();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // FEATURE_NO_TITLE
      this.requestWindowFeature(1);
      // FLAG_DISMISS_KEYGUARD | FLAG_FULLSCREEN
      this.getWindow().addFlags(4195328);
      ViewTreeObserver observer = this.getWindow().getDecorView().getViewTreeObserver();
      observer.addOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)(new ViewTreeObserver.OnPreDrawListener() {
         public boolean onPreDraw() {
            // The listener removes itself first so it runs only once; otherwise every later frame
            // would post another finish.
            KeyguardDismissActivity.this.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
            Handler handler = KeyguardDismissActivity.this.handler;
            KeyguardDismissActivity activity = KeyguardDismissActivity.this;
            // Stays false when the service lookup throws or returns null, so the activity then
            // finishes with no delay.
            boolean secure = false;
            Runnable runnable = () -> finishKeyguard(activity);
            try {
               KeyguardManager keyguardManager = (KeyguardManager) KeyguardDismissActivity.this.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
               if (keyguardManager != null) {
                  secure = keyguardManager.isKeyguardSecure();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            // A secure keyguard gets a delay before the activity finishes.
            handler.postDelayed(runnable, (long)(secure ? 1000 : 0));
            // Returning true lets the pending frame draw normally.
            return true;
         }

        private void finishKeyguard(KeyguardDismissActivity activity) {
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.finish();
        }

   }));
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
