package nc.renaelcrepus.accessibility;

/** Told when the selection of an app-manager item (an app or an APK file) or a group of them changes. */
public interface ChangeListener {
    void onChanged();
}
