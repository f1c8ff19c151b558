/*
 * A navigation panel that inflates its layout and wires six buttons to static handlers: share,
 * feedback, check for update, recycle bin, settings and about. Each lambda captures the Context
 * given to the constructor. The feedback, about, recycle-bin and settings handlers start an
 * activity from that context and then log an analytics debug event. checkUpdate treats the context
 * as a DialogBaseActivity. Online, it overlays a progress view, blocks touches and hands the wait
 * to UpdateDownloader through a DelayedResultAction; offline, it shows a toast.
 */
package com.oh.app.main.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.aboutwe.AboutWeActivity;
import com.oh.app.modules.feedback.FeedbackActivity;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.setting.SettingActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import nc.renaelcrepus.accessibility.DelayedResultAction;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.NetworkUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UpdateDownloader;
import nc.renaelcrepus.accessibility.UpdateInstaller;

public final class NavigationView extends LinearLayout {
    /**
     * Lazily filled map from id to view; an id that is not found is left out, so it is searched
     * again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Listeners are attached only after inflation, because findCachedView searches the inflated
     * children and a missing button would throw on the cast result.
     */
    public NavigationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_navgation_view, this, true);
        ((LinearLayout) findCachedView(R.id.shareButton)).setOnClickListener(NavigationView::onShareClick);
        ((LinearLayout) findCachedView(R.id.feedbackButton)).setOnClickListener(view -> openFeedback(context, view));
        ((LinearLayout) findCachedView(R.id.checkUpdateButton)).setOnClickListener(view -> checkUpdate(context, view));
        ((LinearLayout) findCachedView(R.id.recycleBinButton)).setOnClickListener(view -> openRecycleBin(context, view));
        ((LinearLayout) findCachedView(R.id.settingButton)).setOnClickListener(view -> openSettings(context, view));
        ((LinearLayout) findCachedView(R.id.aboutWeButton)).setOnClickListener(view -> openAboutWe(context, view));
    }

    public static final void onShareClick(View view) {
    }

    /**
     * Starts the activity directly from the given context; openAboutWe, openRecycleBin and
     * openSettings follow the same steps.
     */
    public static final void openFeedback(Context context, View view) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The context must be a DialogBaseActivity, or the cast throws ClassCastException before any
     * network check. The debug event is logged on both the online and the offline path.
     */
    public static final void checkUpdate(final Context context, View view) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        UpdateInstaller updateInstaller = UpdateInstaller.INSTANCE;
        DialogBaseActivity dialogActivity = (DialogBaseActivity) context;
        Objects.requireNonNull(updateInstaller);
        Preconditions.checkNotNullParameter(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (NetworkUtils.isNetworkConnected(dialogActivity)) {
            // 正在通信
            ConstraintLayout rootView = dialogActivity.findViewById(com.oh.app.common.R.id.rootView);
            // Inflated with attachToRoot false so rootView provides the layout params, then added
            // by hand on the next line.
            View dialogView = LayoutInflater.from(dialogActivity).inflate(R.layout.dialog_update_progress, rootView, false);
            rootView.addView(dialogView);
            Window window = dialogActivity.getWindow();
            // 16 = FLAG_NOT_TOUCHABLE: block touches while the update check runs
            window.setFlags(16, 16);
            long startMillis = System.currentTimeMillis();

            // The action receives the start time, the root view, the progress view and the
            // activity. This method keeps no reference to them, nor to the touch-blocking flag,
            // once it hands them over.
            DelayedResultAction action = new DelayedResultAction(startMillis, rootView, dialogView, dialogActivity);
            UpdateDownloader.INSTANCE.checkForUpdate(action);
        } else {
            final byte[] data = new byte[]{};
            final byte[] key = new byte[]{};
            // The offline path shows only a long toast; it adds no progress view and sets no
            // window flag.
            Toast.makeText(dialogActivity, StringDecoder.decode(data, key), Toast.LENGTH_LONG).show();
        }
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openAboutWe(Context context, View view) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, AboutWeActivity.class);
        context.startActivity(intent);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openRecycleBin(Context context, View view) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, RecycleBinActivity.class);
        context.startActivity(intent);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openSettings(Context context, View view) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns null when the id is not in this hierarchy, and the constructor dereferences the
     * result right away.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                map.put(id, view);
            }
        }
        return view;
    }
}
