package nc.renaelcrepus.accessibility;

/**
 * What a result page shows after a job: its title, a description and, unless the job was already
 * done a moment ago, the amount it handled (subclasses carry the amount: SizedItem, PhoneBoostItem).
 */
public abstract class BaseInfo {
    /** Which job the result comes from (a hidden key). */
    public final String source;
    public final String title;
    public final String description;
    /** The job was already done a moment ago: the page shows the description instead of an amount. */
    public boolean alreadyDone;

    /**
     * The last argument is the mask of arguments left at their default value; bit 8 stands for
     * {@code alreadyDone}, which defaults to false.
     */
    public BaseInfo(String source, String title, String description, boolean alreadyDone, int defaultMask) {
        this.source = source;
        this.title = title;
        this.description = description;
        this.alreadyDone = (defaultMask & 8) == 0 && alreadyDone;
    }
}
