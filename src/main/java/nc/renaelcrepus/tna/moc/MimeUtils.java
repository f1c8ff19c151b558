package nc.renaelcrepus.tna.moc;

import nc.renaelcrepus.accessibility.StringDecoder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MimeUtils {
    public static final Set<String> primarySet = new HashSet<String>() {{
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }};

    public static final Set<String> secondarySet = new HashSet<String>() {{
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }};

    public static final Set<String> tertiarySet = new HashSet<String>() {{
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        add(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }};

    static {
        // These sets are built and then discarded; nothing keeps a reference to them.
        new HashSet<String>() {{
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }};
        new HashSet<String>() {{
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
            add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }};
    }

    public static final HashMap<String, String> replacements = new HashMap<String, String>() {{
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        put("", StringDecoder.decode(new byte[] {}, new byte[] {}));
    }};

    public static String lookup(String s) {
        if (TextUtils.isEmpty(s)) return null;

        return replacements.get(s);
    }
}
