/*
 * Shows one image file as a square grid cell with a center-cropped thumbnail, its formatted size
 * and a selection checkbox, for use in a FlexibleAdapter list. createViewHolder sizes the cell
 * from the cached screen width and builds an ImagePreviewHolder, and bindViewHolder fills that
 * holder from the wrapped file and wires its two click paths. Tapping the cell body passes the
 * wrapped file to onOpen. Tapping the checkbox copies its checked state into the item's enabled
 * flag, refreshes the whole adapter and then runs onToggle.
 */
package nc.renaelcrepus.accessibility;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Equality is by identity (see equals), so two items wrapping the same file still count as
 * different entries in the adapter.
 */
public final class ImagePreviewItem<T extends BaseFileInfo> extends AbstractTimedItem {

    /**
     * Receives the wrapped file when the cell body is tapped; see onItemClick.
     */
    public final Function1<BaseFileInfo, Unit> onOpen;
    /**
     * Runs after each checkbox tap, once the enabled flag is stored and the adapter refresh has
     * been requested.
     */
    public final Function0<Unit> onToggle;

    /**
     * Reads the checkbox state as it is after the tap and stores it in enabled, which
     * bindViewHolder later copies back onto the checkbox. With a null adapter the refresh is
     * skipped, but the flag is still set and onToggle still runs.
     */
    public static final void onCheckBoxClick(ImagePreviewItem item, ImagePreviewHolder holder, FlexibleAdapter itemAdapter, View view) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag must be set before the refresh, because rebinding restores each checkbox from
        // enabled and would otherwise undo the tap.
        item.enabled = holder.checkBox.checked;
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
        item.onToggle.invoke();
    }

    /**
     * Holders are recycled across items, so both listeners are attached again on every bind to
     * capture this item and this holder rather than a previous one.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List list) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast holds only for holders built by this class's createViewHolder.
        ImagePreviewHolder imagePreviewHolder = (ImagePreviewHolder) holder;
        imagePreviewHolder.sizeText.setText(SizeFormatter.INSTANCE.format(this.item.getSize(), true));
        ((RequestBuilder) Glide.with(imagePreviewHolder.image).load(this.item.getPath()).centerCrop()).into(imagePreviewHolder.image);
        imagePreviewHolder.getContentView().setOnClickListener(view -> onItemClick(this, view));
        // Restores the checkbox from the stored flag, so a recycled holder does not keep the
        // previous item's state.
        imagePreviewHolder.checkBox.setChecked(enabled);
        imagePreviewHolder.checkBox.setOnClickListener(view -> onCheckBoxClick(this, imagePreviewHolder, itemAdapter, view));
    }

    /**
     * Caches the checkbox, thumbnail and size label found once in the inflated cell.
     */
    public static final class ImagePreviewHolder extends FlexibleViewHolder {

        public final CheckBoxLargeView checkBox;
        public final AppCompatImageView image;
        public final TextView sizeText;

        /**
         * Each lookup fails through checkNotNull when the layout lacks the id, so a mismatched
         * layout fails here rather than later during binding.
         */
        public ImagePreviewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(com.oh.app.common.R.id.imageView);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.image = (AppCompatImageView) findViewById;
            View sizeView = view.findViewById(com.oh.app.common.R.id.sizeLabel);
            Preconditions.checkNotNull(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeText = (TextView) sizeView;
            View checkBoxView = view.findViewById(com.oh.clean.R.id.checkbox);
            Preconditions.checkNotNull(checkBoxView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (CheckBoxLargeView) checkBoxView;
        }

    }

    public final T item;

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image_preview;
    }

    /**
     * A screen width of -1 means it has not been read yet, so it is read once from the system
     * display metrics and then reused. For example, a 1080 px wide screen gives 1080 / 3.0 = 360,
     * so every cell is 360 x 360 px.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (BitmapConverter.screenWidth == -1) {
            BitmapConverter.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        // square cell, a third of the screen width
        int i = (int) (BitmapConverter.screenWidth / 3.0f);
        view.setLayoutParams(new ViewGroup.LayoutParams(i, i));
        return new ImagePreviewHolder(view, itemAdapter);
    }

    /**
     * The wrapped file is also handed to the superclass, and onOpen is narrowed to a function
     * taking BaseFileInfo so it can be stored in the field.
     */
    public ImagePreviewItem(T item, Function0<Unit> onToggle, Function1<? super BaseFileInfo, Unit> onOpen) {
        super(item);
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(onToggle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(onOpen, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
        this.onToggle = onToggle;
        this.onOpen = (Function1<BaseFileInfo, Unit>) onOpen;
    }

    /**
     * Passes the wrapped file, not the item, to the open callback.
     */
    public static final void onItemClick(ImagePreviewItem item, View view) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.onOpen.invoke(item.item);
    }
}
