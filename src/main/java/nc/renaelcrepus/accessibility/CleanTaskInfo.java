package nc.renaelcrepus.accessibility;

public final class CleanTaskInfo {

    public Navigator.EventType type;
    public int count;
    public String name;
    public String path;
    public Navigator.PermissionResult state;
    public String extra;

    public CleanTaskInfo(Navigator.EventType eventType, int i,
                         String str, String str2,
                         Navigator.PermissionResult permissionResult,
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

    public final void setState(Navigator.PermissionResult permissionResult) {
        Preconditions.checkNotNull(permissionResult, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        this.state = permissionResult;
    }
}
