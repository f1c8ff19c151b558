/*
 * Builds every constant once in the static initializer, in field order: nine keys first, then
 * configType from MmkvStore.Companion.create, then sourceHolder, and sourceName last because it is
 * read from sourceHolder. The holder is fed by an anonymous StringListSource that supplies both a
 * list of six candidate strings and a key of its own. Since all of this runs when the class
 * initialises, the first access to any field pays for every decode call, the store creation and
 * the name lookup.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;

public final class ScanConstants2 {
    public static final String firstKey;
    public static final String secondKey;
    public static final String thirdKey;
    public static final String fourthKey;
    public static final String fifthKey;
    public static final String sixthKey;
    public static final String seventhKey;
    public static final String eighthKey;
    public static final String ninthKey;
    /**
     * Created once from a decoded name during class initialisation, so every reader of configType
     * shares the same instance.
     */
    public static final MmkvStore configType;
    public static final RandomNameStore sourceHolder;
    public static final String sourceName;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        firstKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        secondKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        thirdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        fourthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        fifthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        sixthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        seventhKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        eighthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ninthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        configType = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The anonymous source gives RandomNameStore both the candidates and a key; getItems
        // builds a new list on each call, so a caller that changes the returned list does not
        // affect the next call.
        sourceHolder = new RandomNameStore(new StringListSource() {
            @Override
            public ArrayList<String> getItems() {
                ArrayList<String> list = new ArrayList<>();
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return list;
            }

            @Override
            public String getKey() {
                // The key is decoded again on every call rather than cached in a field.
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });
        // The result is copied into a static final field here, so sourceName stays fixed for the
        // life of the class even if the value held by sourceHolder later changes.
        sourceName = sourceHolder.getOrPickRandomName();
    }
}
