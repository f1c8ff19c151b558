package nc.renaelcrepus.accessibility;

/** A long that a clean or scan adds up while it runs and a lambda reads later (freed bytes, a scan's total, a start time). */
public final class CleanResult {
    public long size;
    public long totalSize;
    public long startTime;
}
