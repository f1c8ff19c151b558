/*
 * A countdown item built from fixed decoded strings with a duration in milliseconds. The
 * no-argument constructor yields a duration of 0.
 */
package nc.renaelcrepus.accessibility;

public final class TimedConfig extends CountdownItem {
    public long durationMs;

    public TimedConfig(long durationMs, int flags) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // Bit 0 of flags selects the default duration.
        durationMs = (flags & 1) != 0 ? 0L : durationMs;
        // When flags bit 0 is set, as in (5000, 1) or the no-argument constructor, the duration
        // becomes 0. With flags 0, (5000, 0) keeps 5000.
        this.durationMs = durationMs;
    }

    public TimedConfig() {
        this(0L, 1);
    }
}
