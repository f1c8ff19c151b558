/*
 * Shows one file as a row in a RecyclerView list that is driven by FlexibleAdapter, and lets the
 * user share or select that file. The constructor works out the display name and icon from the
 * path. bindViewHolder fills an inner ViewHolder and wires its share button and checkbox to the
 * static handlers. The selection state is kept in the inherited viewType field, so rebinding a
 * recycled row restores it. A DetailListener, attached through bindItem, is told each time the
 * checkbox toggles.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import nc.renaelcrepus.tna.moc.MimeUtils;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class SpaceFileItem extends FileTypeItem {
    /**
     * Last path component of the stored name, e.g. "/sdcard/Pictures/a.jpg" gives "a.jpg".
     */
    public final String fileName;
    /**
     * Drawable chosen by FileIconMapper from the text after the last separator match in the name.
     */
    public final int iconRes;
    /**
     * Set by bindItem and notified by onCheckClick; it may stay null, and onCheckClick checks for
     * that before calling it.
     */
    public DetailListener callback;

    public SpaceFileItem(Context context, FileTypeInfo fileTypeInfo) {
        super(context, fileTypeInfo);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.fileName = new File(fileTypeInfo.name).getName();
        this.iconRes = FileIconMapper.getFileIconRes(StringUtils.substringAfterLast(fileTypeInfo.name, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 2));
    }

    /**
     * Opens a chooser-style intent for the file, then logs an analytics event picked by
     * fileTypeInfo.count. A failure to start the activity shows a toast instead of propagating.
     */
    public static final void onShareClick(SpaceFileItem spaceFileItem, View it) {
        Preconditions.checkNotNull(spaceFileItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Intent action = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(spaceFileItem.fileTypeInfo.name);
            // Resolve the MIME type from the file extension, if there is one
            int index = StringUtils.lastIndexOf(spaceFileItem.fileTypeInfo.name, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            String mimeType;
            // An index of -1 means no separator was found, so there is no extension to look up.
            if (index != -1) {
                // The extension is everything after the separator, e.g. index 5 in "a/b/c.mp4"
                // gives "mp4".
                String extension = spaceFileItem.fileTypeInfo.name.substring(index + 1);
                Preconditions.checkNotNullExpressionValue(extension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                mimeType = MimeUtils.lookup(extension);
            } else {
                mimeType = null;
            }
            action.setDataAndType(Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUriForFile(file) : Uri.fromFile(file),
                    TextUtils.isEmpty(mimeType) ? MimeUtils.lookup(StringDecoder.decode(new byte[]{}, new byte[]{})) : mimeType);
            action.addFlags(872415232);
            action.addFlags(1);
            spaceFileItem.context.startActivity(action);
        } catch (Exception e) {
            Context context = spaceFileItem.context;
            Toast.makeText(context, context.getString(R.string.wx_clean_detail_share_file_error), 1).show();
        }
        // The logging below runs whether or not sharing succeeded. Counts 3, 4 and 6 each have
        // their own log call, and every other value returns without logging.
        int i = spaceFileItem.fileTypeInfo.count;
        if (i != 3) {
            if (i != 4) {
                if (i != 6) {
                    return;
                }
                Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Toggles the row's checkbox. A current state of 0 becomes 1, and any other state becomes 0.
     * The new value is saved in viewType before the view is updated, so a later bind shows the
     * same state.
     */
    public static final void onCheckClick(SpaceFileItem spaceFileItem, FileTypeViewHolder fileTypeViewHolder, View it) {
        Preconditions.checkNotNull(spaceFileItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FileTypeViewHolder holder = fileTypeViewHolder;
        int newState = ((ViewHolder) holder).stateView.getState() != 0 ? 0 : 1;
        spaceFileItem.viewType = newState;
        ((ViewHolder) holder).stateView.setState(newState);
        DetailListener detailListener = spaceFileItem.callback;
        if (detailListener != null) {
            // The listener has already been checked for null just above, so this check always
            // passes.
            Preconditions.checkNotNull(detailListener);
            detailListener.onChanged();
        }
    }

    @Override
    public void setSelectionMode(boolean z) {
        // Selection mode on maps to state 0 and off maps to 1, the same encoding that onCheckClick
        // toggles between.
        viewType = !z ? 1 : 0;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof ViewHolder) {
            FileTypeViewHolder fileTypeViewHolder = (FileTypeViewHolder) viewHolder;
            ViewHolder holder = (ViewHolder) fileTypeViewHolder;
            holder.iconView.setImageResource(this.iconRes);
            holder.titleView.setText(this.fileName);
            // The subtitle text comes from modifiedTime, formatted by SizeFormatter with the flag
            // true.
            holder.subtitleView.setText(SizeFormatter.INSTANCE.format(this.fileTypeInfo.modifiedTime, true));
            // The listeners are reassigned on every bind, so a recycled holder always acts on the
            // item it currently shows.
            holder.shareButton.setOnClickListener(it -> onShareClick(this, it));
            holder.stateView.setState(viewType);
            holder.checkboxContainer.setOnClickListener(it -> onCheckClick(this, fileTypeViewHolder, it));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two items for the same file are still distinct entries in the
        // adapter.
        return this == other;
    }

    @Override
    public int hashCode() {
        DetailListener detailListener = this.callback;
        int nameHash = 0;
        // Each missing part counts as 0. With a null callback, a name hash h and an icon r, the
        // result is (0 + h) * 31 + r.
        int result = (detailListener == null ? 0 : detailListener.hashCode()) * 31;
        String name = this.fileName;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return ((result + nameHash) * 31) + this.iconRes;
    }

    @Override
    public void bindItem(DetailListener detailListener) {
        // This replaces any earlier listener and does not notify the old one.
        this.callback = detailListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_file_item;
    }

    /**
     * An inner class, so each holder is bound to the item that created it. All six views are
     * looked up once, in the constructor.
     */
    public final class ViewHolder extends FileTypeViewHolder {
        public ViewGroup checkboxContainer;
        public AppCompatImageView iconView;
        public ThreeStateView stateView;
        public TextView subtitleView;
        public TextView titleView;
        public View shareButton;

        public ViewHolder(View itemView, FlexibleAdapter<?> itemAdapter) {
            super(itemView, itemAdapter);
            Preconditions.checkNotNull(SpaceFileItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Every lookup is null-checked before its cast, so a layout that lacks one of these
            // ids fails here, at holder creation, and not later during a bind.
            View icon = itemView.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) icon;
            View title = itemView.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) title;
            View subtitle = itemView.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) subtitle;
            View state = itemView.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) state;
            View container = itemView.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) container;
            View share = itemView.findViewById(R.id.share_button);
            Preconditions.checkNotNullExpressionValue(share, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.shareButton = share;
        }
    }
}
