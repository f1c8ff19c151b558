/*
 * Wraps a byte size in a BaseInfo built from three decoded strings, false and 8. It adds only
 * sizeBytes.
 */
package nc.renaelcrepus.accessibility;

public final class SizedItem extends BaseInfo {

    public SizedItem(long sizeBytes) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                false, 8);

        this.sizeBytes = sizeBytes;
    }

    public final long sizeBytes;
}
