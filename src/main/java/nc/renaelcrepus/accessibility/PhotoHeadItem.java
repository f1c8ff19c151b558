/*
 * A section header for the photo manager that groups SimilarItemAdapter children under their most
 * recent modification date. Children are added with addItem and returned as the sub-items, and the
 * header always reports itself as expanded at level 0. On each bind it scans all children to count
 * the selected ones and to find the newest dateModified. It then shows that date together with a
 * selected/total count in which the selected part is colored green.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class PhotoHeadItem extends AbstractFlexibleItem implements IHeader, IExpandable {
    /**
     * Children in insertion order; the same list is returned by getSubItems, so the adapter sees
     * every later addItem.
     */
    public final ArrayList<SimilarItemAdapter> items = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.photo_manager_head_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        Preconditions.checkParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(headerViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The divider is hidden only at adapter position 0, so the topmost header has no line
        // above it.
        if (i == 0) {
            headerViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            headerViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // j counts the selected children and j2 keeps the newest dateModified; with no children j2
        // stays 0.
        long j = 0;
        long j2 = 0;
        for (SimilarItemAdapter similarItemAdapter : items) {
            if (similarItemAdapter.selected) {
                j++;
            }
            long j3 = similarItemAdapter.group.dateModified;
            if (j3 > j2) {
                j2 = j3;
            }
        }
        Calendar instance = Calendar.getInstance();
        // Calendar field 1 is YEAR, field 2 is the zero-based MONTH (hence the +1 below) and field
        // 5 is DAY_OF_MONTH.
        int i2 = instance.get(1);
        // The timestamp is in seconds
        instance.setTimeInMillis(j2 * 1000);
        // The year is shown only for an earlier year than the current one
        if (instance.get(1) < i2) {
            // Built from those fields with escaped year, month and day suffix characters; a header
            // with no children also lands here, because timestamp 0 falls in an earlier year.
            headerViewHolder.dateTextView.setText(instance.get(1) + "\u5e74" + (instance.get(2) + 1) + "\u6708" + instance.get(5) + "\u65e5");
        } else {
            headerViewHolder.dateTextView.setText((instance.get(2) + 1) + "\u6708" + instance.get(5) + "\u65e5");
        }
        // For example, 12 selected out of 15 gives "12/15", and the span covers the first two
        // characters, so only the selected count turns green.
        SpannableString spannableString = new SpannableString(j + "/" + items.size());
        CollectionUtils.setColorSpan(spannableString, R.color.primary_green, 0, String.valueOf(j).length());
        headerViewHolder.countTextView.setText(spannableString);
    }

    public PhotoHeadItem(Context context, String str) {
        Preconditions.checkParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Left empty because the header is always expanded, as isExpanded returns true.
     */
    @Override
    public void setExpanded(boolean z) {
    }

    @Override
    public List<SimilarItemAdapter> getSubItems() {
        return items;
    }

    @Override
    public int hashCode() {
        // A constant hash paired with identity equals stays consistent: every header falls in the
        // same bucket, and only the same instance compares equal.
        return PhotoHeadItem.class.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    public final void addItem(SimilarItemAdapter similarItemAdapter) {
        Preconditions.checkParameter(similarItemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(similarItemAdapter);
    }

    public static final class HeaderViewHolder extends ExpandableViewHolder {
        public final TextView dateTextView;
        public final TextView countTextView;
        public final View dividerView;

        /**
         * Finds the date, count and divider views, and checks each lookup result before casting
         * it.
         */
        public HeaderViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.title_label);
            Preconditions.checkValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateTextView = (TextView) findViewById;
            // The count view's id comes from a different package's R class than the other two ids.
            View findViewById2 = view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a3l);
            Preconditions.checkValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.countTextView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.dividerView);
            Preconditions.checkValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dividerView = findViewById3;
        }
    }
}
