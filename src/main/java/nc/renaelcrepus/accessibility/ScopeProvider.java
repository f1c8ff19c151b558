package nc.renaelcrepus.accessibility;

/** Listener told how far a response body has been read (see {@link ForwardingScope}). */
public interface ScopeProvider {

    void onProgress(long bytesRead, long contentLength, boolean done);
}
