/*
 * Detects which vendor ROM the device runs by querying system properties through a shell command,
 * and reads that ROM's version string. Each isRom check maps a key through propertyCache to a
 * property name, reads it with readSystemProperty and treats any non-empty output as a match. The
 * static initializer must assign every key and name before creating INSTANCE, because detection
 * runs right away and reads them. It then stores the version in romVersion, which findVersionMatch
 * and readRomFeature parse later.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.util.Pair;

public final class RomUtils {
    public static final String romNameFirst;
    public static final String romNameSecond;
    public static final String romNameThird;
    public static final String romNameFourth;
    public static final String romNameFifth;
    public static final String romNameSixth;
    public static final String romNameSeventh;
    public static final String romNameEighth;
    public static final String romKeyFirst;
    public static final String romKeySecond;
    public static final String romKeyThird;
    public static final String romKeySeventh;
    public static final String romKeyFifth;
    public static final String romKeySixth;
    public static final String romKeyFourth;
    public static final String romKeyEighth;
    public static final String romValueFirst;
    public static final String romValueSecond;
    public static final RomUtils INSTANCE;
    /**
     * Maps each ROM key to the system property name to query. It is built on the first
     * hasRomProperty call and never rebuilt.
     */
    public static HashMap<String, String> propertyCache;
    /**
     * Set once during class initialization from readRomVersion; it is null when the property read
     * throws an IOException.
     */
    public static String romVersion;

    /**
     * Checks run in a fixed order and the first hit wins, so a device that matches several keys
     * reports the earliest. Each check starts a new shell process, so a device that matches none
     * runs eight of them before falling back to the manufacturer.
     */
    public final String detectRomName() {
        String possibleRomName;
        if (this.isRomFirst()) {
            possibleRomName = romNameFirst;
        } else if (this.isRomSecond()) {
            possibleRomName = romNameSecond;
        } else if (this.isRomThird()) {
            possibleRomName = romNameThird;
        } else if (this.isRomFourth()) {
            possibleRomName = romNameFourth;
        } else if (this.isRomFifth()) {
            possibleRomName = romNameFifth;
        } else if (this.hasRomProperty(romKeySeventh)) {
            possibleRomName = romNameSeventh;
        } else if (this.hasRomProperty(romKeySixth)) {
            possibleRomName = romNameEighth;
        } else if (this.hasRomProperty(romKeyEighth)) {
            possibleRomName = romNameSixth;
        } else {
            String manufacturer = Build.MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Upper-cased with the default locale, so the fallback depends on the locale; under a
            // Turkish locale, for example, a lowercase i becomes a dotted capital I.
            possibleRomName = manufacturer.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(possibleRomName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return possibleRomName;
    }

    /**
     * Probes in an order like detectRomName's, then reads the chosen property once more; the Fifth
     * and Eighth cases share romValueSecond. If no key matches, it returns a fixed StringDecoder
     * string without reading any property.
     */
    public final String readRomVersion() {
        String propertyKey;
        if (this.isRomFirst()) {
            propertyKey = romKeyFirst;
        } else if (this.isRomSecond()) {
            propertyKey = romKeySecond;
        } else if (this.isRomThird()) {
            propertyKey = romKeyThird;
        } else if (this.isRomFourth()) {
            propertyKey = romValueFirst;
        } else if (this.isRomFifth() || this.hasRomProperty(romKeyEighth)) {
            propertyKey = romValueSecond;
        } else if (this.hasRomProperty(romKeySixth)) {
            propertyKey = romKeySixth;
        } else {
            if (!this.hasRomProperty(romKeySeventh)) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            propertyKey = romKeySeventh;
        }

        return this.readSystemProperty(propertyKey);
    }

    /**
     * The cache holds only key-to-property mappings, so the property itself is read from the
     * system afresh on every call.
     */
    public final boolean hasRomProperty(String key) {
        String value;
        if (propertyCache == null) {
            HashMap<String, String> properties = CollectionUtils.toMap(new Pair[]{
                    new Pair<>(romKeyFirst, romKeyFirst),
                    new Pair<>(romKeySecond, romKeySecond),
                    new Pair<>(romKeyThird, romKeyThird),
                    new Pair<>(romKeyFourth, romValueFirst),
                    new Pair<>(romKeyFifth, romValueSecond),
                    new Pair<>(romKeySixth, romKeySixth),
                    new Pair<>(romKeySeventh, romKeySeventh),
                    new Pair<>(romKeyEighth, romValueSecond)});
            propertyCache = properties;
        }

        HashMap<String, String> map = propertyCache;
        Intrinsics.checkNotNull(map);
        Object property = map.get(key);
        // Throws if key is not one of the eight mapped keys, so callers must pass one of the
        // romKey constants.
        Intrinsics.checkNotNull(property);
        Intrinsics.checkNotNullExpressionValue(property, StringDecoder.decode(new byte[]{}, new byte[]{}));
        value = (String) property;
        // A null or empty read counts as absent.
        return !TextUtils.isEmpty(this.readSystemProperty(value));
    }

    public final boolean isRomThird() {
        return this.hasRomProperty(romKeyThird);
    }

    /**
     * Probes in the order First, Second, Fourth, Third, Fifth, which differs from detectRomName.
     * The result joins the chosen prefix with the part of romVersion that the ROM's regex matches.
     * If no ROM matches, it returns a fixed string without touching romVersion.
     */
    public final String readRomFeature() {
        String prefix;
        String versionPattern;
        if (this.isRomFirst()) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            versionPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (this.isRomSecond()) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            versionPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (this.isRomFourth()) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            versionPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (this.isRomThird()) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            versionPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            if (!this.isRomFifth()) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            versionPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // findVersionMatch never returns null, so the result is the prefix followed by a match or
        // by nothing.
        return Intrinsics.stringPlus(prefix, this.findVersionMatch(versionPattern));
    }

    public final boolean isRomFifth() {
        return this.hasRomProperty(romKeyFifth);
    }

    public final boolean isRomFirst() {
        return this.hasRomProperty(romKeyFirst);
    }

    public final boolean isRomFourth() {
        return this.hasRomProperty(romKeyFourth);
    }

    public final boolean isRomSecond() {
        return this.hasRomProperty(romKeySecond);
    }

    public final String getRomVersion() {
        return romVersion;
    }

    // Runs a shell command for the given property and returns the first output line, or null on I/O failure.
    public final String readSystemProperty(String propertyName) {
        BufferedReader reader = null;
        String line;

        try {
            // exec(String) splits the joined command text on whitespace into arguments.
            Process process = Runtime.getRuntime()
                    .exec(Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), propertyName));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is kept, and any later lines are ignored.
            line = reader.readLine();
            Intrinsics.checkNotNullExpressionValue(line, StringDecoder.decode(new byte[]{}, new byte[]{}));
            reader.close();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return line;
    }

    /**
     * Returns an empty string when romVersion is null or empty. Otherwise it returns the first
     * substring that matches pattern; for example, the pattern \d+ on V12.5 gives 12. The pattern
     * is compiled on each call, so an invalid regex throws PatternSyntaxException here.
     */
    public final String findVersionMatch(String pattern) {
        boolean empty = TextUtils.isEmpty(romVersion);
        String match = "";
        if (empty) {
            return "";
        }
        Matcher matcher = Pattern.compile(pattern).matcher(romVersion == null ? "" : romVersion);
        if (matcher.find()) {
            String group = matcher.group(0);
            if (group != null) {
                match = group;
            }
        }
        return match;
    }

    static {
        romNameFirst = StringDecoder.decode(new byte[]{}, new byte[]{});
        romNameSecond = StringDecoder.decode(new byte[]{}, new byte[]{});
        romNameSixth = StringDecoder.decode(new byte[]{}, new byte[]{});
        romNameThird = StringDecoder.decode(new byte[]{}, new byte[]{});
        romNameFourth = StringDecoder.decode(new byte[]{}, new byte[]{});
        romNameFifth = StringDecoder.decode(new byte[]{}, new byte[]{});
        romNameSeventh = StringDecoder.decode(new byte[]{}, new byte[]{});
        romNameEighth = StringDecoder.decode(new byte[]{}, new byte[]{});
        romKeyFirst = StringDecoder.decode(new byte[]{}, new byte[]{});
        romKeySecond = StringDecoder.decode(new byte[]{}, new byte[]{});
        romKeyThird = StringDecoder.decode(new byte[]{}, new byte[]{});
        romKeyFourth = StringDecoder.decode(new byte[]{}, new byte[]{});
        romKeyFifth = StringDecoder.decode(new byte[]{}, new byte[]{});
        romKeySeventh = StringDecoder.decode(new byte[]{}, new byte[]{});
        romKeySixth = StringDecoder.decode(new byte[]{}, new byte[]{});
        romKeyEighth = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        romValueFirst = StringDecoder.decode(new byte[]{}, new byte[]{});
        romValueSecond = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Runs only after every constant is assigned, because detection reads the keys through
        // hasRomProperty. The version read last fills romVersion, which findVersionMatch uses.
        RomUtils romUtils = new RomUtils();
        INSTANCE = romUtils;
        romUtils.detectRomName();
        romVersion = romUtils.readRomVersion();
    }
}
