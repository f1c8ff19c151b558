/*
 * Shows a completion screen. onCreate reads a DoneParam and a source string from the launching
 * intent, picks one of three header views for the app bar, and binds a FlexibleAdapter over the
 * shared items list to the RecyclerView. onResume rebuilds that list from a remotely configured
 * list of card keys, adding a card only when its condition holds, and pushes it to the adapter.
 * The content container starts hidden and shifted down in onCreate, and the first
 * onWindowFocusChanged call animates it into place. The lifecycle order ensures onCreate has bound
 * every view and the adapter before the other callbacks use them.
 */
package com.oh.app.modules.donepage.list;

import androidx.appcompat.app.ActionBar;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.BatterySaverState;
import nc.renaelcrepus.accessibility.BitmapConverter;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.DonePageCardAdapter;
import nc.renaelcrepus.accessibility.DonePageTimeHeader;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.JunkScanCache;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.RemoteConfig;
import nc.renaelcrepus.accessibility.SelectedPaths;
import nc.renaelcrepus.accessibility.SizeHeaderView;
import nc.renaelcrepus.accessibility.SpacingItemDecoration;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import android.view.ViewPropertyAnimator;
import nc.renaelcrepus.accessibility.WifiDoneHeaderView;

public final class DonePageListActivity extends DialogBaseActivity {

    /**
     * Backing list for the adapter. onResume clears and refills it on every resume, so it holds
     * only the cards chosen by the latest pass.
     */
    public final ArrayList<DonePageCardAdapter> items;
    /**
     * Taken from the launching intent in onCreate, and the empty string when that extra is absent,
     * so it is never null.
     */
    public String source;
    /**
     * Never null after onCreate, because a missing intent extra is replaced by a default
     * DoneParam.
     */
    public DonePageUtils.DoneParam doneParam;
    public RecyclerView recyclerView;

    public FlexibleAdapter<DonePageCardAdapter> adapter;
    public ViewGroup contentContainer;
    public ViewGroup appBarLayout;
    /**
     * Guards the entrance animation so it runs on the first window focus change only.
     */
    public boolean hasAnimated;

    public DonePageListActivity() {
        new LinkedHashMap();
        // Starts empty rather than null so the field is non-null even before onCreate assigns it.
        source = "";
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_done_page_list);
        Dimens se = Dimens.Companion.create(this);
        se.setTransparentStatusBar();
        se.addDimOverlay();
        View statusBarSpace = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        // Only the top edge gets padding, equal to Dimens.statusBarHeight, which keeps the toolbar
        // below the status bar made transparent just above.
        statusBarSpace.setPadding(0, Dimens.statusBarHeight, 0, 0);
        View findViewById = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) findViewById;
        // The toolbar becomes the support action bar so the up arrow enabled below appears in it
        // and its taps reach onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById2 = findViewById(R.id.content_container);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.contentContainer = (ViewGroup) findViewById2;
        View findViewById3 = findViewById(R.id.app_bar_layout);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appBarLayout = (ViewGroup) findViewById3;
        View findViewById4 = findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) findViewById4;
        // A missing DoneParam extra falls back to a default instance, so every later read of
        // doneParam works on a real object.
        DonePageUtils.DoneParam doneParam = (DonePageUtils.DoneParam) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.doneParam = doneParam == null ? new DonePageUtils.DoneParam() : doneParam;
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.source = stringExtra;
        DonePageUtils.DoneParam doneParam2 = this.doneParam;
        // Each guard of this shape calls Preconditions.fail and then throws if the field is null.
        // doneParam was just assigned a non-null value, so these pass.
        if (doneParam2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle(doneParam2.title);
        ViewGroup viewGroup = this.contentContainer;
        if (viewGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Content starts fully transparent, and onWindowFocusChanged fades it to alpha 1.
        viewGroup.setAlpha(0.0f);
        ViewGroup viewGroup2 = this.contentContainer;
        if (viewGroup2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The display density is cached on first use
        if (BitmapConverter.density == -1.0f) {
            BitmapConverter.density = Resources.getSystem().getDisplayMetrics().density;
        }
        // The offset is 44 dp converted to pixels, so a density of 2.75 gives 121 px. The entrance
        // animation later moves it back to 0.
        viewGroup2.setTranslationY(44.0f * BitmapConverter.density);
        DonePageUtils.DoneParam doneParam3 = this.doneParam;
        if (doneParam3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RelativeLayout header;
        ViewGroup headerParent;
        // The header is chosen by priority: a positive count wins, else a positive endTime, else
        // the size header. With count 0 and endTime 5 the WifiDoneHeaderView is built, while count
        // 3 gives DonePageTimeHeader whatever endTime is.
        if (doneParam3.count > 0L) {
            DonePageTimeHeader qv = new DonePageTimeHeader(this);
            header = qv;
            DonePageUtils.DoneParam doneParam4 = this.doneParam;
            if (doneParam4 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The time header shows subtitle as its title and count as its time.
            qv.setTitle(doneParam4.subtitle);
            DonePageUtils.DoneParam doneParam5 = this.doneParam;
            if (doneParam5 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            qv.setTime(doneParam5.count);
            headerParent = this.appBarLayout;
            if (headerParent == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (doneParam3.endTime > 0L) {
            WifiDoneHeaderView rv = new WifiDoneHeaderView(this);
            header = rv;
            DonePageUtils.DoneParam doneParam7 = this.doneParam;
            if (doneParam7 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The three time fields go to the header as delay, download speed and upload speed, in
            // the order startTime, endTime, updateTime.
            rv.setNetDelayTime(doneParam7.startTime);
            DonePageUtils.DoneParam doneParam8 = this.doneParam;
            if (doneParam8 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            rv.setNetDownloadSpeed(doneParam8.endTime);
            DonePageUtils.DoneParam doneParam9 = this.doneParam;
            if (doneParam9 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            rv.setNetUploadSpeed(doneParam9.updateTime);
            headerParent = this.appBarLayout;
            if (headerParent == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            SizeHeaderView pv = new SizeHeaderView(this);
            header = pv;
            DonePageUtils.DoneParam doneParam10 = this.doneParam;
            if (doneParam10 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The size header takes timestamp as its size, code as its degree and subtitle as its
            // description.
            pv.setSize(doneParam10.timestamp);
            DonePageUtils.DoneParam doneParam11 = this.doneParam;
            if (doneParam11 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            pv.setDegree(doneParam11.code);
            DonePageUtils.DoneParam doneParam12 = this.doneParam;
            if (doneParam12 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            pv.setDesc(doneParam12.subtitle);
            headerParent = this.appBarLayout;
            if (headerParent == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Every branch chooses appBarLayout as the parent, so exactly one header is added to the
        // app bar.
        headerParent.addView(header);
        // The adapter is built over the items list with no listeners. The list is still empty
        // here, and onResume fills it.
        this.adapter = new FlexibleAdapter<>((List<DonePageCardAdapter>) this.items, (Object) null);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The layout manager, adapter and spacing decoration are all set here, before onResume
        // first populates the list.
        recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        FlexibleAdapter<DonePageCardAdapter> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView3.setAdapter(itemAdapter);
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView4.addItemDecoration(new SpacingItemDecoration());
        if (this.recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Analytics.init runs last, after every view and the adapter are bound.
        Analytics.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Captured before the list is cleared. It is true on the first resume, since items start
        // empty, or when the previous pass added no cards, and it is passed to updateDataSet as
        // its animate flag.
        boolean isEmpty = this.items.isEmpty();
        this.items.clear();
        // Fetches the ordered card keys from RemoteConfig. A null result leaves items empty, and
        // the adapter is still updated with that empty list.
        List<? extends Object> orDefaultStringList = RemoteConfig.getList(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String decrypt = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.requireNotNull(decrypt, orDefaultStringList);
        if (!(orDefaultStringList == null)) {
            // Each configured card key adds its card when the card applies
            for (Object value : orDefaultStringList) {
                if (!(value == null)) {
                    if (value instanceof String) {
                        String str = (String) value;
                        // Uses the usual string-switch pattern: the hash picks a case and equals
                        // confirms the key, so a colliding string adds nothing. Keys that match no
                        // case are skipped, and a key repeated in the list adds its card again.
                        switch (str.hashCode()) {
                            case -1822989053:
                                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    // Card kind 5 is added whenever its key is present, with no
                                    // further condition.
                                    this.items.add(new DonePageCardAdapter(this, 5));
                                    break;
                                } else {
                                    break;
                                }
                            case -1537940312:
                                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    BatterySaverState batterySaverState = BatterySaverState.INSTANCE;
                                    // Card kind 2 is added only when BatterySaverState.isEnabled()
                                    // returns true.
                                    if (BatterySaverState.isEnabled()) {
                                        this.items.add(new DonePageCardAdapter(this, 2));
                                        break;
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            case -890866744:
                                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    PrefsHolder instance = PrefsHolder.INSTANCE;
                                    // Card kind 0 is added only when the package-name set from
                                    // PrefsHolder contains the decoded name.
                                    if (instance.getPackageNames().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        this.items.add(new DonePageCardAdapter(this, 0));
                                        break;
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            case -887595327:
                                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    JunkScanCache junkScanCache = JunkScanCache.INSTANCE;
                                    // Card kind 1 is added only when the junk scan cache is not
                                    // fresh.
                                    if (!junkScanCache.isCacheScanFresh()) {
                                        this.items.add(new DonePageCardAdapter(this, 1));
                                        break;
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            case -431309474:
                                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    SelectedPaths selectedPaths = SelectedPaths.INSTANCE;
                                    SelectedPaths selectedPaths2 = SelectedPaths.INSTANCE;
                                    // Card kind 4 is added when either SelectedPaths check returns
                                    // true, so one expired cache is enough even while running.
                                    if (SelectedPaths.isNotRunning() || SelectedPaths.isCacheExpired()) {
                                        this.items.add(new DonePageCardAdapter(this, 4));
                                        break;
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            case 1013767008:
                                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    // Card kind 3, like kind 5, depends on nothing but its key
                                    // being present.
                                    this.items.add(new DonePageCardAdapter(this, 3));
                                    break;
                                } else {
                                    break;
                                }
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        FlexibleAdapter<DonePageCardAdapter> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            // Cards keep the config order, so keys for kind 3 then kind 5 show kind 3 first.
            itemAdapter.updateDataSet(this.items, isEmpty);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so the first focus change of either kind starts the animation.
        // The flag is set first so later focus changes never restart it.
        if (!this.hasAnimated) {
            this.hasAnimated = true;
            ViewGroup viewGroup = this.contentContainer;
            if (viewGroup != null) {
                ViewPropertyAnimator animate = viewGroup.animate();
                animate.alpha(1.0f);
                animate.translationY(0.0f);
                // The curve through (0,0) and (0.2,1) starts fast and eases into the end. Over 160
                // ms the container goes from alpha 0 and the 44 dp offset to alpha 1 at its
                // laid-out position.
                animate.setInterpolator(new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f));
                animate.setDuration(160L);
                animate.start();
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the id from HashUtils.getItemId equals android.R.id.home, the up arrow enabled in
        // onCreate, the activity finishes. super.onOptionsItemSelected is called in every case and
        // its result returned.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
