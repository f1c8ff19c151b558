package com.oh.app.modules.notificationorganizer.activity;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nc.renaelcrepus.accessibility.BlockedNotificationStore;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.tna.moc.PrefsHolder;

/**
 * The notification organizer's settings, opened from the blocked-notification inbox: the organizer's
 * on/off switch, and per launchable app whether its notifications are organized. The organizer keeps the
 * apps it lets through ({@link BlockedNotificationStore#getBlockedPackages()}); an app's switch is on when
 * it is not among them.
 */
public final class OrganizerSettingActivity extends DialogBaseActivity {
    public final AppAdapter adapter = new AppAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        findViewById(R.id.rootView).setPadding(0, Dimens.statusBarHeight, 0, 0);

        SwitchCompat enableSwitch = (SwitchCompat) findViewById(R.id.organizer_enable_switch);
        enableSwitch.setChecked(BlockedNotificationStore.isEnabled());
        enableSwitch.setOnCheckedChangeListener((button, checked) -> BlockedNotificationStore.setEnabled(checked));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        TaskExecutor.executor.execute(this::loadApps);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Reads the launchable apps off the main thread, sorted by label, and shows them. */
    public final void loadApps() {
        ArrayList<AppEntry> entries = new ArrayList<>();
        for (ApplicationInfo info : PrefsHolder.INSTANCE.getLaunchableApps().values()) {
            if (info.packageName.equals(getPackageName())) {
                continue;
            }
            String label = PrefsHolder.INSTANCE.getAppLabel(info.packageName);
            entries.add(new AppEntry(info.packageName, label != null ? label : info.packageName,
                    PrefsHolder.INSTANCE.getIcon(info.packageName)));
        }
        Collections.sort(entries, (first, second) -> first.label.compareToIgnoreCase(second.label));
        ArrayList<String> letThrough = BlockedNotificationStore.getBlockedPackages();
        runOnUiThread(() -> {
            if (!isFinishing()) {
                this.adapter.setApps(entries, letThrough);
            }
        });
    }

    /** One app of the list. */
    public static final class AppEntry {
        public final String packageName;
        public final String label;
        public final Drawable icon;

        public AppEntry(String packageName, String label, Drawable icon) {
            this.packageName = packageName;
            this.label = label;
            this.icon = icon;
        }
    }

    /** The app rows: icon, label and the switch that organizes the app's notifications or lets them through. */
    public static final class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
        public final ArrayList<AppEntry> apps = new ArrayList<>();
        public final ArrayList<String> letThrough = new ArrayList<>();

        public final void setApps(List<AppEntry> entries, List<String> letThroughPackages) {
            this.apps.clear();
            this.apps.addAll(entries);
            this.letThrough.clear();
            this.letThrough.addAll(letThroughPackages);
            notifyDataSetChanged();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_organizer_setting_app, parent, false));
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            AppEntry entry = this.apps.get(position);
            holder.iconImageView.setImageDrawable(entry.icon);
            holder.titleTextView.setText(entry.label);
            holder.appSwitch.setOnCheckedChangeListener(null);
            holder.appSwitch.setChecked(!this.letThrough.contains(entry.packageName));
            holder.appSwitch.setOnCheckedChangeListener((button, organized) -> {
                if (organized) {
                    this.letThrough.remove(entry.packageName);
                    TaskExecutor.executor.execute(() -> BlockedNotificationStore.removeBlockedPackage(entry.packageName));
                } else {
                    this.letThrough.add(entry.packageName);
                    TaskExecutor.executor.execute(() -> BlockedNotificationStore.addBlockedPackage(entry.packageName));
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.apps.size();
        }

        public static final class AppViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconImageView;
            public final TextView titleTextView;
            public final SwitchCompat appSwitch;

            public AppViewHolder(View itemView) {
                super(itemView);
                this.iconImageView = (ImageView) itemView.findViewById(R.id.icon_image_view);
                this.titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
                this.appSwitch = (SwitchCompat) itemView.findViewById(R.id.app_switch);
            }
        }
    }
}
