package nc.renaelcrepus.accessibility;

import java.nio.charset.StandardCharsets;

/**
 * The one place that the program's hidden strings pass through. It returns the bytes as they
 * are, one character a byte, and decodes nothing.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
