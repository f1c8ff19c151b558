package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class PhotoManagerHeadItem extends AbstractFlexibleItem implements IHeader, IExpandable {

    public final String title;
    public final ArrayList<PhotoItem> children;

    public PhotoManagerHeadItem(Context context, String title) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.children = new ArrayList<>();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return PhotoManagerHeadItem.class.hashCode();
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeadViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(headViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        headViewHolder.titleLabel.setText(this.title);
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.photo_manager_head_item;
    }

    @Override
    public List<PhotoItem> getSubItems() {
        return this.children;
    }

    public final void addChild(PhotoItem childItem) {
        Preconditions.checkNotNull(childItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(childItem);
    }

    public static final class HeadViewHolder extends ExpandableViewHolder {

        public final TextView titleLabel;

        public HeadViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View view2 = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullValue(view2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView view3 = (TextView) view2;
            this.titleLabel = view3;
        }
    }
}
