/*
 * Holds the keys and two MMKV-backed stores used for a persisted string set, all set up once when
 * the class loads. During that setup cachedSet takes a copy of the stored set, or an empty one if
 * reading fails. saveStringSet writes a set under setKey and then notifies content observers
 * through a URI built from the store name and key. Saving does not update cachedSet, which keeps
 * its load-time snapshot.
 */
package nc.renaelcrepus.accessibility;

import android.content.ContentResolver;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public final class StringSetStore {
    public static final String keyAlpha;
    public static final String keyBeta;
    public static final String keyDelta;
    public static final String keyEpsilon;
    public static final String keyEta;
    public static final String keyGamma;
    public static final String keyZeta;
    public static final Set<String> cachedSet;
    public static final String setKey;
    public static final StringSetStore INSTANCE;
    public static final MmkvStore prefs;
    public static final MmkvStore secondaryPrefs;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        setKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        keyAlpha = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyBeta = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyGamma = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyDelta = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyEpsilon = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyZeta = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyEta = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new StringSetStore();
        prefs = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MmkvStore store = prefs;
        String cachedSetKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        Set<String> set = new HashSet<>();
        Preconditions.requireNonNull(cachedSetKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Falls back to an empty set when the stored value can't be read
        try {
            MMKV mmkv = store.kv;
            // With no MMKV instance, or a null result from getStringSet, the empty default set is
            // kept.
            if (mmkv != null) {
                Set<String> stringSet = mmkv.getStringSet(cachedSetKey, set);
                if (stringSet != null) {
                    set = stringSet;
                }
            }
        } catch (Throwable e) {
        }
        // Copying gives cachedSet its own HashSet, separate from the set MMKV returned.
        cachedSet = new HashSet<>(set);
        secondaryPrefs = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void saveStringSet(Set<String> set) {
        Preconditions.requireNonNull(set, StringDecoder.decode(new byte[]{}, new byte[]{}));
        MmkvStore store = prefs;
        String key = setKey;
        Preconditions.requireNonNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(set, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = store.kv;
            // If the MMKV instance is missing, nothing is stored, yet observers are still notified
            // below.
            if (mmkv != null) {
                mmkv.putStringSet(key, set);
            }
            // Tell observers of this store that the value changed
            ContentResolver contentResolver = store.context.getContentResolver();
            if (contentResolver != null) {
                // The notified path is the store name, a slash, then the key; for a store "a" and
                // key "b" it is "a/b".
                contentResolver.notifyChange(ValueNotifyProvider.uriBuilder.build(store.context, store.name + "/" + key), null);
            }
        } catch (Throwable e) {
        }
    }
}
