package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.externalalert.ExternalAlertActivity;
import com.oh.app.view.CommonGreenButton;

// ============================================================================
// 外部警报悬浮窗
// ============================================================================
public final class ExternalAlertOverlay {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context = BaseJunkApplication.appContext;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public ExternalAlertOverlay() {
        Object systemService = this.context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            this.windowManager = (WindowManager) systemService;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            params.gravity = Gravity.CENTER;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            this.layoutParams = params;
        }
    }

    public static final void dismissAlert(AlertData alert, ExternalAlertOverlay overlay, View view, View clicked) {
        Preconditions.checkNotNull(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(overlay, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (alert instanceof CountdownItem) {
            ((CountdownItem) alert).decrementRemaining();
        }
        overlay.windowManager.removeViewImmediate(view);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        alert.getTrackingName();
        Analytics.init();
    }

    public static final void jumpAndDismiss(View view, AlertData alert, ExternalAlertOverlay overlay, View clicked) {
        Preconditions.checkNotNull(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(overlay, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = view.getContext();
        Preconditions.checkNotNullValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExternalAlertUtils.launchMainActivity(context, alert);
        overlay.windowManager.removeViewImmediate(view);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        alert.getTrackingName();
        Analytics.init();
    }

    public static final void show(ExternalAlertOverlay overlay, AlertData alert) {
        Preconditions.checkNotNull(overlay, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PermissionChecker.hasOverlayPermission()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            try {
                WindowManager manager = overlay.windowManager;
                View view = LayoutInflater.from(overlay.context).inflate(R.layout.external_alert_bottom, null);
                Preconditions.checkNotNullValue(view, "");
                ExternalAlertUtils.bindAlertView(view, alert);
                ((AppCompatImageView) view.findViewById(R.id.closeImageView)).setOnClickListener(v -> dismissAlert(alert, overlay, view, v));
                ((CommonGreenButton) view.findViewById(R.id.jumpButton)).setOnClickListener(v -> jumpAndDismiss(view, alert, overlay, v));
                manager.addView(view, overlay.layoutParams);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                alert.getTrackingName();
                Analytics.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Context context = overlay.context;
            Preconditions.checkNotNullValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(overlay.context, ExternalAlertActivity.class);
            intent.setFlags(809533440);
            StarterNotifier.startActivityWithFallback(context, intent);
        }
    }
}
