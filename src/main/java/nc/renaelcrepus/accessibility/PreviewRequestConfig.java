/*
 * Holds one integer setting on top of a CountdownItem built from fixed strings.
 */
package nc.renaelcrepus.accessibility;

public final class PreviewRequestConfig extends CountdownItem {
    public int value;

    /**
     * For example (5, 0) stores 5 in value, while (5, 3) stores 0 because bit 0 of 3 is set.
     */
    public PreviewRequestConfig(int value, int defaultMask) {
        // The superclass gets six StringDecoder.decode results and a null, none taken from the
        // arguments.
        super(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // Bit 0 of the mask selects the default value 0
        this.value = (defaultMask & 1) != 0 ? 0 : value;
    }

    public PreviewRequestConfig() {
        // Mask 1 makes the stored value 0.
        this(0, 1);
    }
}
