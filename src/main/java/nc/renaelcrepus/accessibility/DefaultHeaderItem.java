/*
 * An AlertData built from four decoded strings and a null last argument, with no behavior of its
 * own.
 */
package nc.renaelcrepus.accessibility;

public final class DefaultHeaderItem extends AlertData {
    public DefaultHeaderItem() {
        super(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), null);
    }
}
