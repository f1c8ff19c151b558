package nc.renaelcrepus.accessibility;

import android.graphics.Paint;

import java.util.ArrayList;

/** New lists and paints for the done pages (see {@link HashUtils}). */
public final class ObjectFactory {

    private ObjectFactory() {
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    public static Paint newPaint(int flags) {
        return new Paint(flags);
    }
}
