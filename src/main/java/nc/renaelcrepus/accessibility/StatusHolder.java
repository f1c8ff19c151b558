package nc.renaelcrepus.accessibility;

/** A page whose "leave?" dialog ({@link CollectionUtils#showResultDialog}) was already shown once, so the next back press leaves. */
public interface StatusHolder {
    boolean isStarted();

    void setStarted(boolean started);
}
