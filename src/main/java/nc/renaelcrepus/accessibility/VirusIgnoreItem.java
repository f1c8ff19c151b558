/*
 * Shows one ignored path as a row in a FlexibleAdapter list with an icon, a label and a remove
 * button. The item keeps the path and an onRemove callback. Binding fills the row from the cached
 * icon and label, and starts a VirusIconLoader in the background while no icon is cached. Pressing
 * remove slides the row out to the left. When the animation ends, onRemove is called with the item
 * and its path, and the actual removal is left to that callback.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.ExpandableViewHolder;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

public final class VirusIgnoreItem extends AbstractFlexibleItem {
    public final Context context;
    public final Handler handler;
    /**
     * Starts null and is shown as is until loaded; a null icon also makes every bind start another
     * loader.
     */
    public Drawable icon;
    /**
     * Starts null, so the title text stays empty until a value is assigned and shown through
     * updateIcon or a later bind.
     */
    public String label;
    /**
     * Once true, updateIcon skips writing the icon and label into the holder.
     */
    public boolean released;
    /**
     * Called with the item and its path after the slide-out animation; nothing in this class
     * removes the item from the adapter.
     */
    public final Function2<VirusIgnoreItem, String, Unit> onRemove;
    public final String path;

    public VirusIgnoreItem(Context context, String path, Function2<? super VirusIgnoreItem, ? super String, Unit> onRemove) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onRemove, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.path = path;
        // The cast only narrows the wildcard type so that invoke can be called with this item and
        // a String; it is the same object.
        this.onRemove = (Function2<VirusIgnoreItem, String, Unit>) onRemove;
        this.handler = new Handler();
    }

    public static final void onRemoveClick(ViewHolder viewHolder, VirusIgnoreItem virusIgnoreItem, View view) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(virusIgnoreItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The container moves left by its full width over 100 ms on a PathInterpolator(0.4, 0,
        // 0.2, 1) curve. For example, a width of 720 px gives translationX -720, which places the
        // row just off the left edge.
        ViewPropertyAnimator animate = viewHolder.container.animate();
        animate.translationX((float) (-viewHolder.container.getWidth()));
        animate.setDuration(100L);
        animate.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        // The callback runs only when the animation ends normally, so the row finishes sliding
        // before the caller reacts.
        animate.withEndAction(() -> notifyRemoved(virusIgnoreItem));
        animate.start();
    }

    public static final void updateIcon(VirusIgnoreItem virusIgnoreItem, ViewHolder viewHolder) {
        Preconditions.checkNotNull(virusIgnoreItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Writes the icon and label together, since both are the values filled in after the
        // background load.
        if (!virusIgnoreItem.released) {
            viewHolder.iconView.setImageDrawable(virusIgnoreItem.icon);
            viewHolder.titleView.setText(virusIgnoreItem.label);
        }
    }

    public static final void notifyRemoved(VirusIgnoreItem virusIgnoreItem) {
        Preconditions.checkNotNull(virusIgnoreItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        virusIgnoreItem.onRemove.invoke(virusIgnoreItem, virusIgnoreItem.path);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_virus_ignore;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int i, List list) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.icon == null) {
            TaskExecutor.INSTANCE.execute(new VirusIconLoader(this, viewHolder));
        }
        // Undoes the slide from onRemoveClick, because a recycled holder may still sit at minus
        // its width from an earlier removal.
        viewHolder.container.setTranslationX(0.0f);
        viewHolder.iconView.setImageDrawable(this.icon);
        viewHolder.titleView.setText(this.label);
        // The listener is set again on every bind, so it captures this item and holder rather than
        // those of an earlier row.
        viewHolder.removeButton.setOnClickListener(view -> onRemoveClick(viewHolder, this, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality, so two items with the same path stay distinct to the adapter.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Combines context, path, icon and label with multiplier 31. The icon and label add 0
        // while null, so the value changes once they are loaded.
        int result = context.hashCode() * 31;
        result = HashUtils.combine(path, result, 31);
        result = (result + (icon == null ? 0 : icon.hashCode())) * 31;
        return result + (label != null ? label.hashCode() : 0);
    }

    /**
     * Looks up the four row views by id once, and null-checks each one before its cast.
     */
    public static final class ViewHolder extends ExpandableViewHolder {
        public final ConstraintLayout container;
        public final ImageView iconView;
        public final Button removeButton;
        public final TextView titleView;

        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View titleTextView = view.findViewById(R.id.titleTextView);
            Preconditions.checkNotNullExpressionValue(titleTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleTextView;
            View iconImageView = view.findViewById(R.id.iconImageView);
            Preconditions.checkNotNullExpressionValue(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) iconImageView;
            View removeButtonView = view.findViewById(R.id.removeButton);
            Preconditions.checkNotNullExpressionValue(removeButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.removeButton = (Button) removeButtonView;
            View itemContainer = view.findViewById(R.id.itemContainer);
            Preconditions.checkNotNullExpressionValue(itemContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.container = (ConstraintLayout) itemContainer;
        }

    }

}
