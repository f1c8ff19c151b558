/*
 * Supplies four StringDecoder strings and a key through the StringListSource interface, here for
 * the RandomNameStore that AntivirusScanPrompt.describe builds; each getItems call returns a new
 * list.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;

public final class PromptContent implements StringListSource {
    @Override
    public ArrayList<String> getItems() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return arrayList;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
