package nc.renaelcrepus.accessibility;

import java.util.HashMap;

public final class RequestTimeInterceptor implements Interceptor {
    public final HashMap<RequestKey, Long> requestTimes;

    public RequestTimeInterceptor(HashMap<RequestKey, Long> requestTimes) {
        this.requestTimes = requestTimes;
    }

    @Override
    public HttpResponse intercept(Chain chain) {
        Preconditions.checkParameterIsNotNull(chain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        HttpResponse originalResponse = chain.proceed(chain.request());
        if (originalResponse.body != null) {
            ResponseTimeTracker tracker = new ResponseTimeTracker(this.requestTimes, originalResponse);
            ResponseBody body = originalResponse.body;
            Preconditions.checkNotNull(body);
            ForwardingScope trackedBody = new ForwardingScope(body, tracker);
            Preconditions.checkNotNullParameter(originalResponse, "response");
            // Copy the response, replacing only its body
            HttpRequest request = originalResponse.request;
            Protocol protocol = originalResponse.protocol;
            int code = originalResponse.code;
            String message = originalResponse.message;
            Handshake handshake = originalResponse.handshake;
            Headers.Builder headersBuilder = originalResponse.headers.newBuilder();
            HttpResponse networkResponse = originalResponse.networkResponse;
            HttpResponse cacheResponse = originalResponse.cacheResponse;
            HttpResponse priorResponse = originalResponse.priorResponse;
            long sentRequestAtMillis = originalResponse.sentRequestAtMillis;
            long receivedResponseAtMillis = originalResponse.receivedResponseAtMillis;
            Exchange exchange = originalResponse.exchange;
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
            Headers headers = headersBuilder.build();
            return new HttpResponse(request, protocol, message, code, handshake, headers, trackedBody,
                    networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
        }

        return originalResponse;
    }

}
