package nc.renaelcrepus.accessibility;

/** Told when the user changes a check box in a special-clean list, so the owner can refresh its totals. */
public interface ActionListener {
    void onAction();
}
