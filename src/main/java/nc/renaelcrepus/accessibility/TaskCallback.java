package nc.renaelcrepus.accessibility;

/**
 * Told what the user did with a startup popup ({@link Task}).
 */
public interface TaskCallback {
    /** The user took the popup's action. */
    void onAction(Action action);

    /** The user closed the popup with its close button. */
    void onClose(Action action);

    /** The popup went away. */
    void onDismiss(Action action);
}
