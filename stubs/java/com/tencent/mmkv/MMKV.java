// Stand-in for Tencent's MMKV (com.tencent.mmkv.MMKV, a native mmap key-value store) written for the JVM build:
// it replaces the library class, keeping only the members this app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Key-value store per ID. MMKV's native library cannot load on the JVM, so each store is held in memory and
 * written whole to one file under {@code <files dir>/mmkv} after every change; values survive a restart.
 * One process only: the mode argument of {@link #mmkvWithID(String, int)} is accepted and not used.
 */
public final class MMKV {
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static File rootDir;

    private final File file;
    private final HashMap<String, Object> values;

    private MMKV(File file, HashMap<String, Object> values) {
        this.file = file;
        this.values = values;
    }

    /** Sets the store folder to {@code <files dir>/mmkv} and returns its path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (instances) {
            rootDir = dir;
        }
        return dir.getAbsolutePath();
    }

    /** Returns the store of this ID, loading it from its file the first time. */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                File file = new File(rootDir, fileName(mmapID));
                kv = new MMKV(file, load(file));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    // IDs may hold any characters (or none); the file name is the ID, URL-encoded, with a fixed suffix.
    private static String fileName(String mmapID) {
        try {
            return URLEncoder.encode(mmapID, StandardCharsets.UTF_8.name()) + ".kv";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> load(File file) {
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, Object>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return new HashMap<>();
        }
    }

    // Writes all values to a temporary file, then puts it in place of the old one.
    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(values);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            tmp.renameTo(file);
        }
    }

    private synchronized MMKV put(String key, Object value) {
        values.put(key, value);
        save();
        return this;
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public MMKV putInt(String key, int value) {
        return put(key, value);
    }

    public synchronized int getInt(String key, int defValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public MMKV putLong(String key, long value) {
        return put(key, value);
    }

    public synchronized long getLong(String key, long defValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    public MMKV putString(String key, String value) {
        return put(key, value);
    }

    public synchronized String getString(String key, String defValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public MMKV putStringSet(String key, Set<String> value) {
        return put(key, new HashSet<>(value));
    }

    @SuppressWarnings("unchecked")
    public synchronized Set<String> getStringSet(String key, Set<String> defValue) {
        Object value = values.get(key);
        return value instanceof Set ? new HashSet<>((Set<String>) value) : defValue;
    }

    /** Stores the object as the bytes of its parcel. */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, value.describeContents());
            put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
        return true;
    }

    /** Rebuilds a stored object through the class's {@code CREATOR}; the default when missing or unreadable. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes;
        synchronized (this) {
            Object value = values.get(key);
            if (!(value instanceof byte[])) {
                return defaultValue;
            }
            bytes = (byte[]) value;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }
}
