/*
 * Gives extra top spacing in a RecyclerView to items whose typeTitle label carries one particular
 * text, and leaves every other item with no offsets.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

public final class ToolsSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Preconditions.checkNotNullParameter(outRect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Zeroing first keeps earlier values in outRect from leaking into items that do not
        // qualify.
        outRect.set(0, 0, 0, 0);
        TextView v = view.findViewById(R.id.typeTitle);
        // Items without a typeTitle view pass null into the comparison; on a match the top offset
        // becomes 12 dp, converted to pixels by CollectionUtils.dpToPx.
        if (Preconditions.checkAreEqual(v != null ? v.getText() : null, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            outRect.top = CollectionUtils.dpToPx(12);
        }
    }
}
