package nc.renaelcrepus.accessibility;

/** A file shown in the photo, recycle-bin and download lists: where it is, how big it is and when it changed. */
public abstract class BaseFileInfo {
    public abstract String getPath();

    public abstract long getSize();

    public abstract long getDateModified();
}
