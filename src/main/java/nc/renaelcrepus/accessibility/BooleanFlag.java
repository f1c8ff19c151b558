package nc.renaelcrepus.accessibility;

/** A flag that the callbacks of one clean share (set once it was cancelled or finished). */
public final class BooleanFlag {
    public boolean value;
}
