/*
 * Task callback that writes a debug log through Analytics.logDebug when an action runs and when it
 * closes. Each message puts action.getSummary() between two decoded strings, and a dismissal only
 * checks its argument.
 */
package nc.renaelcrepus.accessibility;

public final class LoggingTransferListener implements TaskCallback {

    @Override
    public void onAction(Action action) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // getSummary is called each time a message is logged, so the text reflects the action at
        // the time of the call.
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + action.getSummary() + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    @Override
    public void onClose(Action action) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + action.getSummary() + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    @Override
    public void onDismiss(Action action) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
