/*
 * Loads typefaces from the app's assets through AppContext.appContext and keeps each successful
 * load in a static map keyed by asset path, so later calls for the same path return the same
 * Typeface object.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体缓存
 */
public final class TypefaceCache {
    /**
     * A plain HashMap with no synchronization, so calls from more than one thread need outside
     * locking.
     */
    public static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public static final TypefaceCache INSTANCE = null;
    /**
     * 获取相应字体路径的字形信息
     * @param fontAssetPath 字体路径
     * @return 字体样式
     */
    public static final Typeface getTypeface(String fontAssetPath) {
        Preconditions.checkNotNullParameter(fontAssetPath, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // An empty path returns null without touching the assets.
        if (TextUtils.isEmpty(fontAssetPath)) {
            return null;
        }
        Typeface typeface = typefaceCache.get(fontAssetPath);
        if (typeface == null) {
            // 捕获加载字体时可能出现的异常
            try {
                typeface = Typeface.createFromAsset(AppContext.appContext.getAssets(), fontAssetPath);
                if (typeface != null) {
                    typefaceCache.put(fontAssetPath, typeface);
                }
            } catch (Exception e) {
                if (DebugMode.isDebug()) {
                    throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}) + fontAssetPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                }
            }
        }
        return typeface;
    }
}
