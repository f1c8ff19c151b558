package nc.renaelcrepus.accessibility;

import java.util.ArrayList;

/**
 * A list of names to pick from and the key under which {@link RandomNameStore} keeps the one it picked.
 */
public interface StringListSource {
    /** Key of the picked name in the store. */
    String getKey();

    /** The names to pick from. */
    ArrayList<String> getItems();
}
