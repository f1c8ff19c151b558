/*
 * Shows a single web page in an OhWebView under a toolbar: onCreate sets the layout, makes the
 * status bar transparent, pads the root below it, installs the toolbar as the action bar and loads
 * the page from a decoded URL string. The home button closes the activity, and views come from
 * findCachedView, backed by viewCache.
 */
package com.oh.app.modules.aboutwe;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class PrivacyAgreementActivity extends DialogBaseActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_agreement);

        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();

        Dimens.Companion companion = Dimens.Companion;
        LinearLayout rootView = (LinearLayout) findCachedView(R.id.rootView);

        // Padding by Dimens.statusBarHeight pushes the toolbar and web view below the transparent
        // status bar.
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        OhWebView webView = (OhWebView) findCachedView(R.id.webView);

        webView.loadUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home finishes the activity; the item is still passed to super, whose result is returned.
        if (BezierMath.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(final int id) {

        Map<Integer, View> cache = viewCache;
        View child = cache.get(id);

        // Only found views are cached, so an id missing from the layout is searched for again on
        // every call.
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
