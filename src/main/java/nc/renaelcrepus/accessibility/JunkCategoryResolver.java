package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * 标签缓存
 */
public final class JunkCategoryResolver {
    public static final JunkCategoryResolver instance = new JunkCategoryResolver();
    public static final PackageManager packageManager;

    public static final HashMap<String, String> labelCache;

    static {
        Context context = BaseJunkApplication.appContext;
        Preconditions.checkNotNullValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PackageManager manager = context.getPackageManager();
        Preconditions.checkNotNullValue(manager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageManager = manager;
        labelCache = new HashMap<>();
    }

    public final String getAppLabel(String app) {
        Preconditions.checkNotNull(app, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (app.length() == 0) {
            return "";
        }
        if (labelCache.containsKey(app)) {
            Object cached = labelCache.get(app);
            Preconditions.checkNotNullResult(cached);
            return (String) cached;
        } else {
            try {
                PackageManager manager = packageManager;
                String label = manager.getApplicationInfo(app, 0).loadLabel(manager).toString();
                labelCache.put(app, label);
                return label;
            } catch (Throwable th) {
                return "";
            }
        }
    }
}
