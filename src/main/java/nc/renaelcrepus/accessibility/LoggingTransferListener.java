package nc.renaelcrepus.accessibility;

public final class LoggingTransferListener implements TaskCallback {

    @Override
    public void onTaskStart(Action action) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + action.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    @Override
    public void onTaskFinish(Action action) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + action.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    @Override
    public void onTaskCancel(Action action) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
