package nc.renaelcrepus.accessibility;

public final class NamedTimestamp extends AlertData {
    public final String name;
    public long timeMillis;

    public NamedTimestamp(String name, long timeMillis, int mask) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, 12);
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When mask has the 2 bit set, the given time is ignored and 0 is stored; mask 0 keeps
        // timeMillis.
        long t = (mask & 2) != 0 ? 0 : timeMillis;
        this.name = name;
        this.timeMillis = t;
    }
}
