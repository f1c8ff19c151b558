package nc.renaelcrepus.accessibility;

/** Passes a category's check change on to the listener of the safe-clean group that holds the category. */
public final class JunkGroupAction implements ActionListener {
    public final CleanGroupItem group;

    public JunkGroupAction(CleanGroupItem group) {
        this.group = group;
    }

    @Override
    public void onAction() {
        ActionListener listener = this.group.listener;
        if (listener != null) {
            listener.onAction();
        }
    }
}
