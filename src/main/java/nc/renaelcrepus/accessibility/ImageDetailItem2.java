/*
 * A FlexibleAdapter grid cell for one junk file described by an AppJunkInfo. It sizes the cell
 * from the screen width, shows the file's formatted size, and loads a Glide thumbnail for some
 * categories. Tapping the cell opens the file in another app, and tapping the checkbox area
 * toggles selection. The selection lives in checkState, and each toggle notifies the optional
 * ActionListener. The holder finds its views once, while bindViewHolder sets the click listeners
 * again on every bind, so a reused holder acts on the item last bound to it.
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
import com.oh.clean.data.AppJunkInfo;
import com.oh.device.support.AppFileProvider;
import nc.renaelcrepus.tna.moc.MimeUtils;

import java.io.File;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ImageDetailItem2 extends AbstractFlexibleItem implements Releasable {
    /**
     * Category 1, 3, 5, 6 and 7 get a thumbnail. Category 1, 3 and 5 also pick the fallback MIME
     * key in shareFile.
     */
    public final int category;
    /**
     * Starts at 1, and toggleCheck sets it to 0 or 1. bindViewHolder copies it into the checkbox,
     * so the selection survives view recycling because the item holds it, not the view.
     */
    public int checkState;
    public final Context context;
    public final AppJunkInfo junkInfo;
    /**
     * Optional; when it is null, toggles are not reported.
     */
    public ActionListener listener;

    public final class ImageDetailHolder extends FlexibleViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final ThreeStateView checkBox;
        public final ViewGroup checkboxContainer;

        /**
         * Looks up the image, the size label, the checkbox and its container once per inflated
         * view. Each cast throws at once if the layout's view types change.
         */
        public ImageDetailHolder(View view, FlexibleAdapter<?> adapterHelper) {
            super(view, adapterHelper, false);
            Preconditions.checkParameterIsNotNull(ImageDetailItem2.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.image_view);
            Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.imageView = (AppCompatImageView) findViewById;
            View findViewById1 = view.findViewById(R.id.size_label);
            Preconditions.checkExpressionValueIsNotNull(findViewById1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) findViewById1;
            View findViewById2 = view.findViewById(R.id.three_state_view);
            Preconditions.checkExpressionValueIsNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (ThreeStateView) findViewById2;
            View findViewById3 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkExpressionValueIsNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) findViewById3;
        }
    }

    @Override
    public void release() {
    }

    public ImageDetailItem2(Context context2, int i, AppJunkInfo appJunkInfo) {
        Preconditions.checkParameterIsNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context2;
        this.category = i;
        this.junkInfo = appJunkInfo;
        this.checkState = 1;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses identity equality, so two items for the same file are never equal. Since equal
        // items are the same object, they still share a hash.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Built only from final fields, so the hash stays the same while checkState changes.
        return this.junkInfo.hashCode() + ((((this.context.hashCode() * 31) + this.category) * 31) + 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_image_detail_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapterHelper) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Width and height are both one third of the screen width, so three cells span the screen.
        // For example, 1080 px gives 360 x 360; the int cast drops any fraction.
        int screenWidth = (int) (((float) UiUtils.getScreenWidth()) / 3.0f);
        view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth));
        return new ImageDetailHolder(view, adapterHelper);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapterHelper, RecyclerView.ViewHolder holder, int i, List list) {
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageDetailHolder imageDetailHolder = (ImageDetailHolder) holder;
        // Set on every bind because holders are reused across items.
        imageDetailHolder.sizeLabel.setText(SizeFormatter.INSTANCE.format(this.junkInfo.size, true));
        int i2 = this.category;
        // Categories outside this set do not start a Glide load for the image view.
        if (i2 == 1 || i2 == 3 || i2 == 5 || i2 == 6 || i2 == 7) {
            ((RequestBuilder) Glide.with(this.context).load(this.junkInfo.path).centerCrop()).into(imageDetailHolder.imageView);
        }
        // The checkbox container has its own listener, so tapping it toggles selection instead of
        // opening the file.
        imageDetailHolder.itemView.setOnClickListener(view -> shareFile(this, view));
        imageDetailHolder.checkBox.setState(this.checkState);
        imageDetailHolder.checkboxContainer.setOnClickListener(view -> toggleCheck(this, imageDetailHolder, view));
    }

    /**
     * Builds an intent from the file's URI and MIME type and starts it from the item's context.
     * Any exception, such as no app to handle the intent or the file provider failing, shows a
     * long toast instead.
     */
    public static final void shareFile(ImageDetailItem2 imageDetailItem2, View view) {
        Preconditions.checkParameterIsNotNull(imageDetailItem2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(imageDetailItem2.junkInfo.path);
            Uri fromFile = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUriForFile(file) : Uri.fromFile(file);
            String mimeType;
            // The text after the match is used as the MIME lookup key. A result of -1 means there
            // was no match, and the type then stays null.
            int index = StringUtils.indexOf(imageDetailItem2.junkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            if (index != -1) {
                String substring = imageDetailItem2.junkInfo.path.substring(index + 1);
                Preconditions.checkExpressionValueIsNotNull(substring, StringDecoder.decode(new byte[]{}, new byte[]{}));
                mimeType = MimeUtils.lookup(substring);
            } else {
                mimeType = null;
            }
            // A null or empty lookup result triggers the fallback below.
            if (TextUtils.isEmpty(mimeType)) {
                // Fall back to a type chosen by the item's category
                int i2 = imageDetailItem2.category;
                // Category 1 has its own key and categories 3 and 5 share another. Every other
                // category passes an empty key.
                mimeType = MimeUtils.lookup(i2 != 1
                        ? (i2 != 3 && i2 != 5 ? "" : StringDecoder.decode(new byte[]{}, new byte[]{}))
                        : StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // A null type is accepted here, so the intent can still be started without one.
            intent.setDataAndType(fromFile, mimeType);
            intent.addFlags(872415232).addFlags(1);
            imageDetailItem2.context.startActivity(intent);
        } catch (Exception unused) {
            Context context2 = imageDetailItem2.context;
            Toast.makeText(context2, context2.getString(R.string.wx_clean_detail_share_file_error), 1).show();
        }
    }

    /**
     * Reads the checkbox's current state rather than checkState. A state of 0 becomes 1, and any
     * other value becomes 0, including a third partial state such as 2. The result is stored,
     * pushed back to the view, and then reported to the listener if one is set.
     */
    public static final void toggleCheck(ImageDetailItem2 imageDetailItem2, ImageDetailHolder imageDetailHolder, View view) {
        Preconditions.checkParameterIsNotNull(imageDetailItem2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(imageDetailHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        imageDetailItem2.checkState = !(imageDetailHolder.checkBox.getState() != 0) ? 1 : 0;
        imageDetailHolder.checkBox.setState(imageDetailItem2.checkState);
        ActionListener actionListener = imageDetailItem2.listener;
        if (actionListener != null) {
            Preconditions.checkNotNull(actionListener);
            actionListener.onAction();
        }
    }
}
