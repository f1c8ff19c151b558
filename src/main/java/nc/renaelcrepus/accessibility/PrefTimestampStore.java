/*
 * Saves scan and boost times as longs under separate keys in one private SharedPreferences file.
 * Both writers read the static appContext, which must be set before either is called; while it is
 * null they stop at the fail call and do not write.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefTimestampStore {
    public static Context appContext;
    public static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String scanTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String boostTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final PrefTimestampStore INSTANCE = new PrefTimestampStore();

    public final void saveScanTime(long j) {
        Context context = appContext;
        if (context == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 0).edit();
        edit.putLong(scanTimeKey, j);
        // apply hands the disk write off asynchronously, so the caller does not wait, while
        // readers of the same preferences see the new value at once.
        edit.apply();
    }

    public final void saveBoostTime(long j) {
        Context context = appContext;
        if (context == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 0).edit();
        edit.putLong(boostTimeKey, j);
        edit.apply();
    }
}
