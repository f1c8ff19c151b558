package nc.renaelcrepus.accessibility;

/** A scanning page whose first back press shows the "leave while scanning?" dialog and the next one leaves. */
public interface ScanStateHolder {
    boolean getExiting();

    void setExiting(boolean exiting);
}
