/*
 * A FlexibleAdapter list item that shows one tool card, chosen by an integer type from 1 to 11.
 * createViewHolder looks up the card's five views once. bindViewHolder then fills the icon, title,
 * subtitle and button for the chosen type and attaches two click listeners, one on the button and
 * one on the whole card, each built from this delegate. Types 3, 5, 6 and 7 read live state at
 * bind time, so each rebind refreshes them. The other types set only fixed texts and icons.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class HotToolDelegate extends AbstractFlexibleItem {

    /**
     * Every instance inflates the same layout, and type only changes what bindViewHolder writes
     * into it.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_main_hot_tool;
    }

    /**
     * Equality is identity, so two delegates with the same type still count as different items to
     * the adapter.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    /**
     * Caches the card's views so that binding does not repeat findViewById.
     */
    public static final class HotToolViewHolder extends FlexibleViewHolder {

        public final View rootLayout;

        public final ImageView iconView;

        public final TextView titleView;

        public final TextView subtitleView;

        public final Button actionButton;

        public HotToolViewHolder(View root, FlexibleAdapter<?> adapter) {
            super(root, adapter, true);
            Preconditions.requireNonNull(root, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNonNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Each lookup is checked at once, so a layout missing one of these ids fails when the
            // holder is built rather than later during binding.
            ConstraintLayout rootItemView = root.findViewById(R.id.rootItemView);
            Preconditions.checkNotNull(rootItemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootLayout = rootItemView;

            ImageView iconImageView = root.findViewById(R.id.iconImageView);
            Preconditions.checkNotNull(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = iconImageView;

            TextView titleLabel = root.findViewById(R.id.titleLabel);
            Preconditions.checkNotNull(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = titleLabel;

            TextView subTitleLabel = root.findViewById(R.id.subTitleLabel);
            Preconditions.checkNotNull(subTitleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = subTitleLabel;

            Button actionButto = root.findViewById(R.id.button);
            Preconditions.checkNotNull(actionButto, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.actionButton = actionButto;
        }
    }

    public final Activity activity;

    /**
     * Selects the card in bindViewHolder. A value outside 1 to 11 matches no case, so the views
     * keep whatever they held before.
     */
    public final int type;

    public HotToolDelegate(Activity activity, int type) {
        super();
        Preconditions.requireNonNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, FlexibleAdapter adapter) {
        // itemView must come from the layout named by getLayoutRes, because the holder looks up
        // ids from that layout.
        Preconditions.requireNonNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HotToolViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The cast relies on createViewHolder having built this holder; any other holder type
        // throws ClassCastException before the null check runs.
        HotToolViewHolder holder = (HotToolViewHolder) viewHolder;
        Preconditions.requireNonNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (type) {
            // Each case writes the icon, title, subtitle and button text, and sets both listeners,
            // so a recycled holder has all of these overwritten. The button and the card get
            // separate listener objects, each given this delegate.
            case 1:
                String title10 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content10 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String button10 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_video_cleaner);
                holder.titleView.setText(title10);
                holder.subtitleView.setText(content10);
                holder.actionButton.setText(button10);
                holder.actionButton.setOnClickListener(new VideoCleanClickListener(this));
                holder.rootLayout.setOnClickListener(new VideoCleanClickListener2(this));
                break;
            case 2:
                String title13 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content13 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String button13 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_qq_cleaner);
                holder.titleView.setText(title13);
                holder.subtitleView.setText(content13);
                holder.actionButton.setText(button13);
                holder.actionButton.setOnClickListener(new QqCleanClickListener(this));
                holder.rootLayout.setOnClickListener(new QqCleanClickListener2(this));
                break;
            case 3:
                // The subtitle shows the share of external storage in use as a whole percent,
                // rounded down by long division. For example, a total of 64,000,000,000 and
                // 16,000,000,000 available give 48,000,000,000 used and a percent of 48.
                long total14 = StorageInfo.getExternalTotalBytes();
                long available14 = StorageInfo.getExternalAvailableBytes();
                long used14 = (total14 - available14);
                long percent14 = (used14 * 100) / total14;
                // Arrays.copyOf only builds the one-element varargs array that holds the percent
                // for String.format.
                String str14 = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{percent14}, 1));
                Preconditions.checkNotNull(str14, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The highlight starts at index 3 and ends at 4 plus the number of digits in the
                // percent, so it widens with the value. For 48 the end is 4 + 2 = 6, and for 5 it
                // is 5.
                SpannableString space14 = CollectionUtils.createHighlight(str14, 3, 4 + String.valueOf(percent14).length());
                String title14 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String button14 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_space_cleaner);
                holder.titleView.setText(title14);
                holder.subtitleView.setText(space14);
                holder.actionButton.setText(button14);
                holder.actionButton.setOnClickListener(new SpaceCleanClickListener(this));
                holder.rootLayout.setOnClickListener(new SpaceCleanClickListener2(this));
                break;
            case 4:
                String title15 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content15 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String button15 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_app_manager);
                holder.titleView.setText(title15);
                holder.subtitleView.setText(content15);
                holder.actionButton.setText(button15);
                holder.actionButton.setOnClickListener(new AppManagerClickListener(this));
                holder.rootLayout.setOnClickListener(new OpenAppManagerListener(this));
                break;
            case 5:
                String title17 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content17 = StringDecoder.decode(new byte[]{}, new byte[]{});
                // The button text depends on whether CallAssistantManager reports that setup is
                // still needed when this card is bound.
                String button17 = CallAssistantManager.INSTANCE.needsSetup() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_call_assistant);
                holder.titleView.setText(title17);
                holder.subtitleView.setText(content17);
                holder.actionButton.setText(button17);
                holder.actionButton.setOnClickListener(new CallAssistantClickListener(this));
                holder.rootLayout.setOnClickListener(new CallAssistantClickListener2(this));
                break;
            case 6:
                // The button text follows the organizer's enabled state as read at bind time, so a
                // change shows after the next rebind.
                String button18 = OrganizerHelper.isOrganizerEnabled()
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{});
                String title18 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String subtitle18 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_notification_organizer);
                holder.titleView.setText(title18);
                holder.subtitleView.setText(subtitle18);
                holder.actionButton.setText(button18);
                holder.actionButton.setOnClickListener(new OrganizerClickListener(this));
                holder.rootLayout.setOnClickListener(new OrganizerClickListener2(this));
                break;
            case 7:
                // Only the keys of these entries are used, as package names to leave out of the
                // count.
                LinkedHashMap<String, Long> lockedApps = PrefsStore.getEntries();
                Iterable<String> allApps = AppLockHelper.buildAppMap().keySet();
                Preconditions.checkNotNull(allApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // count up to 6 apps that are known but not yet locked
                int count17 = 0;
                // The loop stops once six apps qualify, so count17 ends between 0 and 6. An app
                // qualifies only if it has a label in PrefsHolder and is not a key in lockedApps.
                // For example, ten labelled unlocked apps give 6, and two give 2.
                for (String pkg : allApps) {
                    if (count17 >= 6) break;
                    if (PrefsHolder.INSTANCE.getAppLabels().containsKey(pkg) && !lockedApps.containsKey(pkg)) {
                        count17++;
                    }
                }
                String countText17 = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{count17 > 6 ? 6 : count17}, 1));
                Preconditions.checkNotNull(countText17, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The fixed range 3 to 4 spans one character, and the count here never has more
                // than one digit.
                SpannableString subtitleHighlight = CollectionUtils.createHighlight(countText17, 3, 4);
                // The first text is chosen only when PrefsStore reports a pending login and has at
                // least one entry; getEntries is read again here rather than reusing lockedApps.
                String btn17 = PrefsStore.hasPendingLogin() && PrefsStore.getEntries().size() != 0 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                String title17_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_app_locker);
                holder.titleView.setText(title17_2);
                holder.subtitleView.setText(subtitleHighlight);
                holder.actionButton.setText(btn17);
                holder.actionButton.setOnClickListener(new AppLockClickListener(this));
                holder.rootLayout.setOnClickListener(new AppLockClickListener2(this));
                break;
            case 8:
                String title19 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String subtitle19 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn19 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_image_cleaner);
                holder.titleView.setText(title19);
                holder.subtitleView.setText(subtitle19);
                holder.actionButton.setText(btn19);
                holder.actionButton.setOnClickListener(new PhotoVideoClickListener(this));
                holder.rootLayout.setOnClickListener(new StartPhotoVideoCleanListener(this));
                break;
            case 9:
                String title21 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String subtitle21 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn21 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_download_cleaner);
                holder.titleView.setText(title21);
                holder.subtitleView.setText(subtitle21);
                holder.actionButton.setText(btn21);
                holder.actionButton.setOnClickListener(new DownloadCleanerClickListener(this));
                holder.rootLayout.setOnClickListener(new DownloadCleanerClickListener2(this));
                break;
            case 10:
                String title22 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String subtitle22 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn22 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_clipboard);
                holder.titleView.setText(title22);
                holder.subtitleView.setText(subtitle22);
                holder.actionButton.setText(btn22);
                holder.actionButton.setOnClickListener(new ClipboardClickListener(this));
                holder.rootLayout.setOnClickListener(new ClipboardOpenClickListener(this));
                break;
            case 11:
                String title23 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String subtitle23 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn23 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_game_boost);
                holder.titleView.setText(title23);
                holder.subtitleView.setText(subtitle23);
                holder.actionButton.setText(btn23);
                holder.actionButton.setOnClickListener(new GameBoostClickListener(this));
                holder.rootLayout.setOnClickListener(new GameBoostClickListener2(this));
                // Only this case sets the card background. The other cases leave whatever
                // background the recycled view already has.
                holder.rootLayout.setBackgroundResource(R.drawable.main_home_recycler_view_hot_tool_bottom_item_background);
                break;
        }

    }
}
