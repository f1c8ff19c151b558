/*
 * Wraps an okio source and keeps a running byte count. After every read it reports that count, the
 * upstream content length and whether the end of the stream was reached to the scope provider.
 */
package nc.renaelcrepus.accessibility;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressSource extends ForwardingSource {

    public final ForwardingScope progressBody;
    public long bytesRead;

    public ProgressSource(BufferedSource delegate, ForwardingScope body) {
        super(delegate);
        progressBody = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        Preconditions.checkNotNull(sink, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long read = delegate().read(sink, byteCount);
        // A -1 at the end of the stream is not added. For example, reads of 8192, 100 and then -1
        // report 8192, 8292 and finally 8292 with the end flag set.
        bytesRead += (read != -1L ? read : 0);
        progressBody.scopeProvider.onProgress(
                bytesRead,
                progressBody.upstream.contentLength(),
                read == -1L
        );
        return read;
    }
}
