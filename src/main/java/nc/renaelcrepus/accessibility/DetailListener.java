package nc.renaelcrepus.accessibility;

/** Told when the selection of a file in the space-clean detail list changes. */
public interface DetailListener {
    void onChanged();
}
