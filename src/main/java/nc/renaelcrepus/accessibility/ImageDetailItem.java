/*
 * Grid item that shows one image file in a cleaning detail list, with a thumbnail, a label and a
 * three-state check. createViewHolder makes each cell a square one third of the screen wide.
 * bindViewHolder loads the thumbnail with Glide and wires two clicks: the cell opens the file in
 * an external viewer, and the checkbox container flips the check. viewType holds the check state;
 * the checkbox handler, setSelectionMode and binding all use it, and each flip is reported to the
 * listener set by bindItem.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import nc.renaelcrepus.tna.moc.MimeUtils;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class ImageDetailItem extends FileTypeItem {
    /**
     * bindItem sets this field, and it may stay null; checkbox clicks then still change the state
     * but notify no one.
     */
    public DetailListener listener;

    /**
     * Looks up the four child views once per inflated cell; a missing id fails the not-null checks
     * in the constructor.
     */
    public final class ImageViewHolder extends FileTypeViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final ThreeStateView checkState;
        public final ViewGroup checkboxContainer;

        public ImageViewHolder(View view, FlexibleAdapter<?> adapterHelper) {
            super(view, adapterHelper);
            Preconditions.checkNotNullParameter(ImageDetailItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View foundImageView = view.findViewById(R.id.image_view);
            Preconditions.checkNotNullExpressionValue(foundImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.imageView = (AppCompatImageView) foundImageView;
            View foundSizeLabel = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(foundSizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) foundSizeLabel;
            View foundStateView = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(foundStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkState = (ThreeStateView) foundStateView;
            View foundContainer = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(foundContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) foundContainer;
        }
    }

    // Opens the image with a matching viewer, then reports the file type.
    public static final void onImageClick(ImageDetailItem imageDetailItem, View view) {
        Preconditions.checkNotNullParameter(imageDetailItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(imageDetailItem.fileTypeInfo.name);
            Uri fromFile = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUriForFile(file) : Uri.fromFile(file);
            // When the decoded separator is found, the text after it becomes the MimeUtils lookup
            // key; otherwise the type stays null.
            int separatorIndex = StringUtils.indexOf(imageDetailItem.fileTypeInfo.name, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            String str;
            if (separatorIndex != -1) {
                String substring = imageDetailItem.fileTypeInfo.name.substring(separatorIndex + 1);
                Preconditions.checkNotNullExpressionValue(substring, StringDecoder.decode(new byte[]{}, new byte[]{}));
                str = MimeUtils.lookup(substring);
            } else {
                str = null;
            }
            // A null or empty lookup result falls back to the type looked up for a fixed decoded
            // key.
            intent.setDataAndType(fromFile,
                    TextUtils.isEmpty(str) ? MimeUtils.lookup(StringDecoder.decode(new byte[]{}, new byte[]{})) : str);
            // 872415232 is NEW_TASK | SINGLE_TOP | CLEAR_TOP; flag 1 is
            // FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer read the URI.
            intent.addFlags(872415232);
            intent.addFlags(1);
            imageDetailItem.context.startActivity(intent);
        } catch (Exception e) {
            Context context = imageDetailItem.context;
            Toast.makeText(context, context.getString(R.string.wx_clean_detail_share_file_error), 1).show();
        }
        // A count of 1 or 2 logs its own event; any other count returns without logging.
        int count = imageDetailItem.fileTypeInfo.count;
        String event;
        if (count == 1) {
            event = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            if (count != 2) {
                return;
            }
            event = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Analytics.logDebug(event);
    }

    // Toggles the checkbox state and notifies the listener.
    public static final void onCheckboxClick(ImageDetailItem imageDetailItem, FileTypeViewHolder viewHolder, View view) {
        Preconditions.checkNotNullParameter(imageDetailItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast holds because bindViewHolder passes this handler only a holder already checked
        // to be an ImageViewHolder.
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        int state;
        // Any non-zero state goes to 0 and 0 goes to 1; viewType is stored first so that a rebind
        // shows the same state.
        if (imageViewHolder.checkState.getState() != 0) {
            state = 0;
        } else {
            state = 1;
        }
        imageDetailItem.viewType = state;
        imageViewHolder.checkState.setState(state);
        DetailListener detailListener = imageDetailItem.listener;
        if (detailListener != null) {
            Preconditions.checkNotNull(detailListener);
            detailListener.onChanged();
        }
    }

    @Override
    public int hashCode() {
        // Combines context, listener and viewType with multiplier 31, so flipping the check
        // changes the hash.
        int result = context.hashCode() * 31;
        DetailListener detailListener = listener;
        return (result + (detailListener == null ? 0 : detailListener.hashCode())) * 31 + viewType;
    }

    @Override
    public void setSelectionMode(boolean z) {
        this.viewType = !z ? 1 : 0;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapterHelper, RecyclerView.ViewHolder viewHolder, int position, List list) {
        FileTypeViewHolder holder = (FileTypeViewHolder) viewHolder;
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.sizeLabel.setText(SizeFormatter.INSTANCE.format(fileTypeInfo.modifiedTime, true));
            ((RequestBuilder) Glide.with(context).load(fileTypeInfo.name).centerCrop()).into(imageViewHolder.imageView);
            // Listeners are set again on every bind, so a recycled cell acts on the item now bound
            // to it.
            imageViewHolder.itemView.setOnClickListener(view -> onImageClick(this, view));
            imageViewHolder.checkState.setState(this.viewType);
            imageViewHolder.checkboxContainer.setOnClickListener(view -> onCheckboxClick(this, holder, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapterHelper) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The width is cut to an int after dividing by 3.0f: a screen width of 1080 gives 360,
        // used for both sides.
        int screenWidth = (int) (UiUtils.getScreenWidth() / 3.0f);
        view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth));
        return new ImageViewHolder(view, adapterHelper);
    }

    public ImageDetailItem(Context context, FileTypeInfo fileTypeInfo) {
        super(context, fileTypeInfo);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public void bindItem(DetailListener detailListener) {
        this.listener = detailListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_image_item;
    }
}
