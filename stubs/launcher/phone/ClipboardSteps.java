/*
 * The phone's part, not the program's: the phone's clipboard, where another app (or the user in any
 * text field) puts the text it copies.
 */
package phone;

import android.content.ClipData;
import android.content.ClipboardManager;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

/** Steps copy: and uncopy; tests use the same methods to set up the phone. */
public final class ClipboardSteps {

    private ClipboardSteps() {
    }

    /** Registers the steps in the session's table. */
    static void addTo(Map<String, Session.Step> steps) {
        steps.put("copy", ClipboardSteps::copy);
        steps.put("uncopy", ClipboardSteps::uncopy);
    }

    /** copy:<text> another app copies the text: it becomes the clipboard's primary clip. */
    public static void copy(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("copied text", text));
        System.out.println("  ~ phone: copied \"" + text + "\"");
    }

    /** uncopy: the clipboard is emptied (as Settings or the keyboard's clipboard tool does). */
    public static void uncopy(String arg) {
        clipboard().clearPrimaryClip();
    }

    /** The text of the clipboard's primary clip, or null when there is none. */
    public static String text() {
        ClipboardManager clipboard = clipboard();
        if (!clipboard.hasPrimaryClip()) {
            return null;
        }
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
        return text == null ? null : text.toString();
    }

    static ClipboardManager clipboard() {
        return RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
    }
}
