/*
 * A timer task that extends a line graph on a NetworkStabilityView by one segment per run. Each
 * run moves the line's start to the previous end and advances the end by stepX, with a random
 * height. It then posts the drawing to the view's own thread, since the timer runs on a separate
 * thread. After the tenth segment it cancels the timer and calls onDone.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.oh.app.modules.wifisecurity.view.NetworkStabilityView;

import java.util.Timer;
import java.util.TimerTask;
import kotlin.random.Random;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class WaveAnimationTask extends TimerTask {
    public final NetworkStabilityView view;
    public final Timer timer;
    public final Function0<Unit> onDone;


    public WaveAnimationTask(NetworkStabilityView view, Timer timer, Function0<Unit> onDone) {
        this.view = view;
        this.timer = timer;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        NetworkStabilityView stabilityView = this.view;
        stabilityView.lineStartX = stabilityView.lineEndX;
        stabilityView.lineStartY = stabilityView.lineEndY;
        stabilityView.lineEndX = stabilityView.stepX * (++stabilityView.segmentCount);
        // The random value is 40 to 65 inclusive, since IntRange is closed, scaled by
        // heightPercent and measured up from the bottom: with viewHeight 200 and heightPercent 2,
        // a draw of 50 puts the end at y = 100.
        stabilityView.lineEndY = stabilityView.viewHeight - (stabilityView.heightPercent * RangesKt.random(new IntRange(40, 65), Random.Default));
        final NetworkStabilityView networkStabilityView = this.view;
        networkStabilityView.post(() -> drawFrame(networkStabilityView));
        // segmentCount was incremented above, so this matches on the run that set up segment 10;
        // onDone runs on the timer thread, and the posted draw may not have run yet.
        if (this.view.segmentCount == 10) {
            this.timer.cancel();
            this.onDone.invoke();
        }
    }

    /**
     * Draws onto the view's bitmap buffer instead of straight to the screen, so earlier segments
     * stay and each call adds one; invalidate then asks the view to redraw. A null buffer goes to
     * throwUninitialized instead of drawing.
     */
    public static final void drawFrame(NetworkStabilityView stabilityView) {
        Preconditions.checkNotNull(stabilityView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap bitmap = stabilityView.bitmapBuffer;
        if (bitmap == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawLine(stabilityView.lineStartX, stabilityView.lineStartY, stabilityView.lineEndX, stabilityView.lineEndY, stabilityView.accentPaint);
        canvas.save();
        canvas.restore();
        stabilityView.invalidate();
    }
}
