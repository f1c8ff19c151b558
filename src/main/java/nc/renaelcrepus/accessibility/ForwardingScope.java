package nc.renaelcrepus.accessibility;

public final class ForwardingScope extends HttpResponseBody {
    public ConfigSource cachedScope;
    public final HttpResponseBody upstream;
    public final ScopeProvider scopeProvider;

    @Override
    public ConfigSource getScope() {
        if (this.cachedScope == null) {
            ConfigSource upstreamScope = this.upstream.getScope();
            ProgressSource progressSource = new ProgressSource(upstreamScope, this);
            Preconditions.checkReceiver(progressSource, "$receiver");
            this.cachedScope = new ReceiverScope(progressSource);
        }
        ConfigSource configSource = this.cachedScope;
        Preconditions.checkNotNull(configSource);
        return configSource;
    }

    public ForwardingScope(HttpResponseBody responseBody, ScopeProvider scopeProvider) {
        Preconditions.checkNotNullParameter(responseBody, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scopeProvider, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super();
        this.upstream = responseBody;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public SourceType getSource() {
        return this.upstream.getSource();
    }

    @Override
    public long getTimeMillis() {
        return this.upstream.getTimeMillis();
    }
}
