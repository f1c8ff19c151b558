/*
 * Models a collapsible group header in a FlexibleAdapter list that shows a title and owns a list
 * of BlockedHistoryItem children. The adapter reads isExpanded, getSubItems and getExpansionLevel
 * to decide whether to lay out the children beneath the header, and calls setExpanded when the
 * group is toggled. The header row is bound through HistoryViewHolder, which writes the title into
 * the date_label view.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class CallAssistantHistoryItem extends AbstractFlexibleItem implements IExpandable {
    public final String title;

    /**
     * getSubItems hands out this same list, so children added here after construction are the ones
     * the adapter sees; it starts empty.
     */
    public final ArrayList<BlockedHistoryItem> items;

    public boolean expanded;

    public static final class HistoryViewHolder extends ExpandableViewHolder {
        public final TextView titleView;

        public HistoryViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View dateLabel = view.findViewById(R.id.date_label);
            Preconditions.checkNotNullExpressionValue(dateLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) dateLabel;
        }
    }

    public CallAssistantHistoryItem(String title) {
        super();
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.items = new ArrayList();
        // New groups start expanded, so their children can show as soon as the header is added.
        this.expanded = true;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean z) {
        this.expanded = z;
    }

    @Override
    public List<BlockedHistoryItem> getSubItems() {
        return this.items;
    }

    @Override
    public int getExpansionLevel() {
        // Zero marks this header as a top-level group with no expandable parent.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_blocked_history_head;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HistoryViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder definition, int position, List list) {
        Preconditions.checkNotNullParameter(definition, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((HistoryViewHolder) definition).titleView.setText(this.title);
    }

    @Override
    public boolean equals(Object d) {
        // Identity comparison, paired with one hash shared by every instance, keeps equals and
        // hashCode consistent while two headers with the same title stay distinct.
        if (this == d) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return CallAssistantHistoryItem.class.hashCode();
    }
}
