package nc.renaelcrepus.accessibility;

import android.content.Context;

import com.oh.permission.acquire.PermissionService;

/** The permission service's check whether the app has usage access. */
public final class PermissionChecker2 implements PermissionService.PermissionCheck {
    public final Context context;

    public PermissionChecker2(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
    }

    @Override
    public boolean check() {
        return PermissionChecker.hasUsageAccess(context);
    }
}
