/*
 * Wraps an OkHttp ResponseBody so that its bytes are read through a ProgressSource, while content
 * type and length pass straight through from the upstream body. The first source() call builds the
 * buffered wrapper and caches it, so later calls return the same source and the upstream source is
 * requested only once.
 */
package nc.renaelcrepus.accessibility;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class ForwardingScope extends ResponseBody {
    public BufferedSource cachedScope;
    public final ResponseBody upstream;
    public final ScopeProvider scopeProvider;

    @Override
    public BufferedSource source() {
        if (this.cachedScope == null) {
            BufferedSource upstreamScope = this.upstream.source();
            // ProgressSource gets both the upstream source and this wrapper, which holds the
            // scopeProvider.
            ProgressSource progressSource = new ProgressSource(upstreamScope, this);
            Preconditions.checkReceiver(progressSource, "$receiver");
            this.cachedScope = Okio.buffer(progressSource);
        }
        BufferedSource configSource = this.cachedScope;
        Preconditions.checkNotNull(configSource);
        return configSource;
    }

    public ForwardingScope(ResponseBody responseBody, ScopeProvider scopeProvider) {
        Preconditions.checkNotNullParameter(responseBody, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scopeProvider, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.upstream = responseBody;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public MediaType contentType() {
        return this.upstream.contentType();
    }

    @Override
    public long contentLength() {
        return this.upstream.contentLength();
    }
}
