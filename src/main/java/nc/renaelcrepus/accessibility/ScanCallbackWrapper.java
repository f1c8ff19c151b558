package nc.renaelcrepus.accessibility;

/** Stops the app-folder junk scan that a callback binder was registered for (the counterpart of CleanRequestImpl). */
public final class ScanCallbackWrapper implements CleanRequest {
    public final AppJunkCallback.CleanCallbackStub callback;

    public ScanCallbackWrapper(AppJunkCallback.CleanCallbackStub callback) {
        this.callback = callback;
    }

    @Override
    public void start(ScanSession session) {
        Preconditions.checkNotNullParameter(session, StringDecoder.decode(new byte[]{}, new byte[]{}));
        session.unregisterCallback(this.callback);
    }
}
