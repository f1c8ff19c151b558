package nc.renaelcrepus.accessibility;

/** A result page whose first back press shows the "leave without fixing?" dialog and the next one leaves. */
public interface ExitGuard {
    boolean isExitDialogShowing();

    void setExitDialogShowing(boolean showing);
}
