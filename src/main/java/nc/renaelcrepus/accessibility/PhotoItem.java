package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/** One photo of a group of similar photos in the photo manager: a square thumbnail, a third of the screen wide. */
public final class PhotoItem extends AbstractFlexibleItem {
    public final Context context;
    public final MediaRecord photo;

    public PhotoItem(Context context, MediaRecord photo) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(photo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.photo = photo;
    }

    public static final class PhotoViewHolder extends FlexibleViewHolder {
        public final AppCompatImageView imageView;

        public PhotoViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            this.imageView = (AppCompatImageView) view.findViewById(R.id.image_view);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.photo_manager_child_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        int side = UiUtils.getScreenWidth() / 3;
        view.setLayoutParams(new ViewGroup.LayoutParams(side, side));
        return new PhotoViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        ((RequestBuilder) Glide.with(this.context).load(this.photo.path).centerCrop()).into(holder.imageView);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return this.photo.hashCode();
    }
}
