/*
 * Builds a CountdownItem from fixed strings and a null final argument, and adds a position chosen
 * from the constructor's two arguments.
 */
package nc.renaelcrepus.accessibility;

public final class PreviewSettings extends CountdownItem {
    /**
     * When the lowest bit of defaults is set, the given position is ignored. For example, (5, 0)
     * keeps 5, and (5, 1) or (5, 3) gives 0.
     */
    public PreviewSettings(int position, int defaults) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                null);
        // bit 1 of defaults selects the default position
        this.position = (defaults & 1) != 0 ? 0 : position;
    }

    /**
     * Passes defaults 1, so the position is always 0.
     */
    public PreviewSettings() {
        this(0, 1);
    }

    public int position;

}
