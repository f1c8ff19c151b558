package nc.renaelcrepus.accessibility;

/** A list item that lets go of its pending work (icon and preview loads) when its screen is destroyed. */
public interface Releasable {
    void release();
}
