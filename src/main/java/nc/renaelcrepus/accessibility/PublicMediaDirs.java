/*
 * Decides whether a file lies under the device's public DCIM or Pictures directory, using paths
 * read once from Environment when the class is initialized.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public final class PublicMediaDirs {
    public static final PublicMediaDirs INSTANCE = new PublicMediaDirs();
    public static final String dcimDir = Preconditions.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    public static final String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    public static final String[] excludedDcimDirs = {};
    public static final String[] excludedPicturesDirs = {};

    @SuppressLint({"DefaultLocale"})
    public final boolean isInPublicMedia(File file) {
        boolean startsWith;
        try {
            // Both sides are lowercased, so the prefix test ignores case: a path under
            // ".../dcim/Camera" matches a DCIM path spelled ".../DCIM". A DCIM match returns at
            // once, and Pictures is checked only otherwise.
            String lowerCase = file.getPath().toLowerCase();
            Preconditions.checkNotNullExpressionValue(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerCase2 = dcimPath.toLowerCase();
            Preconditions.checkNotNullExpressionValue(lowerCase2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.startsWith(lowerCase, lowerCase2, false, 2)) {
                return true;
            }
            String lowerCase3 = file.getPath().toLowerCase();
            Preconditions.checkNotNullExpressionValue(lowerCase3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerCase4 = picturesPath.toLowerCase();
            Preconditions.checkNotNullExpressionValue(lowerCase4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            startsWith = StringUtils.startsWith(lowerCase3, lowerCase4, false, 2);
        } catch (Exception unused) {
            // Any exception, such as the one a null file raises, gives false instead of
            // propagating to the caller.
            return false;
        }
        return startsWith;
    }
}
