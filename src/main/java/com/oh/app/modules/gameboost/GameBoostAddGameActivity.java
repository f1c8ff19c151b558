package com.oh.app.modules.gameboost;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.accessibility.BoostAddItem;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Dimens;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.ListJoiner;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.ProcessScanner;

public final class GameBoostAddGameActivity extends DialogBaseActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_add_game);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));

        Dimens dimens = Dimens.Companion.create(GameBoostAddGameActivity.this);
        dimens.setTransparentStatusBar();
        dimens.addDimOverlay();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);

        List<String> storedList = ProcessScanner.INSTANCE.getStoredList();
        List<String> launchablePackageNames = PrefsHolder.INSTANCE.getLaunchablePackageNames();
        Iterable<String> filter = ListJoiner.filter(launchablePackageNames, new SelectedFilter<>(storedList));

        ArrayList<BoostAddItem> items = new ArrayList<>(CollectionUtils.toSizedList(filter, 10));

        for (String pkg : filter) {
            items.add(new BoostAddItem(pkg, storedList.contains(pkg)));
        }
        ((RecyclerView) findCachedView(R.id.recyclerView))
                .setAdapter(new FlexibleAdapter<>(items, null));
        ((RecyclerView) findCachedView(R.id.recyclerView))
                .setLayoutManager(new SmoothScrollLinearLayoutManager(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int HOME = android.R.id.home;
        //noinspection ConstantConditions
        switch (item.getItemId()) {
            case HOME:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public View findCachedView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view == null) { return null; }
            viewCache.put(resId, view);
        }
        return view;
    }
}
