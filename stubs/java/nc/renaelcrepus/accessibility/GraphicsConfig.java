// Stand-in for the settings of the game-engine surface (a libGDX-style application configuration)
// on which the main screen played its exit animation; the engine is not available here.
package nc.renaelcrepus.accessibility;

/** Settings of the exit animation's surface; the stand-in surface takes none. */
public final class GraphicsConfig {
}
