/*
 * Shows the call assistant guide screen and gets the user through granting what the call assistant
 * needs before sending them to the home screen. onCreate styles the status bar and toolbar and
 * wires the grant button; that button, or a true boolean under extraRequestPermissions in the
 * launching intent, runs requestMissingPermissions. That method asks CallAssistantManager what is
 * missing and either goes home, requests the ungranted runtime permissions, or hands off to
 * PermissionChecker.openOverlaySettings. onRequestPermissionsResult rechecks and calls goToHome
 * once nothing is missing; goToHome turns the assistant on, opens CallAssistantActivity and closes
 * this screen.
 */
package com.oh.app.modules.callassistant.guide;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.CallAssistantManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.PermissionChecker;
import androidx.core.content.ContextCompat;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import android.content.pm.PackageManager;

public final class GuideActivity extends DialogBaseActivity {
    public static final String TAG;

    /**
     * Key of the boolean intent extra read in onCreate; when true the permission request starts at
     * once instead of waiting for a tap on the grant button.
     */
    public static final String extraRequestPermissions;

    public static final GuideActivity.Companion companion;

    static {
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        companion = new GuideActivity.Companion((DefaultConstructorMarker) null);
        extraRequestPermissions = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public GuideActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_call_assistant_guide);
        // The status bar is made transparent and dimmed, so the root view is padded by its height
        // just below.
        Dimens statusBar = Dimens.Companion.create(this);
        statusBar.setTransparentStatusBar();
        statusBar.addDimOverlay();
        Dimens.Companion dimensCompanion = Dimens.Companion;
        int statusBarHeight = Dimens.statusBarHeight;
        // Leave room for the transparent status bar.
        (this.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m)).setPadding(0, statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        (this.findViewById(com.oh.app.common.R.id.button)).setOnClickListener(view -> onGrantClick(this, view));
        // The default of false means a plain launch only shows the guide and does nothing until
        // the user taps the button.
        if (this.getIntent().getBooleanExtra(extraRequestPermissions, false)) {
            this.requestMissingPermissions();
        }

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Below API 23 there is nothing to request, so it goes straight home; otherwise it works from
     * the manager's list of missing items.
     */
    public final void requestMissingPermissions() {
        // Runtime permissions only exist from Android 6.0 (API 23) on.
        if (Build.VERSION.SDK_INT < 23) {
            this.goToHome();
        } else {

            // The result is cast to ArrayList, so the manager has to return that exact type here.
            ArrayList<String> ps = (ArrayList<String>) CallAssistantManager.INSTANCE.getMissingPermissions(this, false);
            if (ps.isEmpty()) {
                this.goToHome();
            } else {
                // Keeps only the entries the system reports as not granted; for example ps = [A,
                // B] with A already granted gives missing = [B], and only B is requested.
                ArrayList<String> missing = new ArrayList<>();
                Iterator<String> iterator = ps.iterator();

                while (iterator.hasNext()) {
                    String permission = iterator.next();
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }

                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), missing);
                // If the manager still reports something missing but every entry passes
                // checkSelfPermission, the gap cannot be closed with requestPermissions, so the
                // overlay settings path is taken instead.
                if (!missing.isEmpty()) {
                    Object[] permissionArray = missing.toArray(new String[0]);
                    if (permissionArray == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    // Request code 0; onRequestPermissionsResult never looks at the code, so any
                    // value would behave the same.
                    this.requestPermissions((String[]) permissionArray, 0);
                } else {
                    PermissionChecker.openOverlaySettings(this);
                }

            }
        }
    }

    /**
     * Static click handler taking the activity explicitly, as the lambda in onCreate passes it.
     */
    public static final void onGrantClick(GuideActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.requestMissingPermissions();
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the toolbar's up arrow closes the guide; super still runs for every item.
        if (BezierMath.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions);
        if (((ArrayList) CallAssistantManager.INSTANCE.getMissingPermissions(this, true)).isEmpty()) {
            this.goToHome();
            Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Enables the call assistant before leaving, so the home screen opens with it already on.
     */
    public final void goToHome() {
        CallAssistantManager.INSTANCE.setCallAssistantEnabled(true);
        Intent intent = new Intent(this, CallAssistantActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        this.startActivity(intent);
        // Finishing removes the guide, so Back from the home screen does not return to it.
        this.finish();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
