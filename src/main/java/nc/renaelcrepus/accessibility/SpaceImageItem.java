package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class SpaceImageItem extends AbstractTimedItem {
    public SpaceImageItem(final Context context, final RecycleBinItem item, final Callback<Unit> onSelected) {
        super(item);
        Checks.checkNotNull(context, StringCipher.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(item, StringCipher.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(onSelected, StringCipher.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.item = item;
        this.onSelected = onSelected;
    }

    public final Context context;
    public final RecycleBinItem item;
    public final Callback<Unit> onSelected;

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        SpaceImageHolder imageHolder = (SpaceImageHolder) holder;
        imageHolder.sizeLabel.setText(SizeFormatter.INSTANCE.format(item.size, true));
        ((ImageRequest) ImageLoader.with(context).load(item.file.path).applyDefaults()).into(imageHolder.imageView);
        imageHolder.threeStateView.setState(!selected ? 1 : 0);
        imageHolder.checkboxContainer.setOnClickListener(view -> onCheckClicked(this, imageHolder, adapter, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Checks.checkNotNull(view, StringCipher.decode(new byte[]{}, new byte[]{}));
        // each image cell is a square a third of the screen width
        int size = (int) (ScreenUtils.getScreenWidth() / 3.0F);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return new SpaceImageHolder(view, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_detail_image_item;
    }

    @Override
    public boolean equals(final Object other) {
        return this == other;
    }

    // Nested SpaceImageHolder Class
    public static final class SpaceImageHolder extends BaseViewHolder2 {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;

        public SpaceImageHolder(final View view, final ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Checks.checkNotNull(view, StringCipher.decode(new byte[]{}, new byte[]{}));
            final View foundImage = view.findViewById(R.id.image_view);

            Checks.checkNotNullResult(foundImage, StringCipher.decode(new byte[]{}, new byte[]{}));
            this.imageView = (AppCompatImageView) foundImage;
            final View foundSize = view.findViewById(R.id.size_label);

            Checks.checkNotNullResult(foundSize, StringCipher.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) foundSize;
            final View foundState = view.findViewById(R.id.three_state_view);

            Checks.checkNotNullResult(foundState, StringCipher.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) foundState;
            final View foundContainer = view.findViewById(R.id.checkbox_container);

            Checks.checkNotNullResult(foundContainer, StringCipher.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) foundContainer;
        }
    }

    public static final void onCheckClicked(final SpaceImageItem spaceItem, final SpaceImageHolder holder, final ItemAdapter adapter, final View it) {
        Checks.checkNotNull(spaceItem, StringCipher.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(holder, StringCipher.decode(new byte[]{}, new byte[]{}));
        spaceItem.selected = holder.threeStateView.getState() != 0;
        if (adapter != null) {
            adapter.selectable.toggle();
        }
        spaceItem.onSelected.invoke();
    }
}
