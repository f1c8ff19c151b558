/*
 * Returns the current process name, worked out once and kept in a static field. On SDK 28 and
 * later it comes from Application.getProcessName. On earlier versions it is read byte by byte from
 * a file and decoded as UTF-8. If nothing can be read, an empty string is cached, so later calls
 * return it without trying again.
 */
package nc.renaelcrepus.accessibility;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProcessNames {
    /**
     * Null until the first call fills it in.
     */
    public static String cachedProcessName;

    public static String getProcessName() {
        String str = cachedProcessName;
        if (str != null) {
            return str;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            cachedProcessName = Application.getProcessName();
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(StringDecoder.decode(new byte[]{}, new byte[]{}));
                byte[] bArr = new byte[256];
                int i = 0;
                // Read up to the first NUL byte or 256 bytes
                while (true) {
                    int read = fileInputStream.read();
                    // read returns -1 at end of stream and 0 at a NUL byte, and both end the loop.
                    // The i >= 256 check stops at the buffer size, so a 300-byte name is cut to
                    // its first 256 bytes.
                    if (read <= 0 || i >= 256) {
                        break;
                    }
                    bArr[i] = (byte) read;
                    i++;
                }
                // A read of zero bytes is not decoded; it falls through to the empty-string
                // default below.
                if (i > 0) {
                    String str2 = new String(bArr, 0, i, StandardCharsets.UTF_8);
                    cachedProcessName = str2;
                    try {
                        // The stream is closed here and again in finally; a second close of a
                        // FileInputStream has no effect.
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return str2;
                }
            } catch (Throwable th) {
                // A failure such as a missing file is printed, and the cache stays null until the
                // default below.
                th.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Caching an empty string means a failed read is never retried.
            if (cachedProcessName == null) {
                cachedProcessName = "";
            }
        }
        return cachedProcessName;
    }
}
