/*
 * Wraps HTTP response bodies so that reading them can be timed against a URL map shared with
 * whoever built the interceptor. The request goes on unchanged; when the response has a body, that
 * body is wrapped together with a ResponseTimeTracker built from the shared map and the response,
 * and a copy of the response carries the wrapper.
 */
package nc.renaelcrepus.accessibility;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RequestTimeInterceptor implements Interceptor {
    /**
     * Stored as passed, not copied, so the caller and every tracker made here work on the same
     * map.
     */
    public final HashMap<HttpUrl, Long> requestTimes;

    public RequestTimeInterceptor(HashMap<HttpUrl, Long> requestTimes) {
        this.requestTimes = requestTimes;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Preconditions.checkParameterIsNotNull(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response originalResponse = chain.proceed(chain.request());
        if (originalResponse.body() != null) {
            ResponseTimeTracker tracker = new ResponseTimeTracker(this.requestTimes, originalResponse);
            ResponseBody body = originalResponse.body();
            Preconditions.checkNotNull(body);
            ForwardingScope trackedBody = new ForwardingScope(body, tracker);
            Preconditions.checkNotNullParameter(originalResponse, "response");
            // Copy the response, replacing only its body
            return originalResponse.newBuilder().body(trackedBody).build();
        }

        // A response without a body needs no tracking and is returned as it came.
        return originalResponse;
    }

}
