package nc.renaelcrepus.accessibility;

import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Response;

/** Progress listener of one download of the Wi-Fi speed test: keeps the bytes read so far under the request's URL. */
public final class TimingProvider implements ScopeProvider {
    public final HashMap<HttpUrl, Long> requestTimes;
    public final Response response;

    public TimingProvider(HashMap<HttpUrl, Long> requestTimes, Response response) {
        this.requestTimes = requestTimes;
        this.response = response;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        requestTimes.put(response.request().url(), bytesRead);
    }
}
