package nc.renaelcrepus.accessibility;

/** The tail of compiled string templates: a builder finished with a hidden string, or begun with a text and a number. */
public final class StringBuilderHelper {

    private StringBuilderHelper() {
    }

    /** Appends the hidden string held in the two byte arrays and returns the whole text. */
    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return builder.append(StringDecoder.decode(data, key)).toString();
    }

    public static StringBuilder newBuilder(String text, int value) {
        return new StringBuilder().append(text).append(value);
    }
}
