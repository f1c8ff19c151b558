/*
 * Wraps one named MMKV key-value instance and pairs each write with a content-change notification,
 * so other components can observe single keys. The static appContext must be set before the
 * Companion factories run, because they pass it to the constructor. The constructor sets up MMKV
 * at most once under a lock and then opens the named instance in single- or multi-process mode.
 * Reads fall back to the caller's default when the instance is missing or throws. Writes store the
 * value first and then notify the URI built from name + "/" + key, which is the same string
 * Companion.registerObserver listens on.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Parcelable;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MmkvStore {
    /**
     * Must be assigned before create, createMultiProcess or registerObserver is called, since each
     * of them reads it instead of taking a context argument.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static final Companion Companion;

    /**
     * Volatile so that the unlocked first check in the constructor sees a write made by another
     * thread inside the lock.
     */
    public static volatile boolean initialized;
    public static final Object lock;

    public final Context context;
    /**
     * Stays null if opening the instance fails. Every accessor then skips storage and either
     * returns the default or only sends the notification.
     */
    public MMKV kv;
    public final String name;

    public MmkvStore(Context context, String name, boolean multiProcess, DefaultConstructorMarker constructorMarker) {
        this.context = context;
        this.name = name;
        // Double-checked. The outer test avoids taking the lock once setup is done, and the inner
        // test stops a thread that waited on the lock from setting up a second time.
        if (!initialized) { // 初始化 MMKV
            synchronized (lock) {
                if (!initialized) {
                    try {
                        MMKV.initialize(this.context);
                    } catch (Throwable e) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                    // Set even when initialize threw, so setup is attempted at most once and later
                    // stores go straight to opening their instance.
                    initialized = true;
                }
            }
        }
        // Mode 2 is MMKV's multi-process mode and 1 its single-process mode. A failure here is
        // logged and leaves kv null.
        try {
            if (multiProcess) {
                kv = MMKV.mmkvWithID(this.name, 2);
            } else {
                kv = MMKV.mmkvWithID(this.name, 1);
            }
        } catch (Throwable e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    public final void putParcelable(String key, Parcelable value) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Storing and notifying share one try block, so an exception from encode also skips the
        // notification. A null kv still sends the notification.
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                mmkv.encode(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                ValueNotifyProvider.ContentUriBuilder uriBuilder = ValueNotifyProvider.uriBuilder;
                // The path passed to the builder is name + "/" + key: store "settings" with key
                // "mode" gives "settings/mode", the same string registerObserver passes for that
                // pair, so its observers are reached.
                resolver.notifyChange(uriBuilder.build(context, name + "/" + key), null);
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }

    public final <T extends Parcelable> T getParcelable(String key, Class<T> clazz, T defaultValue) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(clazz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                // decodeParcelable also receives the default, and any null result is replaced with
                // defaultValue, so null comes back only when the default itself is null.
                T value = mmkv.decodeParcelable(key, clazz, defaultValue);
                if (value != null) {
                    defaultValue = value;
                }
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    /**
     * Unlike the other readers this returns from inside the try, but the outcome is the same: the
     * stored int, or defaultValue when kv is null or the call throws.
     */
    public final int getInt(String key, int defaultValue) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                return mmkv.getInt(key, defaultValue);
            } else {
                return defaultValue;
            }
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public final void putLong(String key, long value) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                mmkv.putLong(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                ValueNotifyProvider.ContentUriBuilder uriBuilder = ValueNotifyProvider.uriBuilder;
                resolver.notifyChange(uriBuilder.build(context, name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }

    public final long getLong(String key, long defaultValue) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                defaultValue = mmkv.getLong(key, defaultValue);
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    /**
     * Removal notifies too, so observers of the key learn that it was cleared.
     */
    public final void remove(String key) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                mmkv.removeValueForKey(key);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                ValueNotifyProvider.ContentUriBuilder uriBuilder = ValueNotifyProvider.uriBuilder;
                resolver.notifyChange(uriBuilder.build(context, name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                defaultValue = mmkv.getBoolean(key, defaultValue);
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    public final void putString(String key, String value) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                mmkv.putString(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                ValueNotifyProvider.ContentUriBuilder uriBuilder = ValueNotifyProvider.uriBuilder;
                resolver.notifyChange(uriBuilder.build(context, name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }

    public final void putInt(String key, int value) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                mmkv.putInt(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                ValueNotifyProvider.ContentUriBuilder uriBuilder = ValueNotifyProvider.uriBuilder;
                resolver.notifyChange(uriBuilder.build(context, name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }

    public final String getString(String key, String defaultValue) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // kv is read into a local once before the null check, so the check and the call use
            // the same reference.
            MMKV mmkv = kv;
            if (mmkv != null) {
                String value = mmkv.getString(key, defaultValue);
                if (value != null) {
                    defaultValue = value;
                }
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    public final void putBoolean(String key, boolean value) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (kv != null) {
                MMKV mmkv = kv;
                mmkv.putBoolean(key, value);
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                ValueNotifyProvider.ContentUriBuilder uriBuilder = ValueNotifyProvider.uriBuilder;
                resolver.notifyChange(uriBuilder.build(context, name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Holds no state of its own and relies on the outer class's appContext for every call.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public final MmkvStore create(String name) {
            Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context context = appContext;
            Preconditions.checkNotNull(context);
            // Single-process store, because passing false selects mode 1 in the constructor.
            return new MmkvStore(context, name, false, null);
        }

        /**
         * Registers on the name + "/" + key URI with notifyForDescendants true, so the observer
         * also hears changes on URIs beneath that path. Any failure, including an unset
         * appContext, is swallowed and leaves nothing registered.
         */
        public final void registerObserver(String name, String key, ContentObserver observer) {
            Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(observer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Context context = appContext;
                Preconditions.checkNotNull(context);
                ContentResolver resolver = context.getContentResolver();
                if (resolver != null) {
                    ValueNotifyProvider.ContentUriBuilder uriBuilder = ValueNotifyProvider.uriBuilder;
                    Context uriContext = appContext;
                    Preconditions.checkNotNull(uriContext);
                    resolver.registerContentObserver(uriBuilder.build(uriContext, name + "/" + key), true, observer);
                }
            } catch (Throwable e) {
            }
        }

        public final MmkvStore createMultiProcess(String name) {
            Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context context = appContext;
            Preconditions.checkNotNull(context);
            // Multi-process store, because passing true selects mode 2 in the constructor.
            return new MmkvStore(context, name, true, null);
        }
    }

    static {
        // Companion and lock are created when the class loads, so both exist before any
        // constructor can take the lock.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Companion = new Companion(null);
        lock = new Object();
    }
}
