package nc.renaelcrepus.accessibility;

/** A float that an animator's update listener changes. */
public final class FloatHolder {
    public float value;
}
