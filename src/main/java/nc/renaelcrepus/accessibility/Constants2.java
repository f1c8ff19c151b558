/*
 * Holds two string constants produced by StringDecoder at class initialization, plus a shared
 * singleton instance.
 */
package nc.renaelcrepus.accessibility;

public final class Constants2 {
    public static final String PREFS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREFS_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Constants2 INSTANCE = new Constants2();
}
