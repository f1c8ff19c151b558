package nc.renaelcrepus.accessibility;

/** The scale of a circle that an animator's update listener changes. */
public final class ScaleHolder {
    public float scale;
}
