package nc.renaelcrepus.accessibility;

/**
 * A value that a listener changes: {@code value}, or {@code parts} where the done page keeps the
 * split size text in it.
 */
public final class ValueHolder<T> {
    public T value;
    public T parts;
}
