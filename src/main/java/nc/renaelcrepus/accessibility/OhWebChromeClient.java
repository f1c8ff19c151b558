package nc.renaelcrepus.accessibility;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class OhWebChromeClient extends WebChromeClient {
    public final OhWebView webView;

    public OhWebChromeClient(OhWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onHideCustomView() {
        OhWebView.WebViewListener webViewListener = this.webView.webViewListener;
        if (webViewListener != null) {
            webViewListener.onPageStarted();
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        ProgressBar progressBar = this.webView.progressBar;
        if (progressBar == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        progressBar.setProgress(progress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        OhWebView.WebViewListener webViewListener = this.webView.webViewListener;
        if (webViewListener != null) {
            webViewListener.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        String str = title;
        if (str == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        if (StringUtils.startsWith(str, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) || StringUtils.startsWith(str, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            OhWebView.goBack(this.webView);
        }
    }
}
