/*
 * List row for a FlexibleAdapter that shows a title beside a progress bar, and swaps the bar for a
 * right-hand image once the item is marked as showing. The constructor stores only the title.
 * bindViewHolder reads the showing and selected flags each time the row is bound, so callers set
 * those fields and then rebind to update the row. ProgressItemHolder looks up the three child
 * views once per inflated row.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class AcquireProgressItem extends AbstractFlexibleItem {
    public final String title;

    /**
     * When true, bindViewHolder cross-fades from the progress bar to the right image.
     */
    public boolean showing;

    /**
     * Sets the title's target opacity: 0.54 when true and 0.3 when false.
     */
    public boolean selected;


    @Override
    public int getLayoutRes() {
        return R.layout.acc_acquire_progress_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ProgressItemHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        ProgressItemHolder progressItemHolder = (ProgressItemHolder) viewHolder;
        Preconditions.checkNotNull(progressItemHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressItemHolder.titleLabel.setText(this.title);
        // When not showing, the bar is made fully opaque and the image is hidden, which resets a
        // recycled holder that may have shown the image.
        if (!showing) {
            progressItemHolder.progressBar.setAlpha(1.0F);
            progressItemHolder.rightImage.setVisibility(View.INVISIBLE);

        } else if (progressItemHolder.rightImage.getVisibility() != View.VISIBLE) {
            // Reached only when showing is true and the image is not yet visible, so the
            // cross-fade runs once and later rebinds of a shown row skip it. The bar fades out
            // over 100 ms, while the image starts 50 ms later and fades in over 100 ms.
            progressItemHolder.rightImage.setVisibility(View.VISIBLE);
            progressItemHolder.rightImage.setAlpha(0.0F);
            progressItemHolder.progressBar.animate().setDuration(100L).alpha(0.0F).start();
            progressItemHolder.rightImage.animate().setDuration(100L).alpha(1.0F).setStartDelay(50L).start();
        }
        progressItemHolder.titleLabel.animate().alpha((selected) ? 0.54f : 0.3f).setDuration(150L).start();
    }

    public static final class ProgressItemHolder extends FlexibleViewHolder {
        public final TextView titleLabel;

        public final ProgressBar progressBar;

        public final AppCompatImageView rightImage;

        public ProgressItemHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View tempView = view.findViewById(R.id.title_label);
            Preconditions.checkFound(tempView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) tempView;

            tempView = view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a03);
            Preconditions.checkFound(tempView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) tempView;

            tempView = view.findViewById(R.id.right_image_view);
            Preconditions.checkFound(tempView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rightImage = (AppCompatImageView) tempView;
        }
    }

    public AcquireProgressItem(Context context, String str) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = str;
    }

    /**
     * Equality is by identity while the hash uses the title, so two items with the same title stay
     * distinct but share a hash value.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }
}
