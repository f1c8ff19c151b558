/*
 * A RecyclerView decoration that paints a thin separator line under every visible child. The paint
 * is built once in the constructor and reused for every draw pass.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint dividerPaint;

    public DividerDecoration() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The stroke width is 0.7 dp converted to pixels, so the
        // line's thickness stays consistent across screen densities.
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        paint.setStrokeWidth(CollectionUtils.dpToPx(0.7f));
        this.dividerPaint = paint;
    }

    // Draws a line under each child, indented from its left edge.
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only children currently attached to the parent are visited, so off-screen items get no
        // line. There is no getItemOffsets override, so each line lies on the child's own bottom
        // edge. Because onDraw runs before the children draw, an opaque child could cover it.
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = parent.getChildAt(index);
            // The 16 dp indent is converted to pixels again for each child. The line spans from
            // that indent to the child's right edge.
            float offset = CollectionUtils.dpToPxOffset(16);
            float left = childAt.getLeft() + offset;
            float bottom = childAt.getBottom();
            canvas.drawLine(left, bottom, childAt.getRight(), bottom, this.dividerPaint);
        }
    }
}
