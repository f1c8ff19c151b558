/*
 * OkHttp interceptor that replaces each response body with a ForwardingScope. The scope is paired
 * with a TimingProvider built from the shared URL-to-time map and that response.
 */
package nc.renaelcrepus.accessibility;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TimingInterceptor implements Interceptor {
    /**
     * Keyed by request URL. This map is handed to every TimingProvider this interceptor creates.
     */
    public final HashMap<HttpUrl, Long> requestTimes;

    public TimingInterceptor(HashMap<HttpUrl, Long> times) {
        requestTimes = times;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Preconditions.checkNotNull(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response response = chain.proceed(chain.request());
        // Responses without a body are returned untouched.
        if (response.body() != null) {
            HashMap<HttpUrl, Long> times = requestTimes;
            TimingProvider timingProvider = new TimingProvider(times, response);
            ResponseBody body = response.body();
            Preconditions.assertNotNull(body);
            ForwardingScope progressBody = new ForwardingScope(body, timingProvider);
            // The rebuilt response keeps its status and headers, and only its body is swapped for
            // the wrapper.
            response = response.newBuilder().body(progressBody).build();
        }
        return response;
    }
}
