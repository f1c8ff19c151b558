/*
 * The phone's part, not the program's: the window manager gives input focus to the window of the
 * activity in front, and the activity hears it in onWindowFocusChanged. Robolectric does not do this
 * by itself.
 */
package phone;

/** Step focus: the foreground activity's window gains focus. */
final class WindowSteps {
    private WindowSteps() {
    }

    static void focus(String arg) {
        Session.Entry top = Session.top();
        if (top != null && top.controller != null) {
            top.controller.windowFocusChanged(true);
        }
    }
}
