/*
 * Shows a remote-configured page in an OhWebView inside a dialog-styled activity with a
 * transparent status bar. The back key steps back through the web view's own URL history before
 * falling back to normal back handling. On destroy it tears down the inner WebView and wipes
 * process-wide web storage and session cookies, then clears a static field found by reflection.
 */
package com.oh.app.modules.feedback;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.lang.reflect.Field;

import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.RemoteConfig;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class FeedbackActivity extends DialogBaseActivity {

    public OhWebView webView;

    @Override
    public void onBackPressed() {
        // drop the current page and reload the previous one; fall back to the default back handling
        boolean backHandled = false;
        // The first pop discards the URL now shown and the second gives the previous page to
        // reload. Any exception from the pops or the load leaves backHandled false, so the
        // dispatcher's default handling runs instead.
        if (!webView.urlHistory.empty()) {
            try {
                webView.urlHistory.pop();
                webView.loadRawUrl(webView.urlHistory.pop());
                backHandled = true;
            } catch (Exception e) {
            }
        }
        if (!backHandled) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Dimens dimens = Dimens.Companion.create(FeedbackActivity.this);
        dimens.setTransparentStatusBar();
        dimens.addDimOverlay();

        // Top padding equal to the status bar height keeps this view's content below the
        // transparent status bar set just above.
        View topView = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        topView.setPadding(0, Dimens.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g);
        setSupportActionBar(toolbar);

        webView = (OhWebView) findViewById(R.id.web_view);

        // The start URL comes from RemoteConfig and is passed straight to the web view without
        // further checks.
        String url = RemoteConfig.getString("",
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        webView.loadRawUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home/up item is handled here: it closes the activity. Every item,
        // including home, still reaches the superclass.
        final int HOME = android.R.id.home;
        //noinspection ConstantConditions
        switch (item.getItemId()) {
            case HOME:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy webView
        {
            // Loading is stopped and the view paused before its history, cache, form data and SSL
            // choices are cleared; destroy() comes last because the view is unusable after it.
            webView.webView.stopLoading();
            webView.webView.onPause();
            webView.webView.clearHistory();
            webView.webView.clearCache(true);
            webView.webView.clearFormData();
            webView.webView.clearSslPreferences();
            webView.webView.destroyDrawingCache();
            webView.webView.removeAllViews();
            webView.webView.destroy();
            // WebStorage and CookieManager are process-wide, so these calls also clear data seen
            // by any other WebView in the app, not only this one.
            WebStorage.getInstance().deleteAllData();
            CookieSyncManager.createInstance(BaseJunkApplication.appContext);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeSessionCookie();
        }
        // clear a static field through reflection
        {
            try {
                // Passing null as the target to Field.set only works for a static field. Any
                // lookup or access failure is printed and otherwise ignored, so destruction still
                // completes.
                Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Field field0 = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                field0.setAccessible(true);
                field0.set(null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
