/*
 * Lazily creates one ConfigManager that holds a key-value map built at construction. A decrypted
 * JSON asset gives the base values. A private per-version file, when present and non-empty, is
 * layered over them. Otherwise a second asset is layered over them, named by a value inside the
 * base map. Every load failure is caught and skipped, so values is always a non-null map. The
 * constructor also registers a broadcast receiver on the application context.
 */
package nc.renaelcrepus.accessibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile ConfigManager instance;

    public final String filePath;
    public final String assetName;
    public Map<String, Object> values;

    public static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ASSET_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FILE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Requires BaseJunkApplication.instance to be set; otherwise throw null raises a
     * NullPointerException inside the lock and no instance is stored.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    if (BaseJunkApplication.instance == null) {
                        throw null;
                    }
                    instance = new ConfigManager(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        return instance;
    }

    public ConfigManager(String assetName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.assetName = assetName;
        File dir = BaseJunkApplication.context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        StringBuilder nameBuilder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The app version must be initialized before it is read, because it goes into the overlay
        // file name. After a version change, a different file name is computed and the old overlay
        // is not read.
        AppStartup.ensureInitialized();
        nameBuilder.append(AppStartup.appVersion);
        this.filePath = new File(dir, HashUtils.hashName(new byte[]{}, new byte[]{}, nameBuilder)).getPath();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        // Starts empty, so if the asset cannot be opened or parsed the overlays apply to an empty
        // map.
        Map<String, Object> parse = new LinkedHashMap<>();
        try {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            InputStream openFd = BaseJunkApplication.context.getResources().getAssets().open(this.assetName);
            InputStream decrypted = CipherUtils.decryptStream(ASSET_KEY, openFd);
            Map<String, Object> map = JsonParser.instance.parse(decrypted);
            parse = map;
        } catch (Throwable e) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Values stored in the local file take precedence over the bundled asset.
        Map<String, Object> hashMap = null;
        // If this file is missing, fails to decrypt or parse, fails the HashMap cast, or parses to
        // an empty map, hashMap stays null and the fallback branch below runs.
        try {
            File file = new File(this.filePath);
            if (file.exists()) {
                InputStream decrypted2 = CipherUtils.decryptStream(FILE_KEY, new FileInputStream(file));
                InputStream unwrapped = CollectionUtils.unwrapStream(decrypted2);
                Map<String, Object> map2 = JsonParser.instance.parse(unwrapped);
                HashMap hashMap2 = (HashMap) map2;
                if (!hashMap2.isEmpty()) {
                    hashMap = map2;
                } else {
                    hashMap = null;
                }
            }
        } catch (Throwable e2) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e2;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // putAll overwrites matching keys. For example, base {a:1, b:2} plus overlay {b:3} gives
        // {a:1, b:3}.
        if (hashMap != null) {
            parse.putAll(hashMap);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Looks up the fallback asset name in the base map through three keys.
            Object findValue = CollectionUtils.findValue(parse, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (findValue instanceof String) {
                // Only a non-empty String name triggers the fallback asset; any other type or an
                // empty value leaves the base map unchanged.
                if (!TextUtils.isEmpty((String) findValue)) {
                    try {
                        InputStream openFd2 = BaseJunkApplication.context.getResources().getAssets().open((String) findValue);
                        InputStream decrypted3 = CipherUtils.decryptStream(FILE_KEY, openFd2);
                        InputStream unwrapped2 = CollectionUtils.unwrapStream(decrypted3);
                        hashMap = JsonParser.instance.parse(unwrapped2);
                    } catch (Throwable e3) {
                        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e3;
                    }
                }
            }
            if (hashMap != null) {
                parse.putAll(hashMap);
            }
        }
        // values is assigned only after all merging, so the map is complete when the constructor
        // returns.
        this.values = parse;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A new receiver is registered on the application context each time a ConfigManager is
        // constructed.
        BaseJunkApplication.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (ConfigManager.this == null) {
                    throw null;
                }
            }
        }, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
