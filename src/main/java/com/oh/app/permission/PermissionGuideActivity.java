/*
 * Shows a full-screen permission guide over the current screen. It reads an AdManager.Entry from
 * the launching intent and shows the entry's title with the app label substituted into it. It
 * plays the Lottie animation the entry names, with text layers filled from the entry. onCreate
 * does all setup, and any touch on the touch view closes the activity with no transition.
 * onDestroy stops the animation.
 */
package com.oh.app.permission;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.common.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.TextDelegate;
import nc.renaelcrepus.accessibility.DefaultTypefaceLoader;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.AdManager;
import nc.renaelcrepus.accessibility.Preconditions;
import com.airbnb.lottie.RenderMode;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;

public final class PermissionGuideActivity extends DialogBaseActivity {
    public static final String EXTRA_GUIDE_INFO = StringDecoder.decode(new byte[]{}, new byte[]{});
    public View touchView;
    public LottieAnimationView lottieView;

    public PermissionGuideActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        // These are systemUiVisibility flags, not a colour. From API 23 the value adds the 0x2000
        // bit, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which exists only from that level.
        int statusBarColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 0x2500 : 0x500;
        getWindow().getDecorView().setSystemUiVisibility(statusBarColor);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        View findViewById = findViewById(R.id.touch_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        touchView = findViewById;
        findViewById = findViewById(R.id.lottie_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieView = (LottieAnimationView) findViewById;
        CharSequence appLabel = getPackageManager().getApplicationLabel(this.getApplicationInfo());
        // The guide entry is required; launching without the extra fails here with a
        // NullPointerException.
        Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_GUIDE_INFO);
        if (serializableExtra == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        AdManager.Entry entry = (AdManager.Entry) serializableExtra;
        String title = entry.getTitle();
        // Substitutes the app's label into the title before it is shown, leaving a null title
        // null.
        entry.setTitle(title == null ? null
                : StringUtils.replace(title, StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel.toString(), false, 4));
        TextView titleView = findViewById(R.id.tv_desc);
        titleView.setText(entry.getTitle());
        String animName = entry.getAnimationName();
        // The animation name is required because it selects both the aspect ratio and the asset
        // file below.
        Preconditions.checkNotNull(animName);

        // The animation's aspect ratio depends on the prefix of its name
        if (StringUtils.startsWith(animName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            ViewGroup.LayoutParams layoutParams = lottieView.getLayoutParams();
            if (layoutParams == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            ViewGroup.LayoutParams layoutParams = lottieView.getLayoutParams();
            if (layoutParams == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        lottieView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The asset path is the entry's animation name wrapped in a fixed prefix and suffix.
        lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}) + entry.getAnimationName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Software rendering is switched on only after the composition has loaded.
        lottieView.addLottieOnCompositionLoadedListener(composition -> setSoftwareRenderMode(this, composition));
        lottieView.loop(true);
        lottieView.setFontAssetDelegate(new DefaultTypefaceLoader());

        String secondaryText = entry.getSecondaryText();
        // Text layers are set up only when the entry has secondary text, and then they receive
        // both that text and the app label.
        if (secondaryText != null) {
            String replace = entry.getSecondaryText();
            entry.setSecondaryText(replace == null ? null
                    : StringUtils.replace(replace, StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel.toString(), false, 4));
            final TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getSecondaryText());
            textDelegate.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel.toString());
        }

        if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getPlayMode())) {
            // A negative speed plays the looping animation backwards.
            lottieView.setSpeed(-1.0f);
        }

        lottieView.playAnimation();
        // The listener returns true, so the first touch event is consumed, and it closes the
        // guide.
        touchView.setOnTouchListener((view, event) -> handleTouch(this, view, event));
    }

    /**
     * Called from the composition-loaded listener. It fails through throwUninitialized if
     * lottieView was never assigned.
     */
    public static final void setSoftwareRenderMode(PermissionGuideActivity it, LottieComposition composition) {
        Preconditions.checkNotNullParameter(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottieAnimationView = it.lottieView;
        if (lottieAnimationView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        lottieAnimationView.setRenderMode(RenderMode.SOFTWARE);
    }

    /**
     * Forwards the touch as a click on the touch view, then finishes with
     * overridePendingTransition(0, 0) so the close has no exit animation.
     */
    public static final boolean handleTouch(PermissionGuideActivity it, View touchedView, MotionEvent event) {
        Preconditions.checkNotNullParameter(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = it.touchView;
        if (view == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.performClick();
        it.finish();
        it.overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lottieView can still be null if onCreate failed before assigning it, and in that case
        // this throws instead of cancelling.
        LottieAnimationView lottieAnimationView = lottieView;
        if (lottieAnimationView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        lottieAnimationView.cancelAnimation();
    }
}
