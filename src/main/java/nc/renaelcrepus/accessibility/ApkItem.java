/*
 * Shows one APK file as a row in a FlexibleAdapter list, built from a path, a size and a
 * modification time. createViewHolder wraps the app_manager_apk_info_item layout in
 * ApkInfoViewHolder. bindViewHolder copies the icon, file name, subtitle, formatted size and
 * selection into that holder, and starts an ApkInfoLoader task while sizeText is still null. A tap
 * on the checkbox area goes through onSelectClick, which flips selected and notifies
 * selectionListener. refreshViews lets other code push changed fields into a holder unless
 * updatesPaused is set.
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

import java.io.File;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ApkItem extends AbstractFlexibleItem {

    /**
     * Caches each child view of the row once, with each lookup passed to Preconditions.checkFound
     * before its cast, so binding reuses these references instead of searching the view tree
     * again.
     */
    public final class ApkInfoViewHolder extends FlexibleViewHolder {

        public AppCompatImageView iconView;

        public TextView titleView;

        public TextView subtitleView;

        public TextView sizeView;

        public ThreeStateView stateView;

        public ViewGroup checkboxContainer;

        public View bottomLine;

        public ApkInfoViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            // The false argument tells FlexibleViewHolder that this row is not a sticky header.
            super(view, itemAdapter, false);

            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkFound(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.title_label);
            Preconditions.checkFound(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkFound(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.size_label);
            Preconditions.checkFound(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.three_state_view);
            Preconditions.checkFound(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) findViewById5;
            View findViewById6 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkFound(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) findViewById6;
            View findViewById7 = view.findViewById(R.id.bottom_line);
            Preconditions.checkFound(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = findViewById7;
        }
    }

    public final Context context;
    public Drawable icon;
    /**
     * Toggled by onSelectClick and shown as stateView state 0 when true and 1 when false.
     */
    public boolean selected;
    /**
     * Called after each toggle in onSelectClick; while it is null a toggle notifies no one.
     */
    public ChangeListener selectionListener;
    public final String path;
    public final long size;
    public final long modifiedTime;
    /**
     * Created in the constructor with new Handler(), which binds to the constructing thread's
     * Looper, so an ApkItem must be built on a thread that has one, such as the main thread.
     */
    public final Handler handler;
    /**
     * Null until it is filled elsewhere; every bind that sees it null starts another
     * ApkInfoLoader, and once it is non-null later binds skip the loader.
     */
    public String sizeText;
    /** Package of the APK, read with its other details by {@link ApkInfoLoader}. */
    public String packageName;
    public String fileName;
    public String subtitle;
    /**
     * When true, refreshViews leaves the holder untouched; bindViewHolder does not check it.
     */
    public boolean updatesPaused;
    /**
     * Makes bindViewHolder hide bottomLine with INVISIBLE, which keeps the line's space in the
     * layout.
     */
    public boolean hideDivider;


    /**
     * Only the last path segment is kept as fileName, so "/sdcard/Download/app.apk" gives
     * "app.apk"; icon, subtitle and sizeText start null.
     */
    public ApkItem(Context context2, String str, long j, long j2) {
        Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context2;
        this.path = str;
        this.size = j;
        this.modifiedTime = j2;
        this.handler = new Handler();
        this.fileName = new File(this.path).getName();
    }

    /**
     * Identity equality, so two items for the same path are still distinct rows; hashCode agrees
     * with it because an object always equals itself.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    /**
     * Folds every field in with the multiply-by-31 pattern, counting null fields as 0; because
     * selected, sizeText, subtitle, icon and the listener can change, the result changes when they
     * do.
     */
    @Override
    public int hashCode() {
        int i = this.context.hashCode() * 31;
        int i1 = HashUtils.combine(this.path, i, 31);
        int i2 = (Long.hashCode(this.size) + i1) * 31;
        int i3 = (Long.hashCode(this.modifiedTime) + i2) * 31;
        ChangeListener listener = this.selectionListener;
        int i4 = (i3 + (listener == null ? 0 : listener.hashCode())) * 31;
        int i5 = (Boolean.hashCode(this.selected) + i4) * 31;
        String text = this.sizeText;
        int i6 = (i5 + (text == null ? 0 : text.hashCode())) * 31;
        String name = this.fileName;
        int i7 = (i6 + (name == null ? 0 : name.hashCode())) * 31;
        String sub = this.subtitle;
        int i8 = (i7 + (sub == null ? 0 : sub.hashCode())) * 31;
        Drawable drawable = this.icon;
        int i9 = (i8 + (drawable != null ? drawable.hashCode() : 0)) * 31;
        return this.handler.hashCode() + i9;
    }

    /**
     * Worked case: with selected false, a tap sets it to true and stateView to 0, then calls
     * selectionListener.onChanged() if a listener is set.
     */
    public static final void onSelectClick(ApkItem item, ApkInfoViewHolder holder, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.selected = !item.selected;
        holder.stateView.setState(item.selected ? 0 : 1);
        ChangeListener listener = item.selectionListener;
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Reapplies the icon, file name, subtitle and formatted size to a holder; unlike
     * bindViewHolder, it leaves the selection state, click listener and divider as they are.
     */
    public static final void refreshViews(ApkItem item, ApkInfoViewHolder holder) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!item.updatesPaused) {
            holder.iconView.setImageDrawable(item.icon);
            holder.titleView.setText(item.fileName);
            holder.subtitleView.setText(item.subtitle);
            holder.sizeView.setText(SizeFormatter.INSTANCE.format(item.size, true));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ApkInfoViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        ApkInfoViewHolder holder = (ApkInfoViewHolder) viewHolder;
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The loader runs on TaskExecutor while the lines below fill the holder with whatever
        // values are known now.
        if (this.sizeText == null) {
            TaskExecutor.execute(new ApkInfoLoader(this, holder));
        }
        holder.iconView.setImageDrawable(this.icon);
        holder.titleView.setText(this.fileName);
        holder.subtitleView.setText(this.subtitle);
        holder.sizeView.setText(SizeFormatter.INSTANCE.format(this.size, true));
        // Selected rows show state 0 and the others state 1, which matches onSelectClick.
        holder.stateView.setState(!this.selected ? 1 : 0);
        // Set again on each bind, so a reused holder's click acts on this item and not on the one
        // it showed before.
        holder.checkboxContainer.setOnClickListener(v -> onSelectClick(this, holder, v));
        if (this.hideDivider) {
            holder.bottomLine.setVisibility(4);
        } else {
            holder.bottomLine.setVisibility(0);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_apk_info_item;
    }
}
