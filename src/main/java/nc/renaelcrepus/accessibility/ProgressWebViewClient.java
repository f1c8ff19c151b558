/*
 * Drives an OhWebView's progress bar and listener from WebView page events. onPageStarted shows
 * and resets the bar and reports the new URL. onPageFinished records the URL in the view's
 * history, and 200 ms later finishLoading hides the bar, reports the dirty state, turns image
 * loading back on and reports the page again. onReceivedHttpError goes back on main-frame 404 and
 * 500 responses. Reading the view's progressBar or webView while it is still null throws an
 * uninitialized-property exception.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class ProgressWebViewClient extends WebViewClient {

    public final OhWebView webView;

    public ProgressWebViewClient(OhWebView ohWebView) {
        this.webView = ohWebView;
    }

    /**
     * Runs on the view's queue after the 200 ms delay. The bar is hidden in every case, but
     * resetting isDirty, re-enabling images and the listener calls only run when a webViewListener
     * is set.
     */
    public static final void finishLoading(OhWebView ohWebView, String str) {
        Preconditions.checkNotNullParameter(ohWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ProgressBar progressBar = ohWebView.progressBar;
        if (progressBar == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // 8 is View.GONE, so the hidden bar also gives up its layout space.
        progressBar.setVisibility(8);
        OhWebView.WebViewListener webViewListener = ohWebView.webViewListener;
        if (webViewListener != null) {
            if (webViewListener != null) {
                // The dirty flag is reported before being reset, so the listener sees the value
                // gathered during this load.
                webViewListener.onLoadingStateChanged(ohWebView.isDirty);
            }
            ohWebView.isDirty = false;
            WebView webView = ohWebView.webView;
            if (webView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // If automatic image loading was off, it is switched on once the page is done.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                WebView webView2 = ohWebView.webView;
                if (webView2 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                webView2.getSettings().setLoadsImagesAutomatically(true);
            }
            OhWebView.WebViewListener webViewListener2 = ohWebView.webViewListener;
            if (webViewListener2 != null) {
                WebView webView3 = ohWebView.webView;
                if (webView3 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // canGoForward is read after the page has finished, so the listener gets the state
                // of the completed navigation.
                webViewListener2.onPageLoaded(webView3.canGoForward(), str);
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        OhWebView.pushHistory(this.webView, str);
        OhWebView ohWebView = this.webView;
        // finishLoading is posted rather than called, so it runs 200 ms later on the view's queue
        // with this call's URL captured.
        ohWebView.postDelayed(() -> finishLoading(ohWebView, str), 200L);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ProgressBar progressBar = this.webView.progressBar;
        if (progressBar == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // 0 is View.VISIBLE; the progress then restarts from 0 for the new page.
        progressBar.setVisibility(0);
        ProgressBar progressBar2 = this.webView.progressBar;
        if (progressBar2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        progressBar2.setProgress(0);
        OhWebView.WebViewListener webViewListener = this.webView.webViewListener;
        if (webViewListener != null) {
            // At page start the listener receives the URL through onReceivedTitle.
            webViewListener.onReceivedTitle(url);
        }
        OhWebView ohWebView = this.webView;
        OhWebView.WebViewListener webViewListener2 = ohWebView.webViewListener;
        if (webViewListener2 != null) {
            WebView webView = ohWebView.webView;
            if (webView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // onPageLoaded also fires here with the new URL, so a listener present at both points
            // hears it twice per page, once here and once in finishLoading.
            webViewListener2.onPageLoaded(webView.canGoForward(), url);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (errorResponse == null) {
            return;
        }
        // The status check only runs on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            int statusCode = errorResponse.getStatusCode();
            // Only a main-frame response of exactly 404 or 500 triggers goBack; subresource errors
            // and other codes such as 403 or 503 are ignored.
            if ((statusCode == 404 || statusCode == 500) && request.isForMainFrame()) {
                OhWebView.goBack(this.webView);
            }
        }
    }
}
