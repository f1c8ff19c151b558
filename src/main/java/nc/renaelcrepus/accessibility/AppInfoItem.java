/*
 * Represents one installed app as a row in a FlexibleAdapter list, holding its label, size, icon
 * and checked flag and binding them to a view holder with title, formatted size, icon and a
 * three-state checkbox. bindViewHolder fills the row, and while no icon is held it passes this
 * item and the holder to AppIconLoader2 through TaskExecutor. bindContent later writes icon and
 * title into the holder unless iconFailed is set. A tap on the checkbox container flips checked,
 * redraws the state view and notifies the optional ChangeListener.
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

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class AppInfoItem extends AbstractFlexibleItem {
    public String appName;
    public long appSize;
    /**
     * May be null. When set, its onChanged runs after every checkbox toggle.
     */
    public ChangeListener listener;
    /**
     * Drawn as ThreeStateView state 0 when true and 1 when false, both on bind and on toggle.
     */
    public boolean checked;
    /**
     * Stays null until an icon is assigned, and every bind while it is null starts another load.
     */
    public Drawable icon;
    /**
     * When true, bindContent leaves the holder's icon and title unchanged.
     */
    public boolean iconFailed;

    public final Context context;
    public final String packageName;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the item must be
     * built on a thread that has one.
     */
    public final Handler handler;

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_app_info_item;
    }

    /**
     * Identity only, so two items for the same package never count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this;
    }

    /**
     * Folds every field in with factor 31, so the result changes whenever appName, appSize,
     * listener, icon or checked change, even though equals ignores them.
     */
    @Override
    public int hashCode() {
        int result = context.hashCode() * 31;
        result = HashHelper.mix(packageName, result, 31);
        result = HashHelper.mix(appName, result, 31);
        result = (Long.hashCode(appSize) + result) * 31;
        result = (result + (listener == null ? 0 : listener.hashCode())) * 31;
        result = (result + (icon != null ? icon.hashCode() : 0)) * 31;
        result = (Boolean.hashCode(checked) + result) * 31;
        return handler.hashCode() + result;
    }

    /**
     * context, packageName and appName must be non-null. icon and listener start null, and checked
     * starts false.
     */
    public AppInfoItem(Context context, String packageName, String appName, long appSize) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.packageName = packageName;
        this.appName = appName;
        this.appSize = appSize;
        this.handler = new Handler();
    }

    public static final void onCheckToggled(AppInfoItem info, AppInfoViewHolder holder, View view) {
        int state;
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag flips before the state is chosen. For example, an unchecked item becomes
        // checked and gets state 0, and the listener is then told.
        info.checked = !info.checked;
        ThreeStateView stateView = holder.stateView;
        // Same mapping as in bindViewHolder, and the two must stay in step or a redraw would undo
        // a tap.
        if (!info.checked) {
            state = 1;
        } else {
            state = 0;
        }
        stateView.setState(state);
        if (info.listener != null) {
            ChangeListener changeListener = info.listener;
            changeListener.onChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AppInfoItem.AppInfoViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int index, List list) {
        final AppInfoItem.AppInfoViewHolder holder;
        int state;
        holder = (AppInfoItem.AppInfoViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleView.setText(appName);
        // A size of zero or less shows an empty subtitle instead of a formatted "0".
        if (appSize > 0) {
            holder.subtitleView.setText(SizeFormatter.INSTANCE.format(appSize, true));
        } else {
            holder.subtitleView.setText("");
        }
        // Until the load sets icon, the row shows a null drawable, which clears any image left
        // from a recycled row.
        if (icon == null) {
            TaskExecutor.execute(new AppIconLoader2(this, holder));
        }
        holder.iconView.setImageDrawable(icon);
        ThreeStateView stateView = holder.stateView;
        if (!checked) {
            state = 1;
        } else {
            state = 0;
        }
        stateView.setState(state);
        // The click listener is replaced on every bind, so a recycled holder always toggles the
        // item it currently shows.
        holder.checkboxContainer.setOnClickListener(view ->
                onCheckToggled(this, holder, view)
        );
    }

    /**
     * Called with an item and the holder it was bound to. A failed icon load skips both the icon
     * and the title update.
     */
    public static final void bindContent(AppInfoItem info, AppInfoViewHolder holder) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!info.iconFailed) {
            holder.iconView.setImageDrawable(info.icon);
            holder.titleView.setText(info.appName);
        }
    }

    /**
     * Looks each child view up once by id. Every id must exist in app_manager_app_info_item, since
     * each lookup result is checked for null before the cast.
     */
    public static final class AppInfoViewHolder extends FlexibleViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ThreeStateView stateView;
        public final ViewGroup checkboxContainer;

        public AppInfoViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View iconView = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) iconView;

            View titleView = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleView;

            View subtitleView = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(subtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) subtitleView;

            View stateView = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(stateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) stateView;

            View all = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(all, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) all;
        }
    }
}
