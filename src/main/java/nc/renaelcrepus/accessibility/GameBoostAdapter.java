/*
 * Shows one icon per package name in a RecyclerView. Each row inflates item_game_boost_item, and
 * binding looks up that package's icon through PrefsHolder and sets it on the row's image view.
 * The list is stored as given, so the row count follows its current size.
 */
package nc.renaelcrepus.accessibility;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class GameBoostAdapter extends RecyclerView.Adapter {
    public final List<String> gamePackages;

    public GameBoostAdapter(List<String> list) {
        super();
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.gamePackages = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_game_boost_item, viewGroup, false);
        Preconditions.checkNotNull(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new IconViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(iconViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Position n indexes gamePackages directly, so the list must not shrink without the
        // adapter being notified.
        Drawable icon = PrefsHolder.INSTANCE.getIcon(this.gamePackages.get(n));
        iconViewHolder.iconView.setImageDrawable(icon);
    }

    @Override
    public int getItemCount() {
        return this.gamePackages.size();
    }


    /**
     * Looks up iconImageView once per row view so each bind only sets the drawable.
     */
    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public IconViewHolder(View view) {
            super(view);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View viewById = view.findViewById(R.id.iconImageView);
            Preconditions.checkNotNull(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) viewById;
        }
    }
}
