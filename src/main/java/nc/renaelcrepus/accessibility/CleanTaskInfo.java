package nc.renaelcrepus.accessibility;

public final class CleanTaskInfo {

    public AdManager.EventType type;
    public int count;
    public String name;
    public String path;
    public AdManager.PermissionResult state;
    public String extra;

    public CleanTaskInfo(AdManager.EventType eventType, int i,
                         String str, String str2,
                         AdManager.PermissionResult permissionResult,
                         String str3) {
        Preconditions.checkNotNull(eventType, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNull(str, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNull(str2, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNull(permissionResult, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNull(str3, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        this.type = eventType;
        this.count = i;
        this.name = str;
        this.path = str2;
        this.state = permissionResult;
        this.extra = str3;
    }

    public final void setState(AdManager.PermissionResult permissionResult) {
        Preconditions.checkNotNull(permissionResult, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        this.state = permissionResult;
    }
}
