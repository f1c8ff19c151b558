/*
 * Shows a full-screen dialog offering an antivirus scan, with a close button and a scan button.
 * onCreate lays the screen out under a transparent status bar and stores a source string read from
 * the launching intent. Each click handler, and onDestroy, compares source against two decoded
 * values. A match with the first value sends a log call to DebugLog, a match with the second sends
 * one to EventTracker, and if source matches neither, nothing is logged.
 */
package com.oh.app.modules.antivirus.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.DebugLog;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.EventTracker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class AntivirusContentActivity extends DialogBaseActivity {

    // Intent extra that decides which tracker receives the screen events
    public String source;

    public AntivirusContentActivity() {
        new LinkedHashMap<>();
        // source starts empty and is replaced only in onCreate, so the comparisons in the handlers
        // never see null.
        source = "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.content_for_activity_antivirus_magnifier_style);
        Dimens dimens = Dimens.Companion.create(this);
        dimens.setTransparentStatusBar();
        dimens.addDimOverlay();
        View titleLayout = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        // Pushes the title down by the status bar height, since the transparent status bar lets
        // content draw under it; the bottom padding is kept unchanged.
        titleLayout.setPadding(0, Dimens.statusBarHeight, 0, titleLayout.getPaddingBottom());
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra becomes an empty string, so source stays non-null for
        // Preconditions.isEqual.
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.source = stringExtra;
        findViewById(R.id.close_image_view).setOnClickListener(view -> onCloseClick(this, view));
        findViewById(com.oh.app.common.R.id.button).setOnClickListener(view -> onScanButtonClick(this, view));
    }

    public static final void onCloseClick(AntivirusContentActivity antivirusContentActivity, View view) {
        // finish only schedules destruction, so the logging below still runs, and onDestroy logs
        // again later.
        antivirusContentActivity.finish();
        if (Preconditions.isEqual(antivirusContentActivity.source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            DebugLog.INSTANCE.logExit(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.isEqual(antivirusContentActivity.source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventTracker.INSTANCE.logEnd(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onScanButtonClick(AntivirusContentActivity antivirusContentActivity, View view) {
        Intent intent = new Intent(antivirusContentActivity, AntiVirusScanActivity.class);
        // The scan screen is started before this one finishes, so pressing back from the scan
        // screen does not return to this dialog.
        antivirusContentActivity.startActivity(intent);
        antivirusContentActivity.finish();
        if (Preconditions.isEqual(antivirusContentActivity.source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            DebugLog.INSTANCE.logEnter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.isEqual(antivirusContentActivity.source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventTracker.INSTANCE.logStart(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        String str = this.source;
        // onDestroy runs after either handler's finish as well, so a click produces that handler's
        // log call and then this one.
        if (Preconditions.isEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            DebugLog.INSTANCE.checkKey(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.isEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventTracker.INSTANCE.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
