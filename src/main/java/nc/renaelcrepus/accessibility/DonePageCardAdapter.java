/*
 * Builds one recommendation card per list item for a FlexibleAdapter list. createViewHolder wraps
 * the inflated layout in a holder that looks up its four views once. bindViewHolder fills those
 * views from a fixed table keyed by cardType and logs an analytics event the first time the item
 * is bound. The same bind attaches a click listener that starts the screen or flow for that type
 * from the stored host activity, then hands the host's own intent to CollectionUtils.putSource.
 * cardType is fixed at construction, so one item always renders and routes the same way.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

import java.util.HashSet;
import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Recommendation card in the done page list; the card type selects the texts, the icon
 * and the screen opened on click.
 */
public final class DonePageCardAdapter extends AbstractFlexibleItem {

    /**
     * Host activity that serves as the context for every screen opened on click and as the source
     * of the intent later passed to putSource; the item holds this reference for its whole
     * lifetime.
     */
    public final Activity activity;
    /**
     * Selects one of six cards, 0 to 5. Any other value binds no texts or icon, and a click on it
     * does nothing except the putSource step.
     */
    public final int cardType;
    /**
     * Per-item record of the types already logged. Each item creates its own set and adds only its
     * own cardType, so the set holds at most one value and only stops a second log when the same
     * item is bound again, for example after scrolling back.
     */
    public final HashSet<Integer> shownTypes;

    public DonePageCardAdapter(Activity activity, int cardType) {
        super();
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.cardType = cardType;
        this.shownTypes = new HashSet<>();
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return this.cardType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.done_page_list_card_item;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter helper, RecyclerView.ViewHolder holder, int position, List list) {
        // The cast assumes the holder came from createViewHolder below; any other holder type
        // throws ClassCastException here.
        DonePageCardHolder donePageCardHolder = (DonePageCardHolder) holder;
        Preconditions.checkNotNull(donePageCardHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int i = this.cardType;
        // Each case sets the title, description, button text, button background and icon. Cases 0,
        // 1, 2 and 5 share one button label, while 3 and 4 use their own. A recycled holder bound
        // with a type outside 0 to 5 keeps the texts and icon of its previous card.
        switch (i) {
            case 0:
                donePageCardHolder.titleView.setText(CollectionUtils.getString(R.string.card_list_clean_wx));
                donePageCardHolder.contentView.setText(CollectionUtils.getString(R.string.card_list_clean_wx_desc));
                donePageCardHolder.buttonView.setText(CollectionUtils.getString(R.string.card_list_clean_button_content));
                donePageCardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green_dark);
                donePageCardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_wx);
                // On the first bind of this item, for example cardType 0 with an empty set, 0 is
                // added and the event is logged. Later binds find 0 in the set and skip the log.
                if (!this.shownTypes.contains(this.cardType)) {
                    this.shownTypes.add(this.cardType);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                } else {
                    break;
                }
            case 1:
                donePageCardHolder.titleView.setText(CollectionUtils.getString(R.string.card_list_clean_garbage));
                donePageCardHolder.contentView.setText(CollectionUtils.getString(R.string.card_list_clean_garbage_desc));
                donePageCardHolder.buttonView.setText(CollectionUtils.getString(R.string.card_list_clean_button_content));
                donePageCardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_orange);
                donePageCardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_garbage);
                // Same once-per-item logging as case 0.
                if (!this.shownTypes.contains(this.cardType)) {
                    this.shownTypes.add(this.cardType);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                } else {
                    break;
                }
            case 2:
                donePageCardHolder.titleView.setText(CollectionUtils.getString(R.string.card_list_save_battery));
                donePageCardHolder.contentView.setText(CollectionUtils.getString(R.string.card_list_save_battery_desc));
                donePageCardHolder.buttonView.setText(CollectionUtils.getString(R.string.card_list_clean_button_content));
                donePageCardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green);
                donePageCardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_battery_saver);
                if (!this.shownTypes.contains(this.cardType)) {
                    this.shownTypes.add(this.cardType);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                } else {
                    break;
                }
            case 3:
                donePageCardHolder.titleView.setText(CollectionUtils.getString(R.string.card_list_wx_anti_virus));
                donePageCardHolder.contentView.setText(CollectionUtils.getString(R.string.card_list_wx_anti_virus_desc));
                // Only card 3 uses the scan button label.
                donePageCardHolder.buttonView.setText(CollectionUtils.getString(R.string.card_list_scan_button_content));
                donePageCardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_red_light);
                donePageCardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_anti_virus);
                if (!this.shownTypes.contains(this.cardType)) {
                    this.shownTypes.add(this.cardType);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                } else {
                    break;
                }
            case 4:
                donePageCardHolder.titleView.setText(CollectionUtils.getString(R.string.card_list_wx_cooler_cpu));
                donePageCardHolder.contentView.setText(CollectionUtils.getString(R.string.card_list_wx_cooler_cpu_desc));
                // Only card 4 uses its own cooler button label.
                donePageCardHolder.buttonView.setText(CollectionUtils.getString(R.string.card_list_cooler_cpu_button_content));
                donePageCardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_light);
                donePageCardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_cpu_cooler);
                if (!this.shownTypes.contains(this.cardType)) {
                    this.shownTypes.add(this.cardType);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                } else {
                    break;
                }
            case 5:
                donePageCardHolder.titleView.setText(CollectionUtils.getString(R.string.card_list_clean_download));
                donePageCardHolder.contentView.setText(CollectionUtils.getString(R.string.card_list_wx_clean_download_desc));
                donePageCardHolder.buttonView.setText(CollectionUtils.getString(R.string.card_list_clean_button_content));
                donePageCardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_dark);
                donePageCardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_download);
                if (!this.shownTypes.contains(this.cardType)) {
                    this.shownTypes.add(this.cardType);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                } else {
                    break;
                }
        }
        // A new listener replaces the previous one on every bind, so a recycled holder routes
        // clicks by the cardType of the item it currently shows. The lambda reads the item's
        // fields at click time, not at bind time.
        donePageCardHolder.itemView.setOnClickListener(v -> {
            Preconditions.checkNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            switch (DonePageCardAdapter.this.cardType) {
                case 0:
                    Activity wxActivity = DonePageCardAdapter.this.activity;
                    Preconditions.checkNotNull(wxActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(wxActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Card 0 hands the whole launch to CleanConfig instead of building an intent
                    // here.
                    CleanConfig.instance.launchSpecialClean(wxActivity);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 1:
                    Activity junkActivity = DonePageCardAdapter.this.activity;
                    Preconditions.checkNotNull(junkActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(junkActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // When the cached junk scan is not fresh, the detail screen opens with pending
                    // transition animations set to 0, so it appears without an animation.
                    // Otherwise the done page is shown at once.
                    if (!JunkScanCache.INSTANCE.isCacheScanFresh()) {
                        Intent intent = new Intent(junkActivity, JunkCleanDetailActivity.class);
                        intent.addFlags(603979776);
                        junkActivity.startActivity(intent);
                        junkActivity.overridePendingTransition(0, 0);
                    } else {
                        // The done page receives a SizedItem of size 0 with alreadyDone set, in
                        // place of fresh scan results.
                        BaseInfo baseInfo = new SizedItem(0L);
                        baseInfo.alreadyDone = true;
                        DonePageLauncher.launch(junkActivity, baseInfo);
                    }
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 2:
                    Activity batteryActivity = DonePageCardAdapter.this.activity;
                    Preconditions.checkNotNull(batteryActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Cards 2 and 4 go through ResultPageNavigator. Cards 2 to 5 also call
                    // Analytics.flush after logging, while cards 0 and 1 only log.
                    ResultPageNavigator.instance.openBatterySaver(batteryActivity);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.flush();
                    break;
                case 3:
                    Activity virusActivity = DonePageCardAdapter.this.activity;
                    Preconditions.checkNotNull(virusActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(virusActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // addFlags returns the same intent, so the flagged intent is built and started
                    // in one expression.
                    virusActivity.startActivity(new Intent(virusActivity, AntiVirusScanActivity.class).addFlags(603979776));
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.flush();
                    break;
                case 4:
                    Activity coolerActivity = DonePageCardAdapter.this.activity;
                    Preconditions.checkNotNull(coolerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ResultPageNavigator.instance.openCpuCooler(coolerActivity);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.flush();
                    break;
                case 5:
                    Activity spaceActivity = DonePageCardAdapter.this.activity;
                    Preconditions.checkNotNull(spaceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(spaceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Same fixed flag value as the other intents started here.
                    Intent spaceIntent = new Intent(spaceActivity, SpaceCleanActivity.class);
                    spaceIntent.addFlags(603979776);
                    Preconditions.checkExists(spaceIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    spaceActivity.startActivity(spaceIntent);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.flush();
                    break;
            }
            // getIntent returns the intent that started the host activity, not any intent started
            // above. putSource receives it after the card's screen has been requested, for every
            // card type.
            Intent hostIntent = DonePageCardAdapter.this.activity.getIntent();
            Preconditions.checkExists(hostIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            CollectionUtils.putSource(hostIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter helper) {
        // FlexibleAdapter calls this with the view inflated from getLayoutRes, and the returned
        // holder is the one later passed to bindViewHolder.
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(helper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DonePageCardHolder(view, helper);
    }

    /**
     * Caches the four card views so each bind can set them without searching the view tree again.
     */
    public static final class DonePageCardHolder extends FlexibleViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView contentView;
        public final TextView buttonView;

        public DonePageCardHolder(View view, FlexibleAdapter<?> helper) {
            super(view, helper, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(helper, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View foundIcon = view.findViewById(R.id.icon_image_view);
            Preconditions.checkExists(foundIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The casts require icon_image_view to be an AppCompatImageView and the three labels
            // to be TextView or a subclass; otherwise construction fails with ClassCastException.
            this.iconView = (AppCompatImageView) foundIcon;
            View foundTitle = view.findViewById(R.id.title_label);
            Preconditions.checkExists(foundTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) foundTitle;
            View foundContent = view.findViewById(R.id.content_label);
            Preconditions.checkExists(foundContent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.contentView = (TextView) foundContent;
            View foundButton = view.findViewById(R.id.button_label);
            Preconditions.checkExists(foundButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.buttonView = (TextView) foundButton;
        }
    }
}
