/*
 * Styles the status bar area of an activity. The static block reads the status bar height once,
 * from a dimension resource looked up by name, and uses 0 when it is not found. Instances come
 * from Companion.create, and each method returns this so that calls can be chained. The two
 * overlay methods add a full-width view of that height to the content frame and find it again by
 * tag, so repeated calls reuse the view instead of stacking new ones.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Dimens {
    public static final Companion Companion = new Companion(null);
    public final Activity activity;

    /**
     * Set once in the static block; it stays 0 when the resource id lookup returns 0, which makes
     * the overlays zero-height.
     */
    public static int statusBarHeight;

    static {
        Context context = BaseJunkApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        statusBarHeight = identifier > 0 ? resources.getDimensionPixelOffset(identifier) : 0;
    }

    public Dimens(Activity activity, DefaultConstructorMarker marker) {
        this.activity = activity;
    }

    public final Dimens addDimOverlay() {
        // 16908290 is android.R.id.content; if it is absent the method does nothing but return
        // this.
        ViewGroup content = this.activity.findViewById(16908290);
        View view = content != null ? content.findViewWithTag(shadowTag) : null;
        if (content != null) {
            if (view == null) {
                view = new View(content.getContext());
                // -1 is MATCH_PARENT width; the height is the cached status bar height.
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, statusBarHeight));
                view.setTag(shadowTag);
                content.addView(view);
            }
            // Black at alpha 44 of 255, about 17% dimming, reapplied on every call.
            view.setBackgroundColor(Color.argb(44, 0, 0, 0));
        }
        return this;
    }

    /**
     * i is an ARGB color int that is set as the overlay's background.
     */
    public final Dimens addColorOverlay(int i) {
        ViewGroup content = this.activity.findViewById(16908290);
        View view = content != null ? content.findViewWithTag(overlayTag) : null;
        if (content != null) {
            if (view == null) {
                view = new View(content.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, statusBarHeight));
                view.setTag(overlayTag);
                content.addView(view);
            }
            view.setBackgroundColor(i);
        }
        return this;
    }

    public final Dimens setTransparentStatusBar() {
        Window window = this.activity.getWindow();
        Preconditions.checkNotNull(window, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View decorView = window.getDecorView();
        Preconditions.checkNotNull(decorView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE (256) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024),
        // so content lays out behind the status bar, which color 0 then makes fully transparent.
        decorView.setSystemUiVisibility(1280);
        window.setStatusBarColor(0);
        return this;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final int getStatusBarHeight() {
            return Dimens.statusBarHeight;
        }

        public final Dimens create(Activity activity) {
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new Dimens(activity, null);
        }
    }

    /**
     * Plain Object markers match only themselves under findViewWithTag, which keeps the dim
     * overlay and the color overlay apart.
     */
    public static final Object shadowTag = new Object();
    public static final Object overlayTag = new Object();
}
