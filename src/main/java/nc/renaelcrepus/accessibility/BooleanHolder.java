package nc.renaelcrepus.accessibility;

/** A flag that the callbacks of one scan share (set once the scan has finished). */
public final class BooleanHolder {
    public boolean value;
}
