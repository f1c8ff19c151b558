package nc.renaelcrepus.accessibility;

public final class ProgressSource extends ForwardingSource {

    public final ForwardingScope progressBody;
    public long bytesRead;

    public ProgressSource(BufferedSource delegate, ForwardingScope body) {
        super(delegate);
        progressBody = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        Preconditions.checkNotNull(sink, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long read = delegate.read(sink, byteCount);
        bytesRead += (read != -1L ? read : 0);
        progressBody.provider.onProgress(
                bytesRead,
                progressBody.upstream.getTimeMillis(),
                read == -1L
        );
        return read;
    }
}
