/*
 * Shows one recycle-bin image as a square grid cell with its size, a Glide-loaded thumbnail and a
 * three-state checkbox. The adapter calls createViewHolder to size the cell and cache its child
 * views, then calls bindViewHolder for each position to fill them. A tap on the checkbox area goes
 * to onCheckClicked. It reads the checkbox state into the inherited enabled flag, redraws the
 * whole list and runs the onSelected callback.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SpaceImageItem extends AbstractTimedItem {
    public SpaceImageItem(final Context context, final RecycleBinItem item, final Function0<Unit> onSelected) {
        // The superclass also receives item, and the same reference is kept in this class's own
        // field.
        super(item);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onSelected, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.item = item;
        this.onSelected = onSelected;
    }

    public final Context context;
    public final RecycleBinItem item;
    public final Function0<Unit> onSelected;

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        SpaceImageHolder imageHolder = (SpaceImageHolder) holder;
        imageHolder.sizeLabel.setText(SizeFormatter.INSTANCE.format(item.size, true));
        ((RequestBuilder) Glide.with(context).load(item.path).centerCrop()).into(imageHolder.imageView);
        // Because onCheckClicked sets enabled to state != 0, each tap flips the flag as long as
        // the view keeps its bound state. Enabled true binds state 0, a tap reads 0 and sets
        // enabled to false, and the rebind then shows state 1.
        imageHolder.threeStateView.setState(!enabled ? 1 : 0);
        // A new listener replaces the old one on each bind, so a recycled holder always acts on
        // the item it currently shows.
        imageHolder.checkboxContainer.setOnClickListener(view -> onCheckClicked(this, imageHolder, adapter, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // each image cell is a square a third of the screen width
        int size = (int) (UiUtils.getScreenWidth() / 3.0F);
        // Fixed params set before the holder is built give every cell the same size. A 1080 px
        // wide screen gives 360 by 360, and 1000 px truncates to 333.
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return new SpaceImageHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_image_item;
    }

    @Override
    public boolean equals(final Object other) {
        // Only the same instance is equal, so the adapter treats every item as unique.
        return this == other;
    }

    // Nested SpaceImageHolder Class
    public static final class SpaceImageHolder extends FlexibleViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;

        public SpaceImageHolder(final View view, final FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final View foundImage = view.findViewById(R.id.image_view);

            Preconditions.checkNotNullResult(foundImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.imageView = (AppCompatImageView) foundImage;
            final View foundSize = view.findViewById(R.id.size_label);

            Preconditions.checkNotNullResult(foundSize, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) foundSize;
            final View foundState = view.findViewById(R.id.three_state_view);

            Preconditions.checkNotNullResult(foundState, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) foundState;
            final View foundContainer = view.findViewById(R.id.checkbox_container);

            // The layout must provide all four ids, each checked before its cast.
            Preconditions.checkNotNullResult(foundContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) foundContainer;
        }
    }

    public static final void onCheckClicked(final SpaceImageItem spaceItem, final SpaceImageHolder holder, final FlexibleAdapter adapter, final View it) {
        Preconditions.checkNotNull(spaceItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        spaceItem.enabled = holder.threeStateView.getState() != 0;
        if (adapter != null) {
            // This rebinds every visible cell, not just the tapped one, which redraws the checkbox
            // from the new enabled value.
            adapter.notifyDataSetChanged();
        }
        // The callback runs after the refresh, so it sees the updated enabled flag.
        spaceItem.onSelected.invoke();
    }
}
