// Stand-in for the antivirus engine library com.example.libsecurity (outside code that is not available):
// it replaces the engine's find record, keeping only the members this app reads.
package com.example.libsecurity;

/** One installed app that the engine found on its signature list. */
public final class OHAVLAppInfo {
    /** The app's package name. */
    public final String packageName;
    /** The app's label as the package manager gives it. */
    public final String appName;
    /** The name of the signature that matched. */
    public final String virusName;
    /** What kind of threat the signature stands for, in words for the user. */
    public final String virusType;
    /** The engine's note on the signature (when it entered the list). */
    public final String description;

    public OHAVLAppInfo(String packageName, String appName, String virusName, String virusType, String description) {
        this.packageName = packageName;
        this.appName = appName;
        this.virusName = virusName;
        this.virusType = virusType;
        this.description = description;
    }

    @Override
    public String toString() {
        return "OHAVLAppInfo(" + packageName + ", " + virusName + ")";
    }
}
