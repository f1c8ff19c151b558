package nc.renaelcrepus.accessibility;

/**
 * A recommendation card or startup popup that a {@link RankedCollection} ranks by the remote config's scores.
 */
public interface Action {
    /** Key under which the remote config scores this card. */
    String getTitle();

    /** Name that the card's analytics events carry. */
    String getSummary();

    /** Whether the card may be offered now. */
    boolean shouldShow();
}
