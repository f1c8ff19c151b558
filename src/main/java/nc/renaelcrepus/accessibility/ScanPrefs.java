/*
 * Static accessors over MmkvStore stores. The three flags and the entry list read and write the
 * store named PREF_NAME, which MmkvStore.Companion.create opens again on every call; isScanExpired
 * reads the separately created prefs store instead. The entry list is kept as a single string in
 * which each entry is followed by a separator, and each add or remove reads, changes and rewrites
 * that whole string.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import java.util.List;

/**
 * ScanPrefs：管理与扫描相关的键值对设置。
 *
 * - KEY_SCAN_TIME: 上次扫描时间，用于判断扫描是否过期。
 * - KEY_FLAG_ONE / KEY_FLAG_TWO / KEY_FLAG_THREE: 布尔标志位，默认为false。
 * - KEY_ENTRY_LIST: 条目列表，条目以分隔符拼接后存储。
 *
 * 方法说明：
 * - getFlagOne/setFlagOne: 获取/设置标志位一的值。
 * - getFlagTwo/setFlagTwo: 获取/设置标志位二的值。
 * - getFlagThree: 获取标志位三的值。
 * - getEntryList: 获取条目列表。
 * - addEntry/removeEntry: 添加/移除条目。
 * - isScanExpired: 判断扫描是否已过期（未扫描过或超过30分钟）。
 * - saveEntryList: 将条目列表保存到存储中。
 */
public final class ScanPrefs {
    public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LEGACY_PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        // 结果未被使用
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String KEY_SCAN_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_FLAG_THREE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_FLAG_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_FLAG_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_ENTRY_LIST = StringDecoder.decode(new byte[]{}, new byte[]{});
    /** When the last scan that found threats ended (the start-up and exit prompts wait two days after it). */
    public static final String LAST_SCAN_TIME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * isScanExpired reads KEY_SCAN_TIME from this store, not from the PREF_NAME store the other
     * methods use, so the scan time must be written here for the check to see it.
     */
    public static final MmkvStore prefs = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /** 获取标志位一的值，默认为false */
    public static boolean getFlagOne() {
        // A key that was never written reads as false.
        return MmkvStore.Companion.create(PREF_NAME).getBoolean(KEY_FLAG_ONE, false);
    }

    /** 设置标志位一的值 */
    public static void setFlagOne(boolean value) {
        MmkvStore.Companion.create(PREF_NAME).putBoolean(KEY_FLAG_ONE, value);
    }

    /** 获取标志位二的值，默认为false */
    public static boolean getFlagTwo() {
        return MmkvStore.Companion.create(PREF_NAME).getBoolean(KEY_FLAG_TWO, false);
    }

    /** 设置标志位二的值 */
    public static void setFlagTwo(boolean value) {
        MmkvStore.Companion.create(PREF_NAME).putBoolean(KEY_FLAG_TWO, value);
    }

    /** 获取标志位三的值，默认为false */
    public static boolean getFlagThree() {
        return MmkvStore.Companion.create(PREF_NAME).getBoolean(KEY_FLAG_THREE, false);
    }

    /** Sets flag three. */
    public static void setFlagThree(boolean value) {
        MmkvStore.Companion.create(PREF_NAME).putBoolean(KEY_FLAG_THREE, value);
    }

    /** 获取扫描条目列表 */
    public static ArrayList<String> getEntryList() {
        ArrayList<String> entries = new ArrayList<>();
        String raw = MmkvStore.Companion.create(PREF_NAME).getString(KEY_ENTRY_LIST, "");
        // Empty pieces are dropped, including the one after the trailing separator that
        // saveEntryList writes, so an unset or null value yields an empty list.
        List<String> parts = StringUtils.split(raw != null ? raw : "", new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        for (String e : parts) {
            if (e.length() > 0) entries.add(e);
        }
        return entries;
    }

    /** 添加扫描条目 */
    public static void addEntry(String entry) {
        Preconditions.checkNotNullParameter(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> entries = getEntryList();
        // Duplicates are kept: adding the same entry twice stores it twice.
        entries.add(entry);
        saveEntryList(entries);
    }

    /** 移除扫描条目 */
    public static void removeEntry(String entry) {
        Preconditions.checkNotNullParameter(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> entries = getEntryList();
        // ArrayList.remove deletes only the first equal element, so one copy of a duplicated entry
        // survives. When nothing matches, the store is not rewritten.
        if (!entries.remove(entry)) return;
        saveEntryList(entries);
    }

    /** 判断扫描是否已过期（未扫描过或超过30分钟） */
    public static boolean isScanExpired() {
        long lastScanTime = prefs.getLong(KEY_SCAN_TIME, 0L);
        // For example, a last scan 1,800,000 ms (30 min) ago is expired, 1,799,999 ms ago is not,
        // and 0 means never scanned. A stored time in the future gives a negative difference and
        // counts as not expired.
        return lastScanTime == 0L || System.currentTimeMillis() - lastScanTime >= 1800000L;
    }

    /** 将条目列表保存到存储 */
    public static void saveEntryList(ArrayList<String> entries) {
        StringBuilder sb = new StringBuilder();
        for (String entry : entries) {
            // Every entry gets a trailing separator, so an entry that itself contains the
            // separator comes back as several entries on the next read; an empty list writes an
            // empty string.
            sb.append(entry).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        MmkvStore.Companion.create(PREF_NAME).putString(KEY_ENTRY_LIST, sb.toString());
    }
}
