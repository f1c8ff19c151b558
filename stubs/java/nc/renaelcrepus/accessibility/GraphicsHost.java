// Stand-in for the game-engine host (a libGDX-style application with its graphics and their view)
// on which the main screen played its exit animation; the engine and the animation it ran are not
// available here, so its view is a plain transparent view that shows nothing.
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.view.View;

/** Hosts the exit animation's surface; {@code graphics.view} is what the caller adds to its screen. */
public final class GraphicsHost {
    public final Graphics graphics;

    public GraphicsHost(Activity activity, GraphicsConfig config) {
        this.graphics = new Graphics(new View(activity));
    }

    /** The host's graphics: the view it draws into. */
    public static final class Graphics {
        public final View view;

        public Graphics(View view) {
            this.view = view;
        }
    }
}
