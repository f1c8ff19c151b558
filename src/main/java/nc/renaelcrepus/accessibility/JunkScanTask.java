package nc.renaelcrepus.accessibility;

/** Decides by package name whether an app's junk may be reported (see AppFilter). */
public interface JunkScanTask {

    boolean isNameAllowed(String packageName);
}
