/*
 * Adds spacing around each RecyclerView item: 12 dp on the left, right and bottom of every item,
 * and a 14.3 dp top gap only on the first.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

//列表页间距
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.checkParameter(rect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Zeroing first means only the sides set below are nonzero, so every item after the first
        // gets a top of 0.
        rect.set(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // Layout position 0 is the first item in the list, so only it receives the top gap.
            if (((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition() == 0) {
                rect.top = CollectionUtils.dpToPx(14.3f);
            }
            rect.bottom = CollectionUtils.dpToPxInt(12);
            rect.left = CollectionUtils.dpToPxInt(12);
            rect.right = CollectionUtils.dpToPxInt(12);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
