/*
 * Draws inset horizontal dividers under list rows and adds a 12dp gap above one configured header
 * position. Both overrides read headerPosition: the row at that position gets extra top space, and
 * the row just before it gets no divider, so the gap is not underlined.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint;
    /**
     * Layout position that receives the top gap. A value of 0 disables the gap, and onDraw then
     * skips no divider because no index equals -1.
     */
    public int headerPosition;

    public ListDividerDecoration(int i) {
        this.headerPosition = i;
        // 1 is Paint.ANTI_ALIAS_FLAG; the stroke width is 0.7dp converted to pixels.
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        paint.setStrokeWidth(CollectionUtils.dpToPxFloat(0.7f));
        this.dividerPaint = paint;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.checkNotNull(rect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Starts from zero offsets so only the header row ends up with extra space.
        rect.set(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            int i = ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition();
            int i2 = this.headerPosition;
            // The gap is added only when headerPosition is non-zero and equals this row's
            // position; with headerPosition 3, the row at position 3 gets a 12dp top offset.
            if (!(i2 == 0 || i != i2)) {
                rect.top = CollectionUtils.dpToPxInt(12);
                return;
            }
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last child gets no divider
        int childCount = recyclerView.getChildCount() - 1;
        // With one or no attached child there is nothing to draw.
        if (childCount > 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                // i indexes the attached child views, and the one just before headerPosition is
                // skipped; with 5 children and headerPosition 3, dividers are drawn under children
                // 0, 1 and 3.
                if (i != this.headerPosition - 1) {
                    View childAt = recyclerView.getChildAt(i);
                    // The line runs along the child's bottom edge, inset 16dp from both its left
                    // and right sides.
                    canvas.drawLine(((float) CollectionUtils.dpToPx(16)) + ((float) childAt.getLeft()), (float) childAt.getBottom(), (float) (childAt.getRight() - CollectionUtils.dpToPx(16)), (float) childAt.getBottom(), this.dividerPaint);
                }
                if (i2 < childCount) {
                    i = i2;
                } else {
                    return;
                }
            }
        }
    }
}
