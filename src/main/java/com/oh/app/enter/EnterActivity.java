package com.oh.app.enter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import com.oh.app.R;
import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.CleanerConstants;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.MediaChangeWatcher;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.AdManager;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PrivacyClickableSpan;
import nc.renaelcrepus.accessibility.RomUtils;
import nc.renaelcrepus.accessibility.ShortcutRouter;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;
import nc.renaelcrepus.accessibility.TermsSpan;
import nc.renaelcrepus.accessibility.WidgetPinHelper;

/**
 * Application entry screen that handles privacy consent and initialization.
 * <p>
 * Shows a privacy guide dialog until the user agrees, then checks the required
 * permissions, offers a widget pin and forwards either to the passed target
 * intent or to MainActivity.
 */
public class EnterActivity extends DialogBaseActivity {

    /**
     * Store name for the entry preferences.
     */
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    /**
     * Key of the flag telling whether the privacy guide still has to be shown.
     */
    public static final String PREF_GUIDE_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    /**
     * Intent extra for the target forwarding intent.
     */
    public static final String EXTRA_TARGET_INTENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    /**
     * Intent extra for the source flag.
     */
    public static final String EXTRA_SOURCE_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static final String UNUSED_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    /**
     * Handler whose callbacks are cleared when the activity is destroyed.
     */
    public final Handler actionHandler;
    
    /**
     * Handler that delays navigation until the minimum display time has passed.
     */
    public final Handler finishHandler;
    
    /**
     * Handler for general timed callbacks.
     */
    public final Handler delayHandler;
    
    /**
     * Forwarding intent to dispatch after the splash flow.
     */
    public Intent targetIntent;
    
    /**
     * Pending action to run on the next resume.
     */
    public Runnable resumeAction;
    
    /**
     * Pending action to run after window focus is gained.
     */
    public Runnable pendingFocusAction;
    
    /**
     * Timestamp when the entry screen was created.
     */
    public long startTimeMillis;
    
    /**
     * The splash advertisement container.
     */
    public SplashAdLayout splashAdLayout;
    
    /**
     * The bottom container view.
     */
    public View bottomContainerView;

    /**
     * Called when the activity is starting. Shows the privacy guide while it
     * has not been accepted; otherwise continues once the window has focus.
     *
     * @param savedInstanceState Saved state bundle, may be null
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.startTimeMillis = System.currentTimeMillis();
        this.targetIntent = getIntent().getParcelableExtra(EXTRA_TARGET_INTENT);
        String source = getIntent().getStringExtra(EXTRA_SOURCE_FLAG);
        if (source == null) {
            source = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        View findViewById = findViewById(R.id.splash_ad_container);
        Preconditions.checkNotNullExpressionValue(findViewById, 
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.splashAdLayout = (SplashAdLayout) findViewById;
        View findViewById2 = findViewById(R.id.bottom_container_view);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bottomContainerView = findViewById2;
        if (bottomContainerView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomContainerView.setVisibility(View.INVISIBLE);
        if ((getIntent().getFlags() & 0x400000) != 0) {
            finish();
            return;
        }
        
        MmkvStore store = MmkvStore.Companion.create(PREFS_NAME);
        boolean guideShown = store.getBoolean(PREF_GUIDE_SHOWN, true);
        
        if (guideShown) {
            // Show the privacy guide dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.enter_guide_dialog, null);
            
            View findViewById3 = dialogView.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(findViewById3, 
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((TextView) findViewById3).setText(getString(R.string.enter_guide_title, getString(R.string.app_name)));
            
            View view2 = dialogView.findViewById(R.id.body_label);
            Preconditions.checkNotNullExpressionValue(view2, 
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView textView = (TextView) view2;
            
            String privacyText = getString(R.string.enter_guide_privacy_policy);
            Preconditions.checkNotNullExpressionValue(privacyText,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            String tosText = getString(R.string.enter_guide_terms_of_service);
            Preconditions.checkNotNullExpressionValue(tosText,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            String bodyText = getString(R.string.enter_guide_body, privacyText, tosText);
            Preconditions.checkNotNullExpressionValue(bodyText,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

            SpannableString spannableString = new SpannableString(bodyText);
            
            // Apply spans for privacy policy link
            int privacyStart = StringUtils.indexOf(bodyText, privacyText, 0, false, 6);
            int privacyEnd = privacyText.length() + privacyStart;
            if (privacyStart >= 0 && privacyEnd <= bodyText.length()) {
                spannableString.setSpan(new UnderlineSpan(), privacyStart + 1, privacyEnd - 1, 33);
                spannableString.setSpan(new PrivacyClickableSpan(this), privacyStart + 1, privacyEnd - 1, 33);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), privacyStart, privacyEnd, 33);
            }

            // Apply spans for terms of service link
            int tosStart = StringUtils.indexOf(bodyText, tosText, 0, false, 6);
            int tosEnd = tosText.length() + tosStart;
            if (tosStart >= 0 && tosEnd <= bodyText.length()) {
                spannableString.setSpan(new UnderlineSpan(), tosStart + 1, tosEnd - 1, 33);
                spannableString.setSpan(new TermsSpan(this), tosStart + 1, tosEnd - 1, 33);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), tosStart, tosEnd, 33);
            }
            
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            
            // Set up agree button
            dialogView.findViewById(R.id.agree_button).setOnClickListener(v -> {
                onAgreeClicked(EnterActivity.this, v);
            });
            
            // Set up disagree button
            dialogView.findViewById(R.id.disagree_button).setOnClickListener(v -> {
                showGuideAgainDialog(EnterActivity.this, v);
            });
            
            builder.setView(dialogView);
            builder.setCancelable(false);
            
            showDialog(builder.create());
        } else {
            // Guide already accepted: continue once the window has focus
            Analytics.shutdown();
            MediaChangeWatcher.Companion.start();
            pendingFocusAction = () -> onDisagreeDelayed(EnterActivity.this);
        }
        
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Continues after the privacy guide.
     * <p>
     * When agreed, clears the guide flag and, the first time only, opens the
     * permission screen if a required permission is not granted. Otherwise
     * navigates on.
     *
     * @param agreed True if the user agreed to the privacy policy
     */
    public final void handlePrivacyResult(boolean agreed) {
        boolean shouldRequestPermissions = false;
        
        if (agreed) {
            MmkvStore store = MmkvStore.Companion.create(PREFS_NAME);
            store.putBoolean(PREF_GUIDE_SHOWN, false);
            
            if (CleanerConstants.INSTANCE == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            MmkvStore cleanStore = MmkvStore.Companion.create(CleanerConstants.DEFAULT_LABEL);
            
            if (!cleanStore.getBoolean(CleanerConstants.DEFAULT_TAG, false)) {
                cleanStore.putBoolean(CleanerConstants.DEFAULT_TAG, true);
                
                if (RomUtils.INSTANCE.isRomSecond()) {
                    RomUtils romUtils = RomUtils.INSTANCE;
                    if (romUtils == null) {
                        throw null;
                    }
                    String romVersion = RomUtils.romVersion;
                    boolean matchesRom = romVersion != null
                            && StringUtils.contains(romVersion, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
                    
                    if (matchesRom) {
                        CleanerConstants.CATEGORIES.remove(1);
                    }
                }
                
                Iterable<?> categories = CleanerConstants.CATEGORIES;
                ArrayList<AdManager.EventType> missingPermissions = new ArrayList<>();
                for (Object element : categories) {
                    AdManager.EventType category = (AdManager.EventType) element;
                    boolean hasPermission = AdManager.checkPermission$default(AdManager.INSTANCE, this, category, null, 4) != AdManager.PermissionResult.DENIED;
                    if (!hasPermission) {
                        missingPermissions.add(category);
                    }
                }
                shouldRequestPermissions = !missingPermissions.isEmpty();
            }
            
            if (shouldRequestPermissions) {
                // Launch permission acquire screen
                startActivity(new Intent(this, PermissionAcquireActivity.class));
                overridePendingTransition(0, 0);
                finish();
                return;
            }
        }
        
        navigateToNext();
    }

    /**
     * Called when the back button is pressed. Ignored during the first
     * 10 seconds, afterwards navigates on.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - this.startTimeMillis > 10000) {
            navigateToNext();
        }
    }

    /**
     * Called when the activity is being destroyed. Removes all pending
     * callbacks and messages from the action and finish handlers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.actionHandler.removeCallbacksAndMessages(null);
        this.finishHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called when the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Callback for permission request results. After 500 ms offers a
     * widget pin or continues directly.
     *
     * @param requestCode  The request code passed in requestPermissions
     * @param permissions  The requested permissions
     * @param grantResults The grant results for the permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.delayHandler.postDelayed(() -> {
            onPermissionResultDelayed(EnterActivity.this);
        }, 500L);
    }

    /**
     * Called when the activity resumes. Executes any pending resume action.
     */
    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (this.resumeAction != null) {
            this.resumeAction.run();
        }
        this.resumeAction = null;
    }

    /**
     * Called when the window focus changes. When the window gains focus,
     * runs any pending focus action.
     *
     * @param hasFocus True if the window now has focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (this.pendingFocusAction != null) {
                this.pendingFocusAction.run();
            }
            this.pendingFocusAction = null;
        }
    }

    /**
     * Navigates to the next screen after a minimum display time of 800 ms.
     * If a target intent was passed in, dispatches it; otherwise opens
     * MainActivity.
     */
    public final void navigateToNext() {
        if (isFinishing()) return;
        
        long elapsed = 800 - (System.currentTimeMillis() - this.startTimeMillis);
        if (elapsed > 0) {
            this.finishHandler.removeCallbacksAndMessages(null);
            this.finishHandler.postDelayed(() -> {
                onFinishDelayed(EnterActivity.this);
            }, elapsed);
            return;
        }

        if (this.targetIntent != null) {
            Intent intent = this.targetIntent;
            Preconditions.checkNotNull(intent);
            ShortcutRouter.handleIntent(this, intent);
            finish();
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            CollectionUtils.tagIntent(mainIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivity(mainIntent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }

    /**
     * On SDK 23 and above, offers a widget pin after 500 ms. On lower SDKs,
     * proceeds directly to the privacy result handler.
     */
    public final void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT >= 23) {
            this.delayHandler.postDelayed(() -> onSdkCheckDelayed(EnterActivity.this), 500L);
        } else {
            handlePrivacyResult(true);
        }
    }

    /**
     * Continues after returning from the widget pin started by the
     * permission result callback.
     */
    public static final void onAgreeDelayed(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.handlePrivacyResult(true);
    }

    /**
     * Offers a widget pin and continues on the next resume, or continues now.
     */
    public static final void onPermissionResultDelayed(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (WidgetPinHelper.INSTANCE.requestPinWidget()) {
            activity.resumeAction = () -> onAgreeDelayed(activity);
        } else {
            activity.handlePrivacyResult(true);
        }
    }

    /**
     * Offers a widget pin and continues on the next resume, or continues now.
     */
    public static final void onSdkCheckDelayed(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (WidgetPinHelper.INSTANCE.requestPinWidget()) {
            activity.resumeAction = () -> onDeferredProceed(activity);
        } else {
            activity.handlePrivacyResult(true);
        }
    }

    /**
     * Continues after returning from the widget pin started after consent.
     */
    public static final void onDeferredProceed(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.handlePrivacyResult(true);
    }

    /**
     * Retries navigation once the minimum display time has passed.
     */
    public static final void onFinishDelayed(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.navigateToNext();
    }

    /**
     * Continues without the consent steps when the guide was already accepted.
     */
    public static final void onDisagreeDelayed(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.handlePrivacyResult(false);
    }

    public static final void onAgreeClicked(EnterActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.shutdown();
        MediaChangeWatcher.Companion.start();
        activity.dismissDialog();
        activity.requestPermissionsIfNeeded();
    }

    public static final void onDisagreeClicked(EnterActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    public static final void onAgreeAgainClicked(EnterActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.shutdown();
        MediaChangeWatcher.Companion.start();
        activity.dismissDialog();
        activity.requestPermissionsIfNeeded();
    }

    public EnterActivity() {
        super();
        new LinkedHashMap();
        this.actionHandler = new Handler();
        this.finishHandler = new Handler();
        this.delayHandler = new Handler();
    }

    /**
     * Shows the guide again after the user disagreed. Agreeing continues,
     * disagreeing closes the app.
     *
     * @param activity The entry activity
     * @param view     The triggering view
     */
    public static final void showGuideAgainDialog(EnterActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.enter_guide_dialog, null);
        String appName = activity.getString(R.string.app_name);
        Preconditions.checkNotNullExpressionValue(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View titleLabel = dialogView.findViewById(R.id.title_label);
        Preconditions.checkNotNullExpressionValue(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) titleLabel).setText(activity.getString(R.string.enter_guide_again_title, appName));
        View bodyLabel = dialogView.findViewById(R.id.body_label);
        Preconditions.checkNotNullExpressionValue(bodyLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) bodyLabel).setText(activity.getString(R.string.enter_guide_again_body, appName, appName));
        dialogView.findViewById(R.id.agree_button).setOnClickListener(v -> onAgreeAgainClicked(activity, v));
        dialogView.findViewById(R.id.disagree_button).setOnClickListener(v -> onDisagreeClicked(activity, v));
        builder.setView(dialogView);
        builder.setCancelable(false);
        activity.showDialog(builder.create());
    }
}
