package nc.renaelcrepus.accessibility;

import android.graphics.PointF;

/** The point of a circle that an animator's update listener changes. */
public final class PointHolder {
    public PointF point;
}
