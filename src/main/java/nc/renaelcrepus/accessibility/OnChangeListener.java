package nc.renaelcrepus.accessibility;

/** Told when the check state of a junk list item changed, so that the parent group (and at the top the screen) can refresh. */
public interface OnChangeListener {

    void notifyListener();
}
