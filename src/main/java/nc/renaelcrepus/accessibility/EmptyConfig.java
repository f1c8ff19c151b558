/*
 * Builds a CountdownItem whose six string arguments each come from StringDecoder.decode of two
 * empty byte arrays and whose last argument is null. It adds no fields or behavior.
 */
package nc.renaelcrepus.accessibility;

public final class EmptyConfig extends CountdownItem {

    public EmptyConfig() {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                null);
    }

}
