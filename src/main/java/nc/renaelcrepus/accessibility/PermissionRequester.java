package nc.renaelcrepus.accessibility;

import android.content.Context;

import com.oh.permission.acquire.PermissionService;

/** The permission service's check whether the app may draw over other apps. */
public final class PermissionRequester implements PermissionService.PermissionCheck {
    public final Context context;

    public PermissionRequester(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
    }

    @Override
    public boolean check() {
        return PermissionChecker.canDrawOverlays(context);
    }
}
