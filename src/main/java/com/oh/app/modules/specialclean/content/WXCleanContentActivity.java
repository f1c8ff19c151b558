/*
 * Shows a dialog-style screen that plays a Lottie animation and states an amount read from
 * key-value storage, formatted as a size, inside the title. The action button launches the special
 * clean and closes the screen; the close button only closes it. A source string taken from the
 * launching intent is kept in sourceType. It then picks which of two loggers, if any, records the
 * action, the close and the destroy.
 */
package com.oh.app.modules.specialclean.content;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.CleanConfig;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DebugLog;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.EventTracker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class WXCleanContentActivity extends DialogBaseActivity {
    /**
     * Compared with two fixed strings in both click handlers and in onDestroy to pick a logging
     * call.
     */
    public String sourceType;

    public WXCleanContentActivity() {
        new LinkedHashMap();
        this.sourceType = "";
    }

    /**
     * Launching happens before finish(), and finish() only asks for the activity to end, so the
     * logging after it still runs. onDestroy logs again later.
     */
    public static final void onActionClick(WXCleanContentActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanConfig.instance.launchSpecialClean(activity);
        activity.finish();
        String str = activity.sourceType;
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            DebugLog.INSTANCE.logEnter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventTracker.INSTANCE.logStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Closing runs this branch-selected log now, and onDestroy runs its own branch afterwards.
     */
    public static final void onCloseClick(WXCleanContentActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
        String str = activity.sourceType;
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            DebugLog.INSTANCE.logExit(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventTracker.INSTANCE.logEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override // nc.renaelcrepus.accessibility.DialogBaseActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.content_for_activity_wx_clean_warning_style);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(com.pandroidh.rscts.boost.zoo.R.id.lottie_view);
        lottieAnimationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.playAnimation();
        Dimens.Companion companion = Dimens.Companion;
        Dimens create = companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        View findViewById = findViewById(com.pandroidh.rscts.boost.zoo.R.id.content_container);
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar. The bottom padding is kept as it was.
        findViewById.setPadding(0, Dimens.statusBarHeight, 0, findViewById.getPaddingBottom());
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra leaves sourceType as an empty string instead of null, so the comparisons
        // never get a null.
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.sourceType = stringExtra;
        SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
        if (CleanConfig.instance == null) {
            throw null;
        }
        // Reads a stored long under keys held by CleanConfig and formats it as a size. If nothing
        // is stored, the value shown is 0.
        String format = sizeFormatter.format(MmkvStore.Companion.create(CleanConfig.stringConst1).getLong(CleanConfig.stringConst2, 0), false);
        TextView textView = (TextView) findViewById(com.pandroidh.rscts.boost.zoo.R.id.title_text);
        FlashButton flashButton = (FlashButton) findViewById(com.pandroidh.rscts.boost.zoo.R.id.action_button);
        ImageView closeView = (AppCompatImageView) findViewById(com.pandroidh.rscts.boost.zoo.R.id.close_button);
        SpannableString spannableString = new SpannableString(getString(R.string.wx_cleaner_activity_content_title, new Object[]{format}));
        // The span range assumes the formatted size starts at character 2 of the title. For
        // example, "12 MB" (5 characters) gets the range 2..7.
        CollectionUtils.applySpan(spannableString, 2, format.length() + 2);
        textView.setText(spannableString);
        closeView.setOnClickListener(view -> onCloseClick(this, view));
        flashButton.startShine();
        // The shine starts before the click listener is set, so the button animates as soon as it
        // is shown.
        flashButton.setOnClickListener(view -> onActionClick(this, view));
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        String str = this.sourceType;
        // Runs on every destroy, whichever way the screen was closed, so a click-and-close records
        // both this event and the click handler's event.
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            DebugLog.INSTANCE.checkKey(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventTracker.INSTANCE.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
    }
}
