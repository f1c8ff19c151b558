package nc.renaelcrepus.accessibility;

import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Response;

/** Progress listener of one download of the Wi-Fi security scan's speed check: keeps the bytes read so far under the request's URL. */
public final class ResponseTimeTracker implements ScopeProvider {
    public final HashMap<HttpUrl, Long> requestTimes;
    public final Response response;

    public ResponseTimeTracker(HashMap<HttpUrl, Long> requestTimes, Response response) {
        this.requestTimes = requestTimes;
        this.response = response;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        requestTimes.put(response.request().url(), bytesRead);
    }
}
