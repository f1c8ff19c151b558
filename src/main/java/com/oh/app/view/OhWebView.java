/*
 * Wraps a WebView and a thin horizontal progress bar in one relative layout, sets up the web
 * settings, and installs a web client, a chrome client and a touch listener that each receive this
 * view. The touch listener turns vertical drags into onSwipe codes for the registered
 * WebViewListener. pushHistory keeps a stack of visited URLs. It skips null, one fixed value and
 * values with a fixed prefix, and it drops consecutive duplicates. goBack reads the top entry
 * without popping it, loads a fixed raw URL, then loads that entry.
 */
package com.oh.app.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.oh.app.common.R;

import java.util.Stack;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.OhWebChromeClient;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.ProgressWebViewClient;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;

public final class OhWebView extends RelativeLayout {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Visited URLs with the newest on top; pushHistory fills it and goBack only peeks, so nothing
     * in this class removes entries.
     */
    public final Stack<String> urlHistory = new Stack<>();

    public ProgressBar progressBar;
    public boolean isDirty;

    public CompatWebView webView;
    /**
     * Y of the last ACTION_DOWN and of the latest ACTION_MOVE, in the touched view's coordinates;
     * onWebViewTouch compares them on ACTION_UP.
     */
    public float downTouchY;
    public float lastTouchY;
    /**
     * May be null, in which case swipes are detected but not reported.
     */
    public WebViewListener webViewListener;

    public OhWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The web view is added before the progress bar, so the bar draws over it; with no
        // RelativeLayout rules both sit at the top-left, putting the bar along the page's top
        // edge.
        webView = new CompatWebView(context);
        ViewGroup.LayoutParams webViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewLayoutParams);
        addView(webView);

        progressBar = new ProgressBar(context, null, android.R.style.Widget_Holo_Light_ProgressBar_Horizontal);
        // Height is 3 dp converted to pixels and truncated: at density 2.75 that is 8.25, giving 8
        // px.
        ViewGroup.LayoutParams progressBarLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().density * 3));
        progressBar.setLayoutParams(progressBarLayoutParams);
        progressBar.setBackgroundColor(Color.WHITE);
        // A ClipDrawable clipped horizontally from the left shows a width proportional to progress
        // over max, so progress 40 of 100 shows the left 40% in red over the white background.
        ClipDrawable progressDrawable = new ClipDrawable(
                new ColorDrawable(ContextCompat.getColor(context, R.color.primary_red_light)),
                Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(progressDrawable);
        // A max of 100 matches the 0 to 100 range that WebChromeClient progress callbacks report.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        addView(progressBar);
        setSaveEnabled(true);
        // Drawing-cache settings; a cache background color of 0 is fully transparent.
        webView.setAlwaysDrawnWithCacheEnabled(true);
        webView.setAnimationCacheEnabled(true);
        webView.setDrawingCacheBackgroundColor(0);
        webView.setDrawingCacheEnabled(true);
        webView.setWillNotCacheDrawing(false);
        webView.setSaveEnabled(true);
        // Clears the web view's background and that of its topmost ancestor reachable at
        // construction time.
        webView.setBackground(null);
        webView.getRootView().setBackground(null);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        // File URLs may load, but both file-URL access flags are false, so scripts in a file page
        // can't read other files or cross-origin content.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        // The app cache lives in the app's cache directory, and the geolocation database in its
        // files directory.
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationDatabasePath(getContext().getFilesDir().toString());
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        // This true is replaced by the false set further down, which is the value WebView ends up
        // with.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        webSettings.setLoadsImagesAutomatically(true);
        // Compatibility mode lets an HTTPS page load some insecure subresources, such as images,
        // while blocking others.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSaveFormData(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Both clients receive this OhWebView rather than the inner WebView.
        webView.setWebViewClient(new ProgressWebViewClient(this));
        webView.setWebChromeClient(new OhWebChromeClient(this));
        // onWebViewTouch returns false, so the WebView still gets every touch for its own
        // scrolling and clicks.
        webView.setOnTouchListener((v, event) -> onWebViewTouch(this, v, event));
    }

    // Reports vertical drags to the listener: 1 when the finger moved down, 2 when it moved up far
    // while the page can still scroll up. Never consumes the event.
    public static final boolean onWebViewTouch(OhWebView view, View touchedView, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.downTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Down at 200 and last move at 210 gives +10, over 3, so code 1. Upward needs more
                // than 100 px: down at 500 and last move at 350 gives -150, and code 2 is sent
                // only if canScrollVertically(-1) is true, meaning the page is not at its top.
                if (view.lastTouchY - view.downTouchY > 0 && Math.abs(view.lastTouchY - view.downTouchY) > 3) {
                    if (view.webViewListener != null) {
                        view.webViewListener.onSwipe(1);
                    }
                } else if (view.lastTouchY - view.downTouchY < 0 && Math.abs(view.lastTouchY - view.downTouchY) > 100) {
                    if (view.webView.canScrollVertically(-1)) {
                        if (view.webViewListener != null) {
                            view.webViewListener.onSwipe(2);
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Below API 23 (M) the WebView gets a context built from an empty Configuration; from 23 on,
     * the caller's context is used as is.
     */
    public static final class CompatWebView extends WebView {

        public static final Companion companion = new Companion(null);

        public CompatWebView(Context context) {
            super(companion.wrapContext(context));
        }

        public static final class Companion {
            /**
             * The marker argument is ignored; the static field passes null.
             */
            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            private Context wrapContext(Context context) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    context = context.createConfigurationContext(new Configuration());
                }
                return context;
            }
        }
    }

    public final void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    public final void loadUrl(String url) {
        // A fixed decoded prefix is put in front of url; loadRawUrl loads a URL exactly as given.
        webView.loadUrl(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
    }

    public final void loadRawUrl(String url) {
        webView.loadUrl(url);
    }

    public static final void pushHistory(OhWebView view, String url) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url);

        // Null, one exact fixed value and any url starting with a fixed prefix are never recorded.
        if (url == null ||
                Preconditions.areEqual(url, StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                StringUtils.startsWith(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            return;
        }

        String lastUrl;

        // peek throws EmptyStackException on an empty stack, which counts here as no previous URL,
        // so the first accepted url is always pushed.
        try {
            lastUrl = view.urlHistory.peek();
        } catch (Exception e) {
            lastUrl = null;
        }

        // Only consecutive repeats are dropped: visiting A, B, A stores A, B, A, while A, A stores
        // one A.
        if (!TextUtils.equals(url, lastUrl)) {
            view.urlHistory.push(url);
        }
    }

    public static final void goBack(OhWebView view) {
        String url;

        // With an empty stack the web view's current URL is used instead, and WebView.getUrl can
        // return null.
        try {
            url = view.urlHistory.peek();
        } catch (Exception e) {
            url = view.webView.getUrl();
        }

        // The fixed raw URL loads first; the url then carries two decoded prefixes, one added here
        // and one inside loadUrl.
        view.loadRawUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.loadUrl(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
    }

    /**
     * In this file only onSwipe is called, with 1 or 2 from onWebViewTouch.
     */
    public interface WebViewListener {
        void onPageStarted();

        void onLoadingStateChanged(boolean isLoading);

        void onPageLoaded(boolean isSuccess, String realUrl);

        void onReceivedTitle(String title);

        void onSwipe(int keyEvent);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    }
}
