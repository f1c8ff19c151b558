package nc.renaelcrepus.accessibility;

/**
 * Starts the clean service's junk scan of one app's folders: registers the callback binder under the
 * app's name. If the call fails, the finish action ends the scan at once.
 */
public final class CleanRequestImpl implements CleanRequest {
    public final Runnable finishAction;
    public final String packageName;
    public final AppJunkCallback.CleanCallbackStub callback;

    public CleanRequestImpl(Runnable finishAction, String packageName, AppJunkCallback.CleanCallbackStub callback) {
        this.finishAction = finishAction;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public void start(ScanSession session) {
        Preconditions.checkNotNullParameter(session, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            session.registerCallback(this.packageName, this.callback);
        } catch (Exception e) {
            this.finishAction.run();
        }
    }
}
