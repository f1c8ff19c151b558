package com.oh.app.modules.aboutwe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.view.OhWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 73: the about screen from the drawer, its rate link and the legal pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static String pageOf(android.app.Activity legal) {
        WebView web = ((OhWebView) legal.findViewById(R.id.webView)).webView;
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aboutFromTheDrawerShowsTheVersionAndOpensRateAndLegalPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.findViewById(R.id.aboutWeButton).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class, open).setup().get();
        assertEquals(about.getString(R.string.about_we_app_version, "1.0"),
                ((TextView) about.findViewById(R.id.versionNameTextView)).getText().toString());

        about.findViewById(R.id.reviewLinear).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(about).getNextStartedActivity().getAction());

        about.findViewById(R.id.privacyLinear).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        // The pages' addresses are hidden strings (empty).
        assertEquals("", pageOf(Robolectric.buildActivity(PrivacyAgreementActivity.class, privacy).setup().get()));

        about.findViewById(R.id.termsOfServiceLinear).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("", pageOf(Robolectric.buildActivity(TermsOfServiceActivity.class, terms).setup().get()));
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    @Test
    public void legalPageLeavesALoadedPageWhenOnlyItsOwnPageIsMissing() {
        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        WebView web = ((OhWebView) privacy.findViewById(R.id.webView)).webView;
        shadowOf(web).pushEntryToHistory("https://example.com/privacy");
        WebResourceResponse notFound = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);

        shadowOf(web).getWebViewClient().onReceivedHttpError(web, request("https://example.com/logo.png", false), notFound);
        assertEquals("a missing picture keeps the page", "", pageOf(privacy));

        shadowOf(web).getWebViewClient().onReceivedHttpError(web, request("https://example.com/privacy", true), notFound);
        assertEquals("a missing page goes back to it", "https://example.com/privacy", pageOf(privacy));
    }
}
