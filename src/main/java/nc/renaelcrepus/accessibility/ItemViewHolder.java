/*
 * Holds the five child views of one list row so an adapter can fill them without looking them up
 * again. The constructor finds each view by id once, checks that it is not null and casts it, so
 * the row layout must supply every id with a matching view type.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ItemViewHolder extends FlexibleViewHolder {
    public final ImageView iconImageView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final Button processButton;
    public final AppCompatImageView checkMarkImageView;

    public ItemViewHolder(View itemView, FlexibleAdapter<?> adapter) {
        // The third argument is FlexibleViewHolder's sticky-header flag, so this row is not
        // treated as a sticky header.
        super(itemView, adapter, false);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If the layout lacks this id, the following null check throws, so the holder cannot be
        // built at all.
        View foundView = itemView.findViewById(R.id.iconImageView);
        Intrinsics.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Cast to AppCompatImageView although the field is typed ImageView, so the layout's icon
        // must be that class or a subclass, or construction throws ClassCastException.
        this.iconImageView = (AppCompatImageView) foundView;
        foundView = itemView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleView = (TextView) foundView;
        foundView = itemView.findViewById(R.id.subTitle);
        Intrinsics.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subTitleView = (TextView) foundView;
        foundView = itemView.findViewById(R.id.processButton);
        Intrinsics.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.processButton = (Button) foundView;
        foundView = itemView.findViewById(R.id.checkMarkImageView);
        Intrinsics.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.checkMarkImageView = (AppCompatImageView) foundView;
    }
}
