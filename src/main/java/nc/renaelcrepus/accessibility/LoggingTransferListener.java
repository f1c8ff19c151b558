package nc.renaelcrepus.accessibility;

public final class LoggingTransferListener implements TaskCallback {

    @Override
    public void onTaskStart(Action action) {
        kr1.㬼(action, StringDecoder.decode(new byte[]{}, new byte[]{}));

        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + action.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    @Override
    public void onTaskFinish(Action action) {
        kr1.㬼(action, StringDecoder.decode(new byte[]{}, new byte[]{}));

        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + action.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    @Override
    public void onTaskCancel(Action action) {
        kr1.㬼(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
