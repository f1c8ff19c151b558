/*
 * Models one blocked contact as an expandable row in a FlexibleAdapter list, showing an icon, a
 * title and the number. Each item owns a single BlackListSubItem child and acts as that child's
 * listener, turning its remove and call requests into onItemDeleted and onItemSelected calls on
 * the item's own ItemListener. The public checked field holds the expansion state, and both
 * binding and clicks read it to show or hide the row's bottom line. ItemHolder looks up the row's
 * views and keeps them.
 */
package nc.renaelcrepus.accessibility;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;
import android.view.ViewPropertyAnimator;

public final class BlockedContactItem extends AbstractFlexibleItem implements IExpandable, BlackListSubItem.BlackListListener {
    public final String name;
    public final String number;
    public final String initial;
    public final ArrayList<BlackListSubItem> items;

    public BlockedContactItem(String name, String number) {
        super();
        // Both arguments must be non-null; an empty name is allowed, and the number is then shown
        // as the title.
        Preconditions.checkParameterIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.name = name;
        this.number = number;
        this.items = new ArrayList<>();

        String initial = "";
        // True when the name has at least one character, which keeps charAt(0) below from failing
        // on an empty name.
        boolean isEmpty = name.length() > 0;
        // The initial is set only when the first character passes isChineseChar; otherwise it
        // stays empty and binding shows the default photo instead of a letter.
        if (isEmpty && CallAssistantManager.INSTANCE.isChineseChar(name.charAt(0))) {
            initial = String.valueOf(name.charAt(0));
        }
        this.initial = initial;

        // Single sub-item whose actions are forwarded to this item
        BlackListSubItem subItem = new BlackListSubItem();
        subItem.listener = this;
        // getSubItems returns this list, so expanding the row exposes exactly this one child.
        this.items.add(subItem);
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_black_list_item;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final RecyclerView.ViewHolder viewHolder, int position, List payloadsList) {
        final ItemHolder h = (ItemHolder) viewHolder;
        Preconditions.checkParameterIsNotNull(h, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so the image and the letter trade
        // places while both keep their layout space.
        if (initial.length() == 0) {
            h.iconImage.setVisibility(0);
            h.iconText.setVisibility(4);
            h.iconImage.setImageResource(R.drawable.svg_call_assistant_default_photo);
        } else {
            h.iconText.setVisibility(0);
            h.iconImage.setVisibility(4);
            h.iconText.setText(this.initial);
        }

        // A contact with an empty name falls back to its number, e.g. name "" and number "12345"
        // shows "12345" as both title and subtitle.
        h.titleLabel.setText(TextUtils.isEmpty(name) ? number : name);
        h.subtitleLabel.setText(number);

        // An expanded row hides its bottom line and a collapsed one shows it, matching what
        // onItemClick does after a tap.
        if (checked) {
            h.bottomLine.setVisibility(4);
        } else {
            h.bottomLine.setVisibility(0);
        }

        // The lambda captures this holder and this item, so a recycled holder that is bound again
        // gets a new listener for its new item.
        h.itemView.setOnClickListener(v -> onItemClick(h, BlockedContactItem.this, v));
    }

    /**
     * Toggles the row through the holder, then reads checked. If it is true, the line is hidden at
     * once. If it is false, the line fades from alpha 0 to 1 over 150 ms after a 200 ms delay, so
     * it is fully shown about 350 ms after the tap.
     */
    public static final void onItemClick(final ItemHolder holder, final BlockedContactItem item, View v) {
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        holder.toggleExpansion();

        if (item.checked) {
            holder.bottomLine.setVisibility(4);
            return;
        }

        // Fade the bottom line back in
        holder.bottomLine.setVisibility(0);
        holder.bottomLine.setAlpha(0.0f);
        ViewPropertyAnimator animator = holder.bottomLine.animate();
        animator.alpha(1.0f);
        animator.setDuration(150L);
        animator.setStartDelay(200L);
        animator.start();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View containerView, FlexibleAdapter adapter) {
        Preconditions.checkParameterIsNotNull(containerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ItemHolder(containerView, adapter);
    }

    @Override
    public boolean isExpanded() {
        // The adapter reads and writes the expansion state through this pair, so isExpanded always
        // reports the current value of checked.
        return this.checked;
    }

    @Override
    public void setExpanded(boolean z) {
        this.checked = z;
    }

    // Expanded state
    public boolean checked;

    // Listener
    public ItemListener listener;

    public interface ItemListener {

        void onItemSelected(BlockedContactItem blockedContactItem);

        void onItemDeleted(BlockedContactItem blockedContactItem);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two items with the same name and number are still distinct
        // entries.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which keeps hashCode consistent with
        // identity-based equals.
        return BlockedContactItem.class.hashCode();
    }

    @Override
    public List<BlackListSubItem> getSubItems() {
        return this.items;
    }

    // Sub-item callbacks
    @Override
    public void onRemoveRequested(BlackListSubItem item) {
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The listener is read once into a local; when no listener is set, the request is dropped.
        ItemListener l = listener;
        if (l != null) {
            l.onItemDeleted(this);
        }
    }

    @Override
    public void onCallRequested(BlackListSubItem item) {
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ItemListener l = listener;
        if (l != null) {
            // A call request from the child is reported as selecting this contact.
            l.onItemSelected(this);
        }
    }

    public static final class ItemHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public final TextView iconText;
        public final AppCompatImageView iconImage;
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final View bottomLine;

        /**
         * Each lookup is checked for null, so a layout that lacks one of the five ids fails when
         * the holder is created rather than when it is bound.
         */
        public ItemHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.icon_text_view);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconText = (TextView) findViewById;

            View findViewById2 = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImage = (AppCompatImageView) findViewById2;

            View findViewById3 = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById3;

            View findViewById4 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) findViewById4;

            View findViewById5 = view.findViewById(R.id.bottom_line_view);
            Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = findViewById5;
        }
    }
}
