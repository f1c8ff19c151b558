/*
 * Gives storage helpers built on the application context. The constructor stores that context and
 * then looks up a package-manager method by reflection. getTotalStorageSize reports the byte
 * capacity of the data partition.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Method;
import android.content.pm.IPackageDataObserver;

public final class PackageSizeHelper {

    /**
     * The class tag.
     */
    public static final String CLASS_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    /**
     * The context.
     */
    public final Context context;

    /**
     * Remains null when the reflective lookup in init throws.
     */
    public Method packageSizeMethod;

    /**
     * Looks up the package size method on the package manager by reflection.
     */
    private void init() {
        try {
            // Looks for a public method taking a long and an IPackageDataObserver; getMethod
            // throws when no method matches, which leaves the field null.
            this.packageSizeMethod = this.context.getPackageManager().getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.TYPE, IPackageDataObserver.class);
            if (null != this.packageSizeMethod) {
                this.packageSizeMethod.setAccessible(true);
            }
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }
    }

    /**
     * Gets the total storage size.
     *
     * @return the total storage size
     */
    public final long getTotalStorageSize() {
        File path = Environment.getDataDirectory();
        long totalBlocks = 0;
        if (path != null) {
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSizeLong();
            // Capacity is block count times block size, computed in long; for example, 1,000,000
            // blocks of 4096 bytes give 4,096,000,000 bytes.
            totalBlocks = statFs.getBlockCountLong() * blockSize;
        }

        // Returns 0 when no data directory is available.
        return totalBlocks;
    }

    /**
     * Instantiates a new package size helper.
     */
    public PackageSizeHelper() {

        Context context = BaseJunkApplication.appContext;
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        // init runs last because it reads the package manager from the context set just above.
        init();
    }
}
