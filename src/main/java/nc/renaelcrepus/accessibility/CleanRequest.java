package nc.renaelcrepus.accessibility;

/** A call to make on the clean service's binder, at once when it is bound, else once the binding is made. */
public interface CleanRequest {
    void start(ScanSession session);
}
