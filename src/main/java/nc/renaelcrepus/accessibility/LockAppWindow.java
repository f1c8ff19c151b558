/*
 * Shows and removes a full-screen lock overlay drawn over other apps through the WindowManager.
 * The constructor builds the window parameters and inflates one LockAppView that is reused for
 * every display. show fills that view from static state (current package, activity and color, plus
 * stored preferences), picks the pattern or PIN panel and adds it to the window. A successful
 * unlock reports the package name to the UnlockCallback and then calls hide. The view's
 * unlockInProgress flag records whether the overlay is attached, so repeated show or hide calls do
 * nothing.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.LockAppView;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class LockAppWindow {

    public WindowManager.LayoutParams layoutParams;
    /**
     * Receives the package name after each successful unlock, before the overlay is removed.
     */
    public final UnlockCallback unlockCallback;
    public WindowManager windowManager;
    public LockAppView lockView;

    public interface UnlockCallback {
        // 解锁成功后回调
        void onSuccess(String pkgName);
    }

    public LockAppWindow(UnlockCallback unlockCallback) {
        Preconditions.checkNotNull(unlockCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unlockCallback = unlockCallback;
        // A null service result throws at once, so no LockAppWindow exists without a
        // WindowManager.
        Object object = BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (object == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.windowManager = (WindowManager) object;

        // 设置 LayoutParams，用于添加到 WindowManager
        layoutParams = new WindowManager.LayoutParams();
        // From API 26 on, overlays over other apps must use TYPE_APPLICATION_OVERLAY; older
        // releases use TYPE_SYSTEM_ALERT.
        layoutParams.type =
                Build.VERSION.SDK_INT >= 26/*Build.VERSION_CODES.O*/
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = 0x1/*PixelFormat.RGBA_8888*/;
        layoutParams.screenOrientation = 3/*ActivityInfo.SCREEN_ORIENTATION_BEHIND*/;
        // Each constant is a distinct bit, so summing them gives the same value as a bitwise OR.
        layoutParams.flags =
                0x8/*FLAG_NOT_FOCUSABLE*/ + 0x20/*FLAG_NOT_TOUCH_MODAL*/
                        + 0x200/*FLAG_LAYOUT_NO_LIMITS*/
                        + 0x400/*FLAG_FULLSCREEN*/
                        + 0x1000000/*FLAG_HARDWARE_ACCELERATED*/
                        + 0x4000000/*FLAG_TRANSLUCENT_STATUS*/
                        + 0x8000000/*FLAG_TRANSLUCENT_NAVIGATION*/;
        layoutParams.width = -1/*WindowManager.LayoutParams.MATCH_PARENT*/;
        layoutParams.height = -1/*WindowManager.LayoutParams.MATCH_PARENT*/;
        layoutParams.gravity = Gravity.TOP;

        Object object2 = View.inflate(BaseJunkApplication.appContext, R.layout.layout_lock_app_view, null);
        if (object2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The inflated root must be a LockAppView, because the cast fails otherwise.
        LockAppView appView = (LockAppView) object2;
        lockView = appView;

        appView.setOnUnlockSuccessListener(new LockAppView.UnlockSuccessListener() {
            @Override
            public void onUnlocked(String pkgName) {
                Preconditions.checkNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), pkgName);
                // The callback runs before onUnlocked removes the overlay, so it still sees the
                // window attached.
                LockAppWindow.this.unlockCallback.onSuccess(pkgName);
                LockAppWindow.this.onUnlocked();
            }
        });
    }

    // lockView 作为子 View 添加到 WindowManager
    public final void show() {
        LockAppView view = lockView;
        // unlockInProgress serves as the "attached" flag: show returns without doing anything
        // while it is already set.
        if (!view.unlockInProgress.get()) {
            try {
                // If addView throws, the method returns with the flag still false, so a later show
                // can try again.
                windowManager.addView(view, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The flag is set only after addView succeeds, which keeps it in step with what is
            // actually attached.
            view.unlockInProgress.set(true);
            // unlockMode chooses the panel below: 101 shows the pattern, 102 shows the PIN pad,
            // and any other value leaves both panels as they were.
            view.unlockMode = PrefsStore.getLaunchCount();
            view.pinInput = AppIconColorCache.currentPackage;
            view.passwordInput = AppIconColorCache.currentActivity;

            // 获取锁屏背景色
            AppIconColorCache cache = AppIconColorCache.INSTANCE;
            String activity = AppIconColorCache.currentActivity;
            Integer integer = AppIconColorCache.colorCache.get(activity);
            // Uses the cached color for the current activity when one is present, and otherwise
            // asks the cache to compute it.
            view.lockPanelOffset = integer == null ? cache.getColor(activity) : integer.intValue();

            // 设置当前应用标题
            TextView photoBoard = view.titleAppName;
            if (photoBoard != null) {
                photoBoard.setText(view.pinInput);
            }
            // 显示传统解锁区域
            View traditionLock = view.traditionalUnlockArea;
            if (traditionLock != null) {
                traditionLock.setVisibility(View.VISIBLE);
            }
            // 首次显示时初始化手势与数字解锁控件
            if (!view.isUnlocked) {
                view.patternView = (LockPatternView) view.findCachedView(R.id.gesture_unlock_pattern_view);
                view.pinIndicator = (PINIndicatorView) view.findCachedView(R.id.pin_indicator_normal_view);
                view.keyboardView = (PINKeyboardView) view.findCachedView(R.id.pin_keyboard_normal_view);
                LockPatternView patternView = view.patternView;
                if (patternView != null) {
                    patternView.setLineColor(-0x4c000001);
                }
                patternView = view.patternView;
                if (patternView != null) {
                    patternView.setGestureFinishListener((i, s) -> LockAppView.verifyPattern(view, i, s));
                }
                PINKeyboardView pinKeyboard = view.keyboardView;
                if (pinKeyboard != null) {
                    pinKeyboard.setOnKeyboardClickListener(key -> LockAppView.updatePinProgress(view, key));
                }
                PINIndicatorView pinIndicator = view.pinIndicator;
                if (pinIndicator != null) {
                    pinIndicator.setOnPINFinishedListener(pin -> LockAppView.verifyPin(view, pin));
                }
                // 标记控件已初始化
                view.isUnlocked = true;
            }
            // 设置应用名和应用图标
            TextView lockPanelAppName = view.lockPanelAppName;
            if (lockPanelAppName != null) {
                lockPanelAppName.setText(view.pinInput);
            }
            ImageView lockPanelAppIcon = view.lockPanelAppIcon;
            if (lockPanelAppIcon != null) {
                lockPanelAppIcon.setImageDrawable(PrefsHolder.INSTANCE.getIcon(view.passwordInput));
            }
            // 根据模式显示手势解锁或数字解锁
            switch (view.unlockMode) {
                case 101: {
                    // 显示手势解锁面板
                    View gestureView = view.patternView;
                    if (gestureView != null) {
                        gestureView.setVisibility(View.VISIBLE);
                    }
                    LockPatternView patternPane = view.patternView;
                    if (patternPane != null) {
                        // Whether the drawn pattern path is hidden follows PrefsStore.isAutoLogin.
                        patternPane.setPathHide(PrefsStore.isAutoLogin());
                    }
                    TableLayout pinKeyboard = view.keyboardView;
                    if (pinKeyboard != null) {
                        pinKeyboard.setVisibility(View.GONE);
                    }
                    LinearLayout keyComponent = view.pinIndicator;
                    if (keyComponent != null) {
                        keyComponent.setVisibility(View.GONE);
                    }
                    break;
                }
                case 102: {
                    // 设置数字解锁面板显示
                    View gPane = view.patternView;
                    if (gPane != null) {
                        gPane.setVisibility(View.GONE);
                    }
                    TableLayout keyPane = view.keyboardView;
                    if (keyPane != null) {
                        keyPane.setVisibility(View.VISIBLE);
                    }
                    LinearLayout pinIndicator = view.pinIndicator;
                    if (pinIndicator != null) {
                        pinIndicator.setVisibility(View.VISIBLE);
                    }
                    PINIndicatorView pinPane = view.pinIndicator;
                    if (pinPane != null) {
                        // The PIN indicator is reset on each show so that digits entered earlier
                        // are cleared.
                        pinPane.reset();
                    }
                }
                default: {
                    // 无需设置解锁面板显示
                }
            }

            // 设置锁屏背景色
            View bkgFrame = view.appLockBackground;
            if (bkgFrame != null) {
                bkgFrame.setBackgroundColor(view.lockPanelOffset);
            }

            // The settings button is hidden only in PIN mode when the user is not signed in; in
            // every other case it is shown and a new popup is built.
            if (view.unlockMode == 102 && !PrefsStore.isSignedIn()) {
                // 隐藏设置按钮
                ImageView settingKey = view.settingsButton;
                if (settingKey != null) {
                    settingKey.setVisibility(View.GONE);
                }
            } else {
                // 显示设置按钮并创建选项弹窗
                ImageView settingFrame = view.settingsButton;
                if (settingFrame != null) {
                    // 图片按钮显示
                    settingFrame.setVisibility(View.VISIBLE);
                }
                Context context = view.getContext();
                Preconditions.checkExpressionNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 右上角的选项弹窗
                View upCorner = view.rightUpperCorner;
                // The popup needs an anchor view, so a missing rightUpperCorner fails here before
                // the popup is created.
                Preconditions.requireNotNull(upCorner);
                view.optionsPopup = view.new LockOptionsPopup(context, upCorner);
            }

            Analytics.logDebug(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public final void hide() {
        LockAppView view = lockView;
        // Removal is attempted only while the overlay is flagged as attached.
        if (view.unlockInProgress.get()) {
            try {
                // removeViewImmediate detaches the view synchronously, so the flag can be cleared
                // right after.
                windowManager.removeViewImmediate(view);
            } catch (RuntimeException e) {
                e.printStackTrace();
                // On failure the flag stays true and the popup is left open, so a later hide will
                // try again.
                return;
            }
            view = lockView;
            view.unlockInProgress.set(false);
            LockAppView.LockOptionsPopup optionsPopup = view.optionsPopup;
            if (optionsPopup != null) {
                // Closes any options popup left open, because it is anchored to the view that was
                // just removed.
                optionsPopup.popupWindow.dismiss();
            }
        }
    }

    public final void onUnlocked() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // hide does nothing if the overlay is not attached, so this is harmless when called twice.
        hide();
    }
}
