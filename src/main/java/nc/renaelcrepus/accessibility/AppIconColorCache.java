package nc.renaelcrepus.accessibility;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.R;

import java.util.concurrent.ConcurrentHashMap;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class AppIconColorCache {
    public static final AppIconColorCache                   INSTANCE            = new AppIconColorCache();
    public static final MmkvStore                           prefs;
    public static final Handler                             mainHandler;
    public static       ConcurrentHashMap<String, Integer>  colorCache;
    public static       LockAppWindow                       worker;
    public static       String                              currentActivity     = "";
    public static       String                              currentPackage      = "";
    public static       ColorChangeListener                 changeListener;

    static {
        BaseJunkApplication.appContext.getPackageName();
        prefs = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mainHandler = new Handler(Looper.getMainLooper());
        colorCache = new ConcurrentHashMap<>();
    }

    public final int getColor(String packageName) {
        if (colorCache.containsKey(packageName)) {
            Integer cached = colorCache.get(packageName);
            return cached.intValue();
        } else {
            if (TextUtils.equals(packageName,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                colorCache.put(packageName,
                        BitmapUtils.blendColors(BaseJunkApplication.appContext
                                .getResources()
                                .getColor(R.color.recent_apps_lock_page_background),
                                BaseJunkApplication.appContext
                                .getResources()
                                .getColor(R.color.black_40_transparent)));
            } else if (TextUtils.equals(packageName,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                colorCache.put(packageName,
                        BitmapUtils.blendColors(BaseJunkApplication.appContext
                                .getResources()
                                .getColor(R.color.app_uninstallation_lock_page_background),
                                BaseJunkApplication.appContext
                                .getResources()
                                .getColor(R.color.black_40_transparent)));
            } else {
                Drawable iconDrawable = PrefsHolder.INSTANCE.getIcon(packageName);
                if (iconDrawable != null && iconDrawable instanceof BitmapDrawable) {
                    int dominantColor = AppLockHelper.dominantColor(((BitmapDrawable) iconDrawable).getBitmap());
                    if (dominantColor != 0) {
                        colorCache.put(packageName,
                                BitmapUtils.blendColors(dominantColor,
                                BaseJunkApplication.appContext
                                .getResources()
                                .getColor(R.color.black_40_transparent)));
                    } else {
                        colorCache.put(packageName,
                                BaseJunkApplication.appContext
                                .getResources()
                                .getColor(R.color.app_lock_dark_blue_background));
                    }
                } else {
                    colorCache.put(packageName,
                            BaseJunkApplication.appContext
                            .getResources()
                            .getColor(R.color.app_lock_dark_blue_background));
                }
            }
            Integer color = colorCache.get(packageName);
            if (color == null) {
                color = BaseJunkApplication.appContext
                        .getResources()
                        .getColor(R.color.app_lock_dark_blue_background);
            }

            return color;
        }
    }

    public static final void refreshColors() {
        for (String packageName : PrefsStore.getEntryNames()) {
            INSTANCE.getColor(packageName);
        }
    }

    public static final void notifyChange() {
        LockAppWindow window = worker;
        if (window != null) {
            window.onUnlocked();
        }
    }

    public static final void notifyLockUpdate() {
        LockAppWindow window = worker;
        if (window != null) {
            window.show();
        }
    }

    public final void setCurrentApp(String packageName, String activityName) {
        currentPackage  = packageName;
        currentActivity = activityName;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (CollectionUtils.isMainThread()) {
            LockAppWindow window = worker;
            if (window != null) {
                window.show();
            }
        } else {
            mainHandler.post(AppIconColorCache::notifyLockUpdate);
        }

    }

    public final void lockApp(String packageName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName;

        if (CollectionUtils.isMainThread()) {
            LockAppWindow window = worker;
            if (window != null) {
                window.onUnlocked();
            }
        } else {
            mainHandler.post(AppIconColorCache::notifyChange);
        }

    }

    public final void init() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        worker = new LockAppWindow(new LockStatsCallback());
        (new Thread(AppIconColorCache::refreshColors)).start();
    }

    public interface ColorChangeListener {
        void onPackageChanged(String packageName);
    }

    public final void setChangeListener(ColorChangeListener listener) {
        AppIconColorCache.changeListener = listener;
    }
}
