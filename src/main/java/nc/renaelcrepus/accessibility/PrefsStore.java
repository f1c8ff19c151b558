package nc.renaelcrepus.accessibility;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The app lock's settings, kept in an MMKV store: lock type and passwords, the security question,
 * the locked apps (package name to the time it was locked), the relock mode and the pattern path
 * visibility. The security answer is written by SecurityQuestionSetActivity into the same store.
 */
public final class PrefsStore {
    public static final int LOCK_TYPE_PATTERN = 101;
    public static final int LOCK_TYPE_PIN = 102;
    public static final int RELOCK_AFTER_SCREEN_OFF = 1;
    public static final int RELOCK_AFTER_APP_CLOSE = 2;

    public static final String KEY_LOCK_TYPE = "lock_type";
    public static final String KEY_PATTERN_PASSWORD = "pattern_password";
    public static final String KEY_PIN_PASSWORD = "pin_password";
    public static final String KEY_SECURITY_QUESTION = "security_question";
    public static final String KEY_LOCKED_APPS = "locked_apps";
    public static final String KEY_RELOCK_MODE = "relock_mode";
    public static final String KEY_PATH_HIDDEN = "path_hidden";
    public static final String KEY_MONITOR_RUNNING = "monitor_running";
    public static final String KEY_FIRST_START_TIME = "first_start_time";

    private PrefsStore() {
    }

    private static MmkvStore store() {
        return MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** Whether the app lock is set up: a password of the chosen lock type exists. */
    public static synchronized boolean hasPendingLogin() {
        String password = getLaunchCount() == LOCK_TYPE_PIN ? getUserName() : getRefreshToken();
        return password.length() > 0;
    }

    /** The lock type: {@link #LOCK_TYPE_PATTERN} or {@link #LOCK_TYPE_PIN}. */
    public static synchronized int getLaunchCount() {
        return store().getInt(KEY_LOCK_TYPE, LOCK_TYPE_PATTERN);
    }

    public static synchronized void saveLockType(int lockType) {
        store().putInt(KEY_LOCK_TYPE, lockType);
    }

    /** The pattern password. */
    public static synchronized String getRefreshToken() {
        return store().getString(KEY_PATTERN_PASSWORD, "");
    }

    public static synchronized void savePatternPassword(String password) {
        Preconditions.checkNotNull(password, StringDecoder.decode(new byte[]{}, new byte[]{}));
        store().putString(KEY_PATTERN_PASSWORD, password);
    }

    /** The PIN password. */
    public static synchronized String getUserName() {
        return store().getString(KEY_PIN_PASSWORD, "");
    }

    public static synchronized void savePinPassword(String password) {
        Preconditions.checkNotNull(password, StringDecoder.decode(new byte[]{}, new byte[]{}));
        store().putString(KEY_PIN_PASSWORD, password);
    }

    /** The security question. */
    public static synchronized String getAccessToken() {
        return store().getString(KEY_SECURITY_QUESTION, "");
    }

    public static synchronized void setSecurityQuestion(String question) {
        Preconditions.checkNotNull(question, StringDecoder.decode(new byte[]{}, new byte[]{}));
        store().putString(KEY_SECURITY_QUESTION, question);
    }

    /** The answer to the security question, as SecurityQuestionSetActivity stores it. */
    public static synchronized String getSessionKey() {
        return store().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /** Whether a security question and its answer are set, so a forgotten password can be reset. */
    public static synchronized boolean isSignedIn() {
        return getAccessToken().length() > 0 && getSessionKey().length() > 0;
    }

    /** Whether the drawn pattern is hidden while unlocking. */
    public static synchronized boolean isAutoLogin() {
        return store().getBoolean(KEY_PATH_HIDDEN, false);
    }

    public static synchronized void setPathHidden(boolean hidden) {
        store().putBoolean(KEY_PATH_HIDDEN, hidden);
    }

    /** The relock mode: {@link #RELOCK_AFTER_SCREEN_OFF} or {@link #RELOCK_AFTER_APP_CLOSE}. */
    public static synchronized int getRetryCount() {
        return store().getInt(KEY_RELOCK_MODE, RELOCK_AFTER_APP_CLOSE);
    }

    public static synchronized void setRetryCount(int relockMode) {
        store().putInt(KEY_RELOCK_MODE, relockMode);
    }

    /** Records whether the lock monitor is running. */
    public static synchronized void setAutoLogin(boolean running) {
        store().putBoolean(KEY_MONITOR_RUNNING, running);
    }

    /** The time the lock monitor first started, 0 before that. */
    public static synchronized long getLastSyncTime() {
        return store().getLong(KEY_FIRST_START_TIME, 0L);
    }

    public static synchronized void setLastSyncTime(long time) {
        store().putLong(KEY_FIRST_START_TIME, time);
    }

    /** The locked apps in the order they were locked: package name to the time it was locked. */
    public static synchronized LinkedHashMap<String, Long> getEntries() {
        LinkedHashMap<String, Long> lockedApps = new LinkedHashMap<>();
        String saved = store().getString(KEY_LOCKED_APPS, "");
        if (saved.length() == 0) {
            return lockedApps;
        }
        try {
            JSONObject json = new JSONObject(saved);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String packageName = keys.next();
                lockedApps.put(packageName, json.getLong(packageName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lockedApps;
    }

    public static synchronized void saveLockedApps(LinkedHashMap<String, Long> lockedApps) {
        Preconditions.checkNotNull(lockedApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
        store().putString(KEY_LOCKED_APPS, new JSONObject(lockedApps).toString());
    }

    /** Replaces the locked apps with the given packages, locked now. */
    public static synchronized void saveEntries(List<String> packageNames) {
        Preconditions.checkNotNull(packageNames, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinkedHashMap<String, Long> lockedApps = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (String packageName : packageNames) {
            lockedApps.put(packageName, now);
        }
        saveLockedApps(lockedApps);
    }

    public static synchronized Set<String> getEntryNames() {
        return getEntries().keySet();
    }

    public static synchronized int getEntryCount() {
        return getEntries().size();
    }

    public static synchronized boolean isLocked(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return getEntries().containsKey(packageName);
    }
}
