package nc.renaelcrepus.accessibility;

/** A page whose "leave?" dialog ({@link CollectionUtils#show}) was already shown once, so the next back press leaves. */
public interface Dismissable {
    boolean isDismissed();

    void setDismissed(boolean dismissed);
}
