/*
 * Hosts a lock screen that checks an entered pattern or PIN and reports success to a registered
 * listener. Child views are resolved once in onFinishInflate through findCachedView, which
 * memoizes lookups in viewCache. verifyPattern and verifyPin compare the input with values read
 * from PrefsStore and set the pattern view or PIN indicator to a success or failure state. On a
 * match they post the matching success handler 200 ms later, and that handler passes passwordInput
 * to unlockSuccessListener. The settings button opens LockOptionsPopup, whose items toggle
 * pattern-path visibility or start SecurityQuestionVerifyActivity, each closing the popup
 * afterwards.
 */
package com.oh.app.modules.applock.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.accessibility.OrientationLayoutListener;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class LockAppView extends RelativeLayout {
    /**
     * Lookup cache for findCachedView, keyed by view id; only views that were actually found are
     * stored here.
     */
    public Map<Integer, View> viewCache;
    /**
     * Compared with 101 in showOptionsPopup to decide whether the pattern visibility item is
     * offered.
     */
    public int unlockMode;
    public String passwordInput;
    public String pinInput;
    public boolean isUnlocked;
    public int lockPanelOffset;
    public final AtomicBoolean unlockInProgress = new AtomicBoolean(false);
    public int unlockAttempts;
    public View appLockBackground;
    public View unlockArea;
    public ViewGroup titleAppArea;
    public TextView titleAppName;
    public View rightUpperCorner;
    public AppCompatImageView settingsButton;
    public RelativeLayout lockPanelArea;
    public ImageView lockPanelAppIcon;
    public TextView lockPanelAppName;
    public RelativeLayout lockPanelAdLayer;
    public View traditionalUnlockArea;
    public int selectedPosition;
    public int initFullScreenBag;
    public PINIndicatorView pinIndicator;
    public PINKeyboardView keyboardView;
    public LockPatternView patternView;
    public LockOptionsPopup optionsPopup;
    /**
     * Receives passwordInput from both success handlers; while null, a successful unlock notifies
     * nobody.
     */
    public UnlockSuccessListener unlockSuccessListener;

    public LockAppView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        viewCache = new LinkedHashMap();
        pinInput = "";
        passwordInput = "";
        // Starts at -1 rather than the int default of 0.
        selectedPosition = -1;
        // Preconditions throws here if context is null.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The listener is built around this view and is invoked on every layout change of it.
        addOnLayoutChangeListener(new OrientationLayoutListener(this));
    }

    private final void setUnlockFlurry(boolean result) {
    }

    /**
     * Matches str against PrefsStore.getRefreshToken() using Preconditions.areEqual. A match puts
     * patternView in display mode 2 and defers success. A mismatch puts it in display mode 3 and
     * does nothing more.
     */
    public static final void verifyPattern(LockAppView view, int patternSize, String str) {
        boolean value;
        if (Preconditions.areEqual(str, PrefsStore.getRefreshToken())) {
            LockPatternView lockPatternView = view.patternView;
            if (lockPatternView != null) {
                lockPatternView.setDisplayMode(2);
            }
            // Deferred by 200 ms on the view's handler so the success display mode is visible
            // before onPatternUnlockSuccess runs.
            view.getHandler().postDelayed(() -> onPatternUnlockSuccess(view), 200L);
            value = true;
        } else {
            LockPatternView lockPatternView2 = view.patternView;
            if (lockPatternView2 != null) {
                lockPatternView2.setDisplayMode(3);
            }
            value = false;
        }
        view.setUnlockFlurry(value);
    }

    /**
     * Same flow as verifyPattern, but matches str against PrefsStore.getUserName() and drives
     * pinIndicator states 2 and 3 instead.
     */
    public static final void verifyPin(LockAppView view, String str) {
        boolean value;
        if (Preconditions.areEqual(str, PrefsStore.getUserName())) {
            PINIndicatorView pINIndicatorView = view.pinIndicator;
            if (pINIndicatorView != null) {
                pINIndicatorView.setState(2);
            }
            // Same 200 ms deferral; onPinUnlockSuccess also resets the indicator.
            view.getHandler().postDelayed(() -> onPinUnlockSuccess(view), 200L);
            value = true;
        } else {
            PINIndicatorView pINIndicatorView2 = view.pinIndicator;
            if (pINIndicatorView2 != null) {
                pINIndicatorView2.setState(3);
            }
            value = false;
        }
        view.setUnlockFlurry(value);
    }

    /**
     * The listener is notified before pinIndicator is reset, so while it runs the indicator still
     * shows the success state.
     */
    public static final void onPinUnlockSuccess(LockAppView view) {
        UnlockSuccessListener listener = view.unlockSuccessListener;
        if (listener != null) {
            listener.onUnlocked(view.passwordInput);
        }
        PINIndicatorView pINIndicatorView = view.pinIndicator;
        if (pINIndicatorView != null) {
            pINIndicatorView.reset();
        }
    }

    /**
     * A non-negative n is added as a digit and a negative n removes the last one. For example, n =
     * 7 adds a 7 and n = -1 deletes the most recent digit.
     */
    public static final void updatePinProgress(LockAppView view, int n) {
        PINIndicatorView pINIndicatorView = view.pinIndicator;
        if (n >= 0) {
            if (pINIndicatorView != null) {
                pINIndicatorView.addDigit(n);
            }
        } else if (pINIndicatorView != null) {
            pINIndicatorView.removeLastDigit();
        }
    }

    /**
     * Unlike the PIN path, this leaves patternView in whatever mode it was in.
     */
    public static final void onPatternUnlockSuccess(LockAppView view) {
        UnlockSuccessListener listener = view.unlockSuccessListener;
        if (listener != null) {
            listener.onUnlocked(view.passwordInput);
        }
    }

    @Override // android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looked up here because the layout's children are attached only once inflation finishes;
        // each cast throws ClassCastException if the layout uses a different view type for that
        // id.
        this.appLockBackground = findCachedView(R.id.app_lock_background);
        this.unlockArea = (PercentRelativeLayout) findCachedView(R.id.unlock_area);
        this.traditionalUnlockArea = (PercentRelativeLayout) findCachedView(R.id.tradition_unlock_area);
        this.titleAppArea = (RelativeLayout) findCachedView(R.id.title_app_area);
        this.titleAppName = ((RobotoMediumTextView) findCachedView(R.id.title_app_name));
        this.rightUpperCorner = findCachedView(R.id.right_upper_corner);
        this.settingsButton = (AppCompatImageView) findCachedView(R.id.right_upper_settings);
        AppCompatImageView settingBt = this.settingsButton;
        if (settingBt != null) {
            // The click only shows something once optionsPopup has been set, because
            // showOptionsPopup does nothing while it is null.
            settingBt.setOnClickListener(view -> showOptionsPopup(this, view));
        }

        this.lockPanelArea = (RelativeLayout) findCachedView(R.id.lock_panel_area);
        this.lockPanelAppIcon = (ImageView) findCachedView(R.id.lock_panel_app_icon);
        this.lockPanelAppName = (TextView) findCachedView(R.id.lock_panel_app_name);
        this.lockPanelAdLayer = ((RelativeLayout) findCachedView(R.id.lock_panel_ad_layer_view));
    }

    /**
     * Reconfigures the popup's items on every click, so their visibility, labels and handlers
     * reflect unlockMode and the PrefsStore values at that moment.
     */
    public static final void showOptionsPopup(LockAppView view, View clickedView) {
        LockOptionsPopup popup = view.optionsPopup;
        if (popup != null) {
            View popupViewPattern = popup.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_area);
            TextView popupTextView = (TextView) popup.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_text_view);
            // The pattern visibility option is only offered in unlock mode 101
            boolean isSecKey = view.unlockMode == 101;
            if (isSecKey) {
                popupViewPattern.setVisibility(View.VISIBLE);
                // The label follows PrefsStore.isAutoLogin(): true gives the visible-patterns
                // string and false the invisible one; toggleVisiblePatterns swaps it when the item
                // is tapped.
                popupTextView.setText(view.getContext().getString(PrefsStore.isAutoLogin() ? R.string.app_lock_visible_patterns : R.string.app_lock_invisible_patterns));
                popupViewPattern.setOnClickListener(v -> LockOptionsPopup.toggleVisiblePatterns(popupTextView, view, popup, v));
            } else if (!isSecKey) {
                popupViewPattern.setVisibility(View.GONE);
            }
            View popupViewPass = popup.popupWindow.getContentView().findViewById(R.id.popup_window_item_forget_password_area);
            // The forget-password item appears only while PrefsStore.isSignedIn() returns true.
            if (PrefsStore.isSignedIn()) {
                popupViewPass.setVisibility(View.VISIBLE);
                popupViewPass.setOnClickListener(v -> LockOptionsPopup.onForgetPasswordClick(view, popup, v));
            } else {
                popupViewPass.setVisibility(View.GONE);
            }
            // Drops below anchorView, shifted right by the popup_window_layout_width dimension and
            // not at all vertically.
            popup.popupWindow.showAsDropDown(popup.anchorView, view.getResources().getDimensionPixelSize(R.dimen.popup_window_layout_width), 0);
        }
    }

    /**
     * Checks viewCache first and falls back to findViewById on a miss. Only a found view is
     * cached, so an id that is absent is searched again on every call and yields null each time.
     */
    public View findCachedView(int n) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(n);
        if (view == null) {
            View viewById = findViewById(n);
            if (viewById != null) {
                viewCache.put(n, viewById);
                view = viewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void setOnUnlockSuccessListener(UnlockSuccessListener unlockSuccessListener) {
        this.unlockSuccessListener = unlockSuccessListener;
    }

    public interface UnlockSuccessListener {
        void onUnlocked(String str);
    }

    public final class LockOptionsPopup {
        public final View anchorView;
        public PopupWindow popupWindow;

        /**
         * Branches on PrefsStore.isAutoLogin(). When it is true, the label becomes the
         * invisible-patterns string and the path is shown (hidePath false). Otherwise the label
         * becomes the visible-patterns string and the path is hidden. Either way, hidePath is
         * saved through PrefsStore.setPathHidden and the popup closes.
         */
        public static final void toggleVisiblePatterns(TextView textView, LockAppView lockAppView, LockOptionsPopup popup, View clicked) {
            LockPatternView lockPatternView;
            boolean hidePath;
            if (PrefsStore.isAutoLogin()) {
                textView.setText(lockAppView.getContext().getString(R.string.app_lock_invisible_patterns));
                lockPatternView = lockAppView.patternView;
                hidePath = false;
                if (lockPatternView != null) {
                    lockPatternView.setPathHide(hidePath);
                }
            } else {
                textView.setText(lockAppView.getContext().getString(R.string.app_lock_visible_patterns));
                lockPatternView = lockAppView.patternView;
                hidePath = true;
                if (lockPatternView != null) {
                    lockPatternView.setPathHide(hidePath);
                }
            }
            PrefsStore.setPathHidden(hidePath);
            popup.popupWindow.dismiss();
        }

        /**
         * Requires the enclosing LockAppView, context and anchor to be non-null. The window wraps
         * its content in both dimensions (-2 is the wrap-content value) and is created focusable.
         */
        public LockOptionsPopup(Context context, View anchorView) {
            Preconditions.checkNotNull(LockAppView.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(anchorView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.anchorView = anchorView;
            PopupWindow popup = new PopupWindow(View.inflate(context, R.layout.layout_popup_window, null), -2, -2, true);
            popup.setTouchable(true);
            // Outside touches are accepted so that tapping elsewhere can close the focusable
            // window.
            popup.setOutsideTouchable(true);
            this.popupWindow = popup;
        }

        /**
         * Starts SecurityQuestionVerifyActivity from the view's context with the added flags, then
         * closes the popup.
         */
        public static final void onForgetPasswordClick(LockAppView lockAppView, LockOptionsPopup popup, View clicked) {
            lockAppView.getContext().startActivity(new Intent(lockAppView.getContext(), SecurityQuestionVerifyActivity.class).addFlags(872415232));
            popup.popupWindow.dismiss();
        }
    }
}
