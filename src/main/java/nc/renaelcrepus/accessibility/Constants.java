/*
 * Holds one shared instance and two string keys, each produced by StringDecoder when the class
 * loads.
 */
package nc.renaelcrepus.accessibility;

public final class Constants {

    public static final Constants INSTANCE = new Constants();

    public static final String FIRST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECOND_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
