/*
 * Draws thin horizontal dividers between RecyclerView rows. The paint is set up once in the
 * constructor and reused on every onDraw pass, and each pass reads the attached children's current
 * positions from the view.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChildDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Flag value 1 is Paint.ANTI_ALIAS_FLAG, so the very thin line is drawn smoothed.
     */
    public final Paint dividerPaint = new Paint(1);

    public ChildDividerDecoration() {
        this.dividerPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.dividerPaint.setStrokeWidth(AppDataLoader.dp(0.7f));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Divider under each child except the first and the last, inset 16 on both sides
        int childCount = recyclerView.getChildCount();
        // The loop starts at 1 and stops before childCount - 1, counting only attached children.
        // With 3 children only index 1 gets a line, and with 2 or fewer no line is drawn.
        for (int i = 1; i < childCount - 1; i++) {
            View childAt = recyclerView.getChildAt(i);
            float left = (float) childAt.getLeft();
            // The line lies on the child's bottom edge, so y is the same at both ends. dpToPx(16)
            // is cut off each end in x.
            canvas.drawLine(AppDataLoader.dpToPx(16) + left, (float) childAt.getBottom(), childAt.getRight() - AppDataLoader.dpToPx(16), (float) childAt.getBottom(), this.dividerPaint);
        }
    }
}
