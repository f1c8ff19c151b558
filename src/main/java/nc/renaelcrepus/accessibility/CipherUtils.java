/*
 * Wraps an input stream so that reading from it yields data decrypted by a cipher. The cipher's
 * transformation and algorithm come from decoded constants, and the key is the raw bytes of the
 * given string.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("GetInstance")
public class CipherUtils {
    public static final String TRANSFORMATION = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ALGORITHM = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static InputStream decryptStream(String key, InputStream original) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key bytes use the platform default charset. If the byte count is not one the
            // algorithm accepts, init throws, and the exception reaches the caller through
            // sneakyThrow.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM));
            return new CipherInputStream(original, cipher);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unwrapped. The
        // return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
