/*
 * Shows one notification as a checkable row in a FlexibleAdapter list. The adapter calls
 * createViewHolder to build an ItemViewHolder that finds the row's views, then calls
 * bindViewHolder to fill the icon, texts and check box from the wrapped NotificationItem. The
 * checked flag is kept on the item rather than on the view, so it survives view recycling.
 * Check-box changes write the flag back and are passed on to checkedChangeListener when one is
 * set. Two items count as the same row when their notifications share a postTime.
 */
package nc.renaelcrepus.accessibility;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class OrganizerItem extends AbstractFlexibleItem {
    /**
     * Current selection state: bindViewHolder reads it, and the check-box listener or
     * handleCheckedChanged updates it.
     */
    public boolean checked;
    /**
     * Optional outside listener, called after checked has been updated; while it is null, changes
     * are only stored.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Set to true on the first bind and never reset in this class.
     */
    public boolean bound;

    public NotificationItem item;

    public OrganizerItem(NotificationItem item2, boolean checked2) {
        Preconditions.checkParameter(item2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item2;
        this.checked = checked2;
        // Adapter selection, drag and swipe are turned off, so the check box is the only way to
        // change this row's state.
        this.mSelectable = false;
        this.mDraggable = false;
        this.mSwipeable = false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_organizer_list_content_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ItemViewHolder(view, itemAdapter);
    }

    @Override
    public int hashCode() {
        // Uses only postTime so it stays consistent with equals; Long.hashCode folds the high and
        // low 32 bits together, so a postTime of 5 hashes to 5.
        return Long.hashCode(item.postTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires exactly this class, not merely a compatible type.
        if (!Preconditions.isEqual(OrganizerItem.class, obj.getClass())) {
            return false;
        }
        // Items whose notifications share a postTime are equal even if their other fields differ,
        // so the adapter treats them as the same row.
        if (obj instanceof OrganizerItem && item.postTime != ((OrganizerItem) obj).item.postTime) {
            return false;
        }
        return true;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        ImageView imageView;
        Drawable drawable;
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Preconditions.checkParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(itemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the title matches a fixed decoded string, the bundled guide icon is shown; any
        // other title is used as the key for an icon lookup through PrefsHolder.
        if (Preconditions.isEqual(item.title, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ImageView imageView2 = itemViewHolder.iconImageView;
            Resources resources = BaseJunkApplication.appContext.getResources();
            drawable = resources.getDrawable(R.drawable.svg_guide_notification_icon);
            imageView = imageView2;
        } else {
            imageView = itemViewHolder.iconImageView;
            drawable = PrefsHolder.INSTANCE.getIcon( item.title);
        }
        imageView.setImageDrawable(drawable);
        itemViewHolder.titleTextView.setText( item.subtitle);
        // A null or empty summary hides the content line with GONE, which also removes its space,
        // rather than showing a blank line.
        if (TextUtils.isEmpty( item.summary)) {
            itemViewHolder.contentTextView.setVisibility(View.GONE);
        } else {
            itemViewHolder.contentTextView.setVisibility(View.VISIBLE);
            itemViewHolder.contentTextView.setText( item.summary);
        }
        // The old listener is detached first because the holder may be recycled from another row;
        // otherwise setChecked would fire that row's old lambda and write this state into the
        // wrong item.
        itemViewHolder.checkBox.setOnCheckedChangeListener(null);
        itemViewHolder.checkBox.setChecked(checked);
        // Attached only after setChecked, so it reacts to user changes and not to the bind itself.
        itemViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checked = isChecked;
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = OrganizerItem.this.checkedChangeListener;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });
        if (!bound) {
            bound = true;
        }
    }

    /**
     * Holds the row's views, looked up once for each inflated layout and reused on every bind.
     */
    public static final class ItemViewHolder extends FlexibleViewHolder {
        public final CheckBox checkBox;
        public final ImageView iconImageView;
        public final TextView titleTextView;
        public final TextView contentTextView;
        public final ViewGroup frontView;

        public ItemViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The ids are looked up one after another, and the first one missing stops
            // construction with a NullPointerException, so the layout must contain all five views.
            View findViewById = view.findViewById(R.id.check_box);
            if (findViewById != null) {
                this.checkBox = (CheckBox) findViewById;
                View findViewById2 = view.findViewById(R.id.icon_image_view);
                if (findViewById2 != null) {
                    this.iconImageView = (ImageView) findViewById2;
                    View findViewById3 = view.findViewById(R.id.title_text_view);
                    if (findViewById3 != null) {
                        this.titleTextView = (TextView) findViewById3;
                        View findViewById4 = view.findViewById(R.id.content_text_view);
                        if (findViewById4 != null) {
                            this.contentTextView = (TextView) findViewById4;
                            View findViewById5 = view.findViewById(R.id.front_view);
                            if (findViewById5 != null) {
                                this.frontView = (ViewGroup) findViewById5;
                            } else {
                                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        } else {
                            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    } else {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Static form of the same update the bound listener performs: it stores the new state first,
     * then notifies the optional listener.
     */
    public static final void handleCheckedChanged(OrganizerItem organizerItem, CompoundButton compoundButton, boolean z) {
        Preconditions.checkParameter(organizerItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        organizerItem.checked = z;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = organizerItem.checkedChangeListener;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, z);
        }
    }
}
