/*
 * A RecyclerView that keeps a list of selected preview header items and sums their selected sizes
 * on request.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class SelectableRecyclerView<T extends BaseFileInfo> extends RecyclerView {
    public final ArrayList<PreviewHeaderItem<ImagePreviewItem<T>>> selectedHolders = HashUtils.newList();
    public FlexibleAdapter<PreviewHeaderItem<ImagePreviewItem<T>>> adapter;

    public SelectableRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        // When the 4 bit of mask is set, the parent gets 0 instead of defStyleAttr; null is passed
        // up in place of attributeSet.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds up each selected header's getSelectedSize as a long; with no selected headers the
     * result is 0.
     */
    public final long getSelectedSize() {
        long selectedSize = 0L;
        for (PreviewHeaderItem<ImagePreviewItem<T>> item : selectedHolders) {
            selectedSize += item.getSelectedSize();
        }
        return selectedSize;
    }
}
