package nc.renaelcrepus.accessibility;

import java.util.HashMap;

public final class TimingInterceptor implements Interceptor {
    public final HashMap<RequestKey, Long> requestTimes;

    public TimingInterceptor(HashMap<RequestKey, Long> times) {
        requestTimes = times;
    }

    @Override
    public HttpResponse intercept(Chain chain) {
        Preconditions.checkNotNull(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        HttpResponse response = chain.proceed(chain.request());
        if (response.body != null) {
            HashMap<RequestKey, Long> times = requestTimes;
            TimingProvider timingProvider = new TimingProvider(times, response);
            HttpBody body = response.body;
            Preconditions.assertNotNull(body);
            ForwardingScope progressBody = new ForwardingScope(body, timingProvider);
            HttpRequest request = response.request;
            HttpProtocol protocol = response.protocol;
            int code = response.code;
            String message = response.message;
            HttpHandshake handshake = response.handshake;
            HttpHeaders.Builder headersBuilder = response.headers.newBuilder();
            HttpResponse networkResponse = response.networkResponse;
            HttpResponse cacheResponse = response.cacheResponse;
            HttpResponse priorResponse = response.priorResponse;
            long sentRequestAtMillis = response.sentRequestAtMillis;
            long receivedResponseAtMillis = response.receivedResponseAtMillis;
            HttpExchange exchange = response.exchange;
            if (code < 0) {
                throw new IllegalStateException(StringBuilderHelper.newBuilder("code < 0: ", code).toString());
            }
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            HttpHeaders headers = headersBuilder.build();
            response = new HttpResponse(request, protocol, message, code, handshake, headers, progressBody,
                    networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
        }
        return response;
    }
}
