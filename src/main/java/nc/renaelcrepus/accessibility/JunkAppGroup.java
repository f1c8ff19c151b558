/*
 * Represents one app as an expandable, checkable row in a FlexibleAdapter junk list. The app holds
 * either its own junk (AppJunkInfo entries, an AppStorageInfo, or both) or JunkGroup children
 * added through addChild. getState, setChecked and getTotalSize choose their source the same way:
 * they use the item's own data when storageInfo is set or junkInfos is non-empty, and otherwise
 * use the children. Binding fills the title, size and three-state checkbox, and starts a
 * background icon load while no icon is cached. A checkbox click changes the selection through
 * setChecked and then notifies the listener, and a click on the row toggles expansion.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class JunkAppGroup extends AbstractFlexibleItem
        implements IExpandable, OnChangeListener, Releasable {

    public final Context context;

    /**
     * When true, bindViewHolder hides the checkbox container, but setChecked still changes the
     * selection.
     */
    public final boolean hideCheckbox;

    /**
     * Starts null, and bindViewHolder treats null as not yet loaded, so every bind schedules an
     * AppIconLoader until an icon is set.
     */
    public Drawable icon;

    public final String name;
    public final String title;

    /**
     * addChild appends here and also registers this item as the child's selectionListener.
     */
    public final List<JunkGroup> children;

    /**
     * The app's own junk entries; when non-empty they, not the children, drive getState,
     * setChecked and getTotalSize.
     */
    public ArrayList<AppJunkInfo> junkInfos;

    public boolean expanded;

    /**
     * Own check state, using the same codes as getState; it is read only while the item has its
     * own junk or storage info, otherwise the children's states are used.
     */
    public int state;

    /**
     * Receives the calls made by notifyListener and by onCheckClick; when null, those calls do
     * nothing.
     */
    public OnChangeListener listener;

    /**
     * When set, its cacheSize is added to the total size, and the item keeps its own state instead
     * of deriving it from the children.
     */
    public AppStorageInfo storageInfo;

    public final Handler handler;

    /**
     * Set by release; once true, updateIcon stops writing into the view holder.
     */
    public boolean released;

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_app_item;
    }

    @Override
    public List<JunkGroup> getSubItems() {
        return children;
    }

    // 0 when every child is checked, 1 when none is, 2 when only some are.
    public final int getState() {
        // The children decide only when the item has no data of its own. For example, three
        // children with states 0, 0, 1 give i = 2 rather than 3, so the result is 2. With no
        // children at all, i stays 0 and the result is 1.
        if (storageInfo == null && junkInfos.isEmpty()) {
            int i = 0;
            for (JunkGroup group : children) {
                if (group.state == 0) {
                    i++;
                }
            }

            return i != 0 ?
                    i == children.size() ? 0 : 2
                    : 1;
        }
        return state;
    }

    @Override
    public void notifyListener() {
        // Forwards to the registered listener, so this item can serve as an OnChangeListener for
        // its children and pass their notifications upward.
        OnChangeListener changeListener;
        changeListener = listener;
        if (changeListener != null) {
            changeListener.notifyListener();
        }
    }

    public JunkAppGroup(Context context, String name, String title, boolean hideCheckbox) {
        // Rejects a null context, name or title before any field is assigned.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.context = context;
        this.name = name;
        this.title = title;

        this.hideCheckbox = hideCheckbox;

        this.children = new ArrayList();

        this.junkInfos = new ArrayList();

        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, such as the main thread.
        this.handler = new Handler();
        // New items start unchecked, with state 1.
        this.state = 1;
    }

    @Override
    public void release() {
        released = true;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean flag) {
        expanded = flag;
    }

    public final void setChecked(boolean flag) {
        // Writes to the same place getState reads: the own state when own data exists, otherwise
        // every child's state. A true flag stores 0 and a false flag stores 1. For example,
        // setChecked(true) on an app with only children sets every child to 0, and getState then
        // returns 0.
        if (storageInfo != null
                || !junkInfos.isEmpty()) {
            this.state = (flag ^ true) ? 1 : 0;
        } else {
            for (JunkGroup group : this.children) {
                group.state = (flag ^ true) ? 1 : 0;
            }
        }
    }

    public static final void onCheckClick(JunkAppGroup group, ViewHolder viewHolder, View view) {

        Preconditions.checkNotNull(group, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A view showing 0 (all checked) unchecks everything, while 1 or 2 checks everything. So a
        // partly checked row becomes fully checked on the first click.
        group.setChecked(viewHolder.stateView.getState() != 0);

        OnChangeListener changeListener;
        // The listener is told only after the new state has been written, so anything it reads
        // reflects the click.
        changeListener = group.listener;
        if (changeListener != null) {
            changeListener.notifyListener();
        }
    }

    public static final void updateIcon(JunkAppGroup group, ViewHolder viewHolder) {
        Preconditions.checkNotNull(group, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Skips the write once release has been called; otherwise the loaded icon replaces
        // whatever the holder shows.
        if (group.released) {
            return;
        }
        viewHolder.iconView.setImageDrawable(group.icon);
    }

    public static final void onExpandClick(ViewHolder viewHolder, View view) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        viewHolder.toggleExpansion();
    }

    public final void addChild(JunkGroup group) {
        Preconditions.checkNotNull(group, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.children.add(group);
        // Linking the child here is what connects it to this item's notifyListener forwarding.
        group.selectionListener = this;
    }

    // Orders groups by descending total size.
    public static final int compareBySize(JunkGroup first, JunkGroup second) {
        // The arguments are swapped so that larger sizes come first. Sizes 10 and 20 give
        // Long.compare(20, 10) > 0, so the group of size 20 sorts ahead.
        return Long.compare(second.getTotalSize(), first.getTotalSize());
    }

    @Override
    public int hashCode() {
        int result;
        // Mixes each field with multiplier 31. Because expanded and getState are included, the
        // value follows the current expansion and check state.
        result = context.hashCode() * 31;

        result = HashUtils.combine(name, result, 31);

        result = HashUtils.combine(title, result, 31);

        result = (result + (icon == null ? 0 : icon.hashCode())) * 31;

        result = (result + children.hashCode()) * 31;

        result = (result + Boolean.hashCode(expanded)) * 31;

        result = (result + getState()) * 31;

        result = (result + (listener == null ? 0 : listener.hashCode())) * 31;

        return result + (storageInfo == null ? 0 : storageInfo.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality, so two rows for the same app are still distinct items to the adapter.
        return this == obj;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int i, List list) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (icon == null) {
            // The icon is loaded off the UI thread with the holder passed along, while this bind
            // shows the current, possibly null, drawable.
            TaskExecutor.INSTANCE.execute(new AppIconLoader(this, viewHolder));
        }
        viewHolder.titleView.setText(title);
        viewHolder.iconView.setImageDrawable(icon);
        TextView textView = viewHolder.sizeView;
        SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
        long totalSize = getTotalSize();
        // The size text is recomputed from getTotalSize on every bind, so it follows the current
        // junk data and children.
        textView.setText(sizeFormatter.format(totalSize, true));
        // The 0, 1 or 2 code goes straight to the three-state view, and onCheckClick later reads
        // it back from there.
        viewHolder.stateView.setState(getState());
        viewHolder.checkboxContainer.setOnClickListener(view -> onCheckClick(this, viewHolder, view));
        viewHolder.getContentView().setOnClickListener(view -> onExpandClick(viewHolder, view));
        // 8 and 0 are View.GONE and View.VISIBLE. Both branches set the visibility so that a
        // recycled holder never keeps the previous row's setting.
        if (hideCheckbox) {
            viewHolder.checkboxContainer.setVisibility(8);
        } else {
            viewHolder.checkboxContainer.setVisibility(0);
        }
    }

    public final long getTotalSize() {
        // For example, junk sizes 100 and 200 with a storageInfo cacheSize of 50 give 350. Without
        // storageInfo the result is 300. With neither, only the children's totals are summed, and
        // an app with no data and no children reports 0.
        long junkSize = 0 + 0;
        for (AppJunkInfo appJunkInfo : junkInfos) {
            junkSize += appJunkInfo.size;
        }
        AppStorageInfo appStorageInfo = storageInfo;
        if (appStorageInfo != null) {
            Preconditions.checkNotNull(appStorageInfo);
            return junkSize + appStorageInfo.cacheSize;
        } else if (!junkInfos.isEmpty()) {
            return junkSize;
        } else {
            long childrenSize = 0 + 0;
            for (JunkGroup group : children) {
                childrenSize += group.getTotalSize();
            }
            return childrenSize;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    /**
     * Caches the row's views by id once in the constructor, and checks each lookup for null before
     * its cast.
     */
    public static final class ViewHolder extends ExpandableViewHolder {
        // Made public so that the item can toggle its own expansion.
        @Override
        public void toggleExpansion() {
            super.toggleExpansion();
        }

        public AppCompatImageView iconView;
        public TextView subtitleView;
        public TextView titleView;
        public ViewGroup checkboxContainer;
        public TextView sizeView;
        public ThreeStateView stateView;

        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View iconImageView = view.findViewById(R.id.icon_image_view);

            Preconditions.checkNotNullExpressionValue(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) iconImageView;
            View titleLabel = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleLabel;
            View subtitleLabel = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(subtitleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) subtitleLabel;
            View sizeLabel = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) sizeLabel;
            View threeStateView = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(threeStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) threeStateView;
            View checkboxContainerView = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(checkboxContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) checkboxContainerView;
        }

    }

}
