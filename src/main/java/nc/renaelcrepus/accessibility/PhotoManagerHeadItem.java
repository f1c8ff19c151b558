package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoManagerHeadItem extends BaseItem implements Expandable, ExpandableItem {

    public final String title;
    public final ArrayList<PhotoManagerChildItem> children;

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
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeadViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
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
    public int getLayoutId() {
        return R.layout.photo_manager_head_item;
    }

    @Override
    public List<PhotoManagerChildItem> getChildren() {
        return this.children;
    }

    public final void addChild(PhotoManagerChildItem childItem) {
        Preconditions.checkNotNull(childItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(childItem);
    }

    public static final class HeadViewHolder extends BaseViewHolder {

        public final TextView titleLabel;

        public HeadViewHolder(View view, ItemAdapter<?> itemAdapter) {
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
