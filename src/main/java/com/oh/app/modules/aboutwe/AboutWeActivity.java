/*
 * Shows an about screen: it sets the layout, makes the status bar transparent and pads the root
 * below it, installs the toolbar as the action bar and fills in the app version. Three rows are
 * wired to static handlers: one opens a chooser for an intent whose data URI ends with this app's
 * package name, and the other two start PrivacyAgreementActivity and TermsOfServiceActivity. Views
 * are fetched through findCachedView, which keeps each found view in viewCache.
 */
package com.oh.app.modules.aboutwe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.AppStartup;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class AboutWeActivity extends DialogBaseActivity {

    /**
     * Keyed by layout id; only views that were found are stored, so a miss always leads to a fresh
     * findViewById call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_about_we);
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();

        Dimens.Companion companion = Dimens.Companion;
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);

        // Top padding equal to Dimens.statusBarHeight keeps the content from sitting under the
        // transparent status bar set up just above.
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));

        TextView versionNameTextView = (TextView) findCachedView(R.id.versionNameTextView);
        String format = CollectionUtils.getString(R.string.about_we_app_version);
        Object[] formatArgs = new Object[1];

        // Runs before AppStartup.appVersion is read on the next line.
        AppStartup.ensureInitialized();
        formatArgs[0] = AppStartup.appVersion;

        // The format string receives the version as its only argument.
        String versionText = String.format(format, Arrays.copyOf(formatArgs, 1));
        Preconditions.checkNotNullExpressionValue(versionText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        versionNameTextView.setText(versionText);

        ((LinearLayout) findCachedView(R.id.reviewLinear)).setOnClickListener(view -> onReviewClick(this, view));
        ((LinearLayout) findCachedView(R.id.privacyLinear)).setOnClickListener(view -> onPrivacyClick(this, view));
        ((LinearLayout) findCachedView(R.id.termsOfServiceLinear)).setOnClickListener(view -> onTermsOfServiceClick(this, view));
    }

    /**
     * Takes the activity explicitly so the listener lambdas can pass this; the view argument is
     * not used.
     */
    public static final void onTermsOfServiceClick(final AboutWeActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, TermsOfServiceActivity.class));
    }

    public static final void onReviewClick(final AboutWeActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The URI is a decoded prefix followed by activity.getPackageName(), so it names this
        // app's own package.
        String uriString = Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName());
        Uri uri = Uri.parse(uriString);
        intent.setData(uri);

        // The chooser lets the user pick which app handles the intent instead of the system
        // starting one directly.
        activity.startActivity(Intent.createChooser(intent, ""));
    }

    public static final void onPrivacyClick(final AboutWeActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // On home, finish() closes the screen, but the item still goes to super and super's result
        // is what gets returned.
        if (BezierMath.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View child = cache.get(id);
        // The cache never holds null, so null here means the id has not been found before, either
        // never asked for or missing from the layout.
        if (child == null) {
            View found = findViewById(id);
            if (found == null) {
                child = null;
            } else {
                child = found;
                cache.put(id, found);
            }
        }
        return child;
    }
}
