package nc.renaelcrepus.accessibility;

/** A value (a circle's point) that an animator's update listener changes. */
public final class PointFHolder<T> {
    public T value;
}
