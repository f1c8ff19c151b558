/*
 * Decides whether a file lies under the device's public DCIM or Pictures folder. Both folder paths
 * are read once in the static block, and isInMediaFolder compares each of them with the file path
 * after lowercasing both sides.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

//媒体文件夹
public final class MediaDirectoryChecker {

    public static final String textOne;
    public static final String textTwo;
    public static final String textThree;
    public static final MediaDirectoryChecker INSTANCE;
    public static final String dcimPath;
    public static final String picturesPath;
    public static final String[] excludedPaths;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        textOne = StringDecoder.decode(new byte[]{}, new byte[]{});
        textTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
        textThree = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new MediaDirectoryChecker();
        // Read once at class load, so later checks keep using the paths as they were then.
        dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        picturesPath =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        excludedPaths = new String[]{};
    }

    @SuppressLint({"DefaultLocale"})
    public final boolean isInMediaFolder(File file) {
        boolean inMediaFolder = false;
        try {
            String path = file.getPath();
            Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // toLowerCase uses the default locale, as the DefaultLocale suppression above accepts.
            String lowerPath = path.toLowerCase();
            Preconditions.checkNotNull(lowerPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String dcim = dcimPath;
            Preconditions.checkNotNull(dcim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerDcim = dcim.toLowerCase();
            Preconditions.checkNotNull(lowerDcim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!StringUtils.contains(lowerPath, lowerDcim, false, 2)) {
                String filePath = file.getPath();
                Preconditions.checkNotNull(filePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String lowerFilePath = filePath.toLowerCase();
                Preconditions.checkNotNull(lowerFilePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String pictures = picturesPath;
                Preconditions.checkNotNull(pictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String lowerPictures = pictures.toLowerCase();
                Preconditions.checkNotNull(lowerPictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!StringUtils.contains(lowerFilePath, lowerPictures, false, 2)) {
                    return false;
                }
            }
            inMediaFolder = true;
        } catch (Exception unused) {
        }
        // Any exception, such as from a null file, skips the assignment above, so the result is
        // false.
        return inMediaFolder;
    }
}
