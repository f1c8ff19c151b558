/*
 * Binds the main screen's top card, a row of module shortcuts, inside a FlexibleAdapter list.
 * createViewHolder builds a TopModuleHolder that looks up each badge and layout once and wires the
 * fixed tiles' clicks. bindViewHolder then sets each badge's visibility and text from shared
 * singletons (cache freshness, running state, a service value against a remote threshold, scan
 * preferences) and picks which module the fifth tile shows. The wrapped Activity is the only state
 * and serves both for strings and as the launch context for every click handler.
 */
package nc.renaelcrepus.accessibility;

import nc.renaelcrepus.tna.moc.PrefsHolder;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.phoneboost.PhoneBoostEmitActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import kotlin.random.Random;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class TopModuleItem extends AbstractFlexibleItem {

    /**
     * Used for string lookups during binding and as the context for every activity started from a
     * click, so the item must not outlive this activity.
     */
    public final Activity activity;

    public TopModuleItem(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
    }

    /**
     * Equality is identity, so the adapter treats two TopModuleItem instances as different items
     * even when they wrap the same activity.
     */
    @Override
    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_top;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new TopModuleHolder(view, adapter);
    }

    /**
     * Recomputes every badge from current singleton state on each bind, so rebinding the item
     * refreshes the card; payloads and position are not consulted.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        TopModuleHolder holder = (TopModuleHolder) viewHolder;
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The phone boost badge is shown only while the cache check reports stale, matching the
        // click handler, which skips the boost screen when the cache is fresh.
        if (!CacheFreshnessChecker.INSTANCE.isCacheFresh()) {
            holder.phoneBoostBadge.setVisibility(View.VISIBLE);
        } else {
            holder.phoneBoostBadge.setVisibility(View.GONE);
        }
        //CPU
        SelectedPaths selectedPaths = SelectedPaths.INSTANCE;
        if (SelectedPaths.isNotRunning()) {
            TextView textView = holder.cpuCoolerBadge;

            String formatText = activity.getString(R.string.main_module_cpu_cooler_badge_text);
            Preconditions.checkExpressionValue(formatText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Kotlin's nextInt upper bound is exclusive, so the number placed into the badge text
            // is between 50 and 69 inclusive.
            String kTemp = String.format(formatText, Arrays.copyOf(new Object[]{Integer.valueOf(Random.Default.nextInt(50, 70))}, 1));
            Preconditions.checkExpressionValue(kTemp, StringDecoder.decode(new byte[]{}, new byte[]{}));
            textView.setText(kTemp);
            holder.cpuCoolerBadge.setVisibility(View.VISIBLE);
        } else {
            holder.cpuCoolerBadge.setVisibility(View.GONE);
        }
        int batteryLevel = BatteryServiceBridge.instance.getServiceValue();
        // Threshold for the battery saver badge comes from remote configuration; for example a
        // service value of 15 against a threshold of 20 counts as low.
        int getBatteryLevel = RemoteConfig.getInt(0, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean batteryLow = batteryLevel < getBatteryLevel;
        BatterySaverState gContainer = BatterySaverState.INSTANCE;
        // The badge needs both conditions, so a low value alone leaves it hidden while the saver
        // state is not enabled.
        if (BatterySaverState.isEnabled() && batteryLow) {
            holder.batterySaverBadge.setVisibility(View.VISIBLE);
        } else {
            holder.batterySaverBadge.setVisibility(View.GONE);
        }
        // Five checks each add one when their flag or setup state is off, but they are counted
        // only when the scan is expired; otherwise count stays 0 and the badge is hidden.
        int count = 0;
        if (ScanPrefs.isScanExpired()) {
            if (!ScanPrefs.getFlagThree()) {
                count++;
            }
            if (!ScanPrefs.getFlagTwo()) {
                count++;
            }
            if (!ScanPrefs.getFlagOne()) {
                count++;
            }
            if (!PrefsStore.hasPendingLogin()) {
                count++;
            }
            if (!CallAssistantManager.INSTANCE.needsSetup()) {
                count++;
            }
        }
        if ((count != 0)) {
            TextView textView2 = holder.securityBadge;

            String formatText2 = activity.getString(R.string.main_module_security_badge_text);
            Preconditions.checkExpressionValue(formatText2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object[] objArr = new Object[1];
            // Count again for the badge text
            count = 0;
            if (!ScanPrefs.getFlagThree()) {
                count++;
            }
            if (!ScanPrefs.getFlagTwo()) {
                count++;
            }
            if (!ScanPrefs.getFlagOne()) {
                count++;
            }
            if (!PrefsStore.hasPendingLogin()) {
                count++;
            }
            if (!CallAssistantManager.INSTANCE.needsSetup()) {
                count++;
            }
            objArr[0] = Integer.valueOf(count);
            String kTemp2 = String.format(formatText2, Arrays.copyOf(objArr, 1));
            Preconditions.checkExpressionValue(kTemp2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            textView2.setText(kTemp2);
            holder.securityBadge.setVisibility(View.VISIBLE);
        } else {
            holder.securityBadge.setVisibility(View.GONE);
        }
        // The fifth tile depends on which packages are installed; the cached map is used once its
        // latch has counted down, otherwise the installed apps are queried directly so binding
        // never waits for the cache.
        PrefsHolder ctnrr = PrefsHolder.INSTANCE;
        HashSet<String> installed = new HashSet<>();
        if (PrefsHolder.readyLatch.getCount() == 0) {
            installed.addAll(PrefsHolder.appInfos.keySet());
        } else {
            List<ApplicationInfo> app = ctnrr.queryInstalledApps();
            for (ApplicationInfo info : app) {
                installed.add(info.packageName);
            }
        }
        // When the checked package is present the tile offers the chat clean module, otherwise it
        // falls back to the app manager; the listener is replaced on each bind so it always
        // matches the text.
        if (installed.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            holder.moduleText.setText(activity.getString(R.string.main_header_module_wx_clean));
            holder.moduleImage.setImageResource(R.drawable.svg_module_wechat_clean);
            holder.moduleLayout.setOnClickListener(v -> onWxCleanClick(this, v));
        } else {
            holder.moduleText.setText(activity.getString(R.string.main_header_module_app_manager));
            holder.moduleImage.setImageResource(R.drawable.svg_module_app_manager);
            holder.moduleLayout.setOnClickListener(v -> onAppManagerClick(this, v));
        }
    }

    /**
     * Static click targets take the item explicitly, letting the lambdas above pass the enclosing
     * instance.
     */
    public static final void onWxCleanClick(TopModuleItem this$0, View view) {
        Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = this$0.activity;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanConfig.instance.launchSpecialClean(activity);
    }

    public static final void onAppManagerClick(TopModuleItem this$0, View view) {
        Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = this$0.activity;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The same flag value is used by every direct launch in this file, so all tiles open their
        // screens the same way.
        Intent addFlags = new Intent(activity, AppManagerActivity.class).addFlags(603979776);
        Preconditions.checkExpressionValue(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(addFlags);
    }

    /**
     * Caches every view the bind step writes to, so bindViewHolder does no view lookups; the wifi
     * security badge is looked up but bindViewHolder never changes it.
     */
    public final class TopModuleHolder extends FlexibleViewHolder {
        public final TextView phoneBoostBadge;
        public final TextView cpuCoolerBadge;
        public final TextView batterySaverBadge;
        public final TextView wifiSecurityBadge;
        public final TextView securityBadge;
        public final ConstraintLayout moduleLayout;
        public final AppCompatImageView moduleImage;
        public final TextView moduleText;

        public TopModuleHolder(View view, FlexibleAdapter<?> adapterHelper) {
            // The outer item is checked because inner-class construction captures it and the click
            // lambdas below read its activity.
            super(view, adapterHelper, true);
            Preconditions.checkNotNull(TopModuleItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapterHelper, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is checked right after the cast so a layout missing one of these ids
            // fails here, at holder creation, instead of during binding.
            TextView findViewById = (TextView) view.findViewById(R.id.phoneBoostRedBadge);
            Preconditions.checkExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.phoneBoostBadge = findViewById;
            TextView findViewById2 = (TextView) view.findViewById(R.id.cpuCoolerRedBadge);
            Preconditions.checkExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.cpuCoolerBadge = findViewById2;
            TextView findViewById3 = (TextView) view.findViewById(R.id.batterySaverRedBadge);
            Preconditions.checkExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.batterySaverBadge = findViewById3;
            TextView findViewById4 = (TextView) view.findViewById(R.id.wifiSecurityRedBadge);
            Preconditions.checkExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.wifiSecurityBadge = findViewById4;
            TextView findViewById5 = (TextView) view.findViewById(R.id.securityRedBadge);
            Preconditions.checkExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.securityBadge = findViewById5;
            ConstraintLayout findViewById6 = (ConstraintLayout) view.findViewById(R.id.module5Layout);
            Preconditions.checkExpressionValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moduleLayout = findViewById6;
            AppCompatImageView findViewById7 = (AppCompatImageView) view.findViewById(R.id.module5Image);
            Preconditions.checkExpressionValue(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moduleImage = findViewById7;
            TextView findViewById8 = (TextView) view.findViewById(R.id.module5Text);
            Preconditions.checkExpressionValue(findViewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moduleText = findViewById8;
            ((ConstraintLayout) view.findViewById(R.id.phoneBoostLayout)).setOnClickListener(v -> onPhoneBoostClick(TopModuleItem.this, v));
            ((ConstraintLayout) view.findViewById(R.id.cpuCoolerLayout)).setOnClickListener(v -> onCpuCoolerClick(TopModuleItem.this, v));
            ((ConstraintLayout) view.findViewById(R.id.batterySaverLayout)).setOnClickListener(v -> onBatterySaverClick(TopModuleItem.this, v));
            ((ConstraintLayout) view.findViewById(R.id.wifiSecurityLayout)).setOnClickListener(v -> onWifiSecurityClick(TopModuleItem.this, v));
            ((ConstraintLayout) view.findViewById(R.id.securityLayout)).setOnClickListener(v -> onSecurityClick(TopModuleItem.this, v));
        }

        /**
         * When the cache is fresh the boost is treated as already done and the done page opens
         * directly; only a stale cache starts the boost screen.
         */
        public static final void onPhoneBoostClick(TopModuleItem this$0, View view) {
            Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Activity activity = this$0.activity;
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (CacheFreshnessChecker.INSTANCE.isCacheFresh()) {
                BaseInfo phoneBoostItem = new PhoneBoostItem(0L);
                // Marking the item done tells the done page to show a finished result rather than
                // run the boost.
                phoneBoostItem.alreadyDone = true;
                DonePageLauncher.launch(activity, phoneBoostItem);
                return;
            }
            Intent addFlags = new Intent(activity, PhoneBoostEmitActivity.class).addFlags(603979776);
            Preconditions.checkExpressionValue(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(addFlags);
            // Zero animations replace the transition, so the boost screen appears without the
            // default slide.
            activity.overridePendingTransition(0, 0);
        }

        public static final void onCpuCoolerClick(TopModuleItem this$0, View view) {
            Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The cpu cooler and battery saver tiles hand their screen choice to the navigator
            // instead of building an Intent here.
            ResultPageNavigator.instance.openCpuCooler(this$0.activity);
        }

        public static final void onBatterySaverClick(TopModuleItem this$0, View view) {
            Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ResultPageNavigator.instance.openBatterySaver(this$0.activity);
        }

        public static final void onWifiSecurityClick(TopModuleItem this$0, View view) {
            Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Activity activity = this$0.activity;
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Although attached to the wifi security tile, this launches the space clean screen.
            Intent addFlags = new Intent(activity, SpaceCleanActivity.class).addFlags(603979776);
            Preconditions.checkExpressionValue(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(addFlags);
        }

        public static final void onSecurityClick(TopModuleItem this$0, View view) {
            Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Activity activity = this$0.activity;
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Opens the antivirus scan regardless of the security badge count.
            activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(603979776));
        }
    }
}
