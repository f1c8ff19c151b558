package nc.renaelcrepus.accessibility;

import androidx.recyclerview.widget.GridLayoutManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class HeadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SelectableRecyclerView adapter;

    public HeadSpanSizeLookup(SelectableRecyclerView selectableRecyclerView) {
        super();
        this.adapter = selectableRecyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        FlexibleAdapter itemAdapter = adapter.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return itemAdapter.getItem(position) instanceof PreviewHeaderItem ? 3 : 1;
    }
}
