package nc.renaelcrepus.accessibility;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.main.MainActivity;

/** Touch listener of the main screen's exit overlay: it swallows every touch. */
public final class TouchBlocker implements View.OnTouchListener {
    public static final TouchBlocker LISTENER = new TouchBlocker();

    private TouchBlocker() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return MainActivity.consumeTouch(view, motionEvent);
    }
}
