/*
 * Lists saved clipboard entries newest first under a tri-state select-all header, lets the user
 * check and delete entries with a staggered slide-out animation, and, while the feature is off,
 * shows an agree prompt that turns it on. onStart either loads the list or shows that disabled
 * state, and onWindowFocusChanged saves the current clipboard text as a new entry and reloads.
 * Each row model receives the selectionChanged and itemClicked callbacks, which keep the header
 * state and bottom button in step with the checked flags or open the detail screen. The bottom
 * button's label picks its action: agree enables the feature, any other label deletes the checked
 * entries.
 */
package com.oh.app.modules.clipboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.ChildDividerDecoration;
import nc.renaelcrepus.accessibility.ClipboardHelper;
import nc.renaelcrepus.accessibility.ClipboardItemModel;
import nc.renaelcrepus.accessibility.CollectionUtils;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.ThreeStateHeaderItem;
import kotlin.Unit;
import android.view.ViewPropertyAnimator;
import nc.renaelcrepus.accessibility.HashUtils;

public final class ClipboardManagerActivity extends DialogBaseActivity {

    /**
     * Row models in display order, newest first, rebuilt on every loadItems call; null until the
     * first load, which each guarded read below reports through throwUninitialized.
     */
    public List<ClipboardItemModel> items;
    public FlexibleAdapter<AbstractFlexibleItem> adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Backing list for the adapter: the select-all header at index 0 followed by every item; the
     * same list is cleared and refilled on each non-empty load.
     */
    public final List<AbstractFlexibleItem> adapterItems = new ArrayList<>();
    /**
     * Created with the constructing thread's Looper and used to delay finishIfEmpty until the
     * delete animations end.
     */
    public final Handler handler = new Handler();
    /**
     * Header state as set in this class: 0 when every item is checked, 1 when none is, 2 when only
     * some are.
     */
    public ThreeStateHeaderItem selectAllHeader;
    public final Function0<Unit> selectionChanged;
    public final Function1<ClipboardItemModel, Unit> itemClicked;

    {
        // Built once per activity and handed to every row model loadItems creates, so each model
        // reports back to this instance.
        selectAllHeader = new ThreeStateHeaderItem(new ClipboardManagerActivity.CheckAllCallback());
        selectionChanged = new SelectionStateCallback();
        itemClicked = new ItemClickCallback();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clipboard_detail);
        setSupportActionBar((Toolbar) findView(R.id.toolbar));
        Dimens vh = Dimens.Companion.create(this);
        vh.setTransparentStatusBar();
        vh.addDimOverlay();
        ((ConstraintLayout) findView(R.id.rootView)).setPadding(0, Dimens.statusBarHeight, 0, 0);
        ((RecyclerView) findView(R.id.recyclerView)).setLayoutManager(new
                SmoothScrollLinearLayoutManager(this));
        ((RecyclerView) findView(R.id.recyclerView)).addItemDecoration(new ChildDividerDecoration());
        ((BottomButtonLayout) findView(R.id.bottomButtonLayout)).setPositive(false);
        ((BottomButtonLayout) findView(R.id.bottomButtonLayout)).getFlashButton().setOnClickListener((v) -> onBottomButtonClick(this, v));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public View findView(int i) {
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            view = findViewById;
        }
        return view;
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // Runs on every focus gain, such as returning from another app, so clipboard text copied
        // elsewhere is saved while the feature is enabled and the text is non-empty.
        if (z) {
            ClipboardHelper helper = ClipboardHelper.instance;
            Function0<Unit> onItemAdded = () -> {
                ClipboardManagerActivity.refresh(this);
                return Unit.INSTANCE;
            };
            if (helper.isEnabled()) {
                String text = helper.readClipboardText();
                if (text.length() > 0) {
                    // A null stored list is treated as empty, so the first clipboard text is
                    // always saved.
                    ArrayList<ClipboardItemInfo> savedItems = helper.loadInfo().items;
                    if (savedItems == null) {
                        savedItems = new ArrayList<>();
                    }
                    // Skip text that is already the newest saved entry
                    if (!savedItems.isEmpty()
                            && Preconditions.areEqual(text, savedItems.get(savedItems.size() - 1).text)) {
                        return;
                    }
                    // The entry is stamped with the current wall-clock time, which the detail
                    // screen shows as a relative age.
                    helper.addItem(new ClipboardItemInfo(System.currentTimeMillis(), text));
                    onItemAdded.invoke();
                }
            }
        }
    }

    /**
     * Reloads the list; called after a new clipboard entry is saved.
     */
    public static final void refresh(ClipboardManagerActivity activity) {
        activity.loadItems();
    }

    /**
     * Recomputes the header state and the bottom button from the number of checked items, then
     * redraws. Example with 5 items: 0 checked gives state 1 and a non-positive button, 2 checked
     * gives state 2, 5 checked gives state 0, both with a positive button.
     */
    final class SelectionStateCallback extends Lambda<Unit> implements Function0<Unit> {
        SelectionStateCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            List<ClipboardItemModel> allItems = ClipboardManagerActivity.this.items;
            if (allItems == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            List<ClipboardItemModel> checkedItems = new ArrayList<>();
            for (ClipboardItemModel model : allItems) {
                if (model.checked) {
                    checkedItems.add(model);
                }
            }

            int selectedCount = checkedItems.size();
            if (selectedCount == 0) {
                ClipboardManagerActivity.this.selectAllHeader.state = 1;
                ((BottomButtonLayout) ClipboardManagerActivity.this.findView(
                        R.id.bottomButtonLayout)).setPositive(false);
            } else {
                boolean isPartial;
                // This branch is reached only with selectedCount at least 1, so isPartial comes
                // down to whether some items remain unchecked.
                if (1 <= selectedCount) {
                    List<ClipboardItemModel> items = ClipboardManagerActivity.this.items;
                    if (items == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    isPartial = selectedCount < items.size();
                } else {
                    isPartial = false;
                }

                if (isPartial) {
                    ClipboardManagerActivity.this.selectAllHeader.state = 2;
                    ((BottomButtonLayout) ClipboardManagerActivity.this.findView(R.id.bottomButtonLayout)).setPositive(true);
                } else {
                    List<ClipboardItemModel> items = ClipboardManagerActivity.this.items;
                    if (items == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    // Equal counts mean every item is checked.
                    if (selectedCount == items.size()) {
                        ClipboardManagerActivity.this.selectAllHeader.state = 0;
                        ((BottomButtonLayout) ClipboardManagerActivity.this.findView(
                                R.id.bottomButtonLayout)).setPositive(true);
                    }
                }
            }

            // adapter is null until a load finds at least one entry; in that case nothing is
            // redrawn and null is returned.
            RecyclerView.Adapter<?> adapter = ClipboardManagerActivity.this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            return null;
        }
    }

    /**
     * Called with the header's state value: 0 checks every item, any other value unchecks all of
     * them; the bottom button's positive flag follows the result.
     */
    final class CheckAllCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
        @Override
        final public Unit invoke(Integer value) {
            // Entry point for the boxed Function1 call; unboxes the state and forwards to the int
            // overload.
            return this.invoke(value.intValue());
        }

        CheckAllCallback() {
            super(1);
        }

        public Unit invoke(int i) {
            boolean checked;
            if (i == 0) {
                List<ClipboardItemModel> allItems = ClipboardManagerActivity.this.items;
                if (allItems == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                for (ClipboardItemModel model : allItems) {
                    model.checked = true;
                }

                checked = true;
            } else {
                List<ClipboardItemModel> allItems = ClipboardManagerActivity.this.items;
                if (allItems == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                for (ClipboardItemModel model : allItems) {
                    model.checked = false;
                }

                checked = false;
            }

            ((BottomButtonLayout) ClipboardManagerActivity.this.findView(
                    R.id.bottomButtonLayout)).setPositive(checked);
            RecyclerView.Adapter<?> adapter = ClipboardManagerActivity.this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Opens ClipboardContentActivity for the tapped row, passing that row's stored entry as a
     * parcelable extra for its onCreate to read.
     */
    final class ItemClickCallback extends Lambda<Unit> implements Function1<ClipboardItemModel, Unit> {
        ItemClickCallback() {
            super(1);
        }

        @Override
        public Unit invoke(ClipboardItemModel clipboardItemModel) {
            Preconditions.checkNotNullParameter(clipboardItemModel, StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(ClipboardManagerActivity.this, ClipboardContentActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), clipboardItemModel.item);
            ClipboardManagerActivity.this.startActivity(intent);
            return Unit.INSTANCE;
        }
    }

    /**
     * Rebuilds the screen from the stored entries. A non-empty list gets a fresh adapter, the
     * header reset to state 1 and a non-positive clean-up button; an empty list hides the list and
     * the button and shows the empty message.
     */
    public final void loadItems() {
        Iterable<ClipboardItemInfo> infos = ClipboardHelper.instance.loadInfo().items;
        if (infos == null) {
            infos = new ArrayList<>();
        }

        ArrayList<ClipboardItemModel> models = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(infos, 10));
        for (ClipboardItemInfo info : infos) {
            models.add(new ClipboardItemModel(info, this.selectionChanged, this.itemClicked));
        }

        Preconditions.checkNotNullParameter(models, "<this>");
        // The stored list keeps the newest entry last, so the reversed copy puts it first: stored
        // [A, B, C] is shown as [C, B, A]. The mutable copy detaches items from the reversed view
        // of models.
        this.items = CollectionsKt.toMutableList(CollectionsKt.asReversed(models));

        if (!this.items.isEmpty()) {
            ((ConstraintLayout) this.findView(R.id.descLayout)).setVisibility(View.GONE);
            ((RecyclerView) this.findView(R.id.recyclerView)).setVisibility(View.VISIBLE);
            ((BottomButtonLayout) this.findView(R.id.bottomButtonLayout)).getFlashButton().setText(this.getString(R.string.clean_up_immediately));
            ((BottomButtonLayout) this.findView(R.id.bottomButtonLayout)).setPositive(false);
            ((BottomButtonLayout) this.findView(R.id.bottomButtonLayout)).setVisibility(View.VISIBLE);
            this.adapterItems.clear();
            this.selectAllHeader.state = 1;
            this.adapterItems.add(this.selectAllHeader);
            List<ClipboardItemModel> currentItems = this.items;
            if (currentItems == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            this.adapterItems.addAll(currentItems);
            // A new adapter is built on each load; the callbacks redraw through whichever adapter
            // the field holds at that moment.
            this.adapter = new FlexibleAdapter<>(this.adapterItems, null);
            ((RecyclerView) this.findView(R.id.recyclerView)).setAdapter(this.adapter);
        } else {
            ((BottomButtonLayout) this.findView(R.id.bottomButtonLayout)).setVisibility(View.GONE);
            ((RecyclerView) this.findView(R.id.recyclerView)).setVisibility(View.GONE);
            ((TextView) this.findView(R.id.descLabel)).setText(this.getString(R.string.clipboard_empty));
            ((ConstraintLayout) this.findView(R.id.descLayout)).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_clipboard, menu);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ClipboardHelper.instance.isEnabled()) {
            this.loadItems();
        } else {
            ((RecyclerView) this.findView(R.id.recyclerView)).setVisibility(View.GONE);
            ((BottomButtonLayout) this.findView(R.id.bottomButtonLayout))
                    .getFlashButton().setText(this.getString(R.string.agree));
            ((BottomButtonLayout) this.findView(R.id.bottomButtonLayout)).setPositive(true);
            ((BottomButtonLayout) this.findView(R.id.bottomButtonLayout)).setVisibility(View.VISIBLE);
            ((TextView) this.findView(R.id.descLabel)).setText(this.getString(R.string.clipboard_manager_is_not_open));
            ((ConstraintLayout) this.findView(R.id.descLayout)).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item closes the screen and the settings item opens ClipboardSettingActivity;
        // every item still reaches the superclass.
        int itemId = HashUtils.getMenuItemId(new byte[]{}, new byte[]{}, menuItem);
        if (itemId != android.R.id.home) {
            if (itemId == R.id.setting_clipboard_manager) {
                Intent intent = new Intent(this, ClipboardSettingActivity.class);
                startActivity(intent);
            }
        } else {
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs after the delete animations: unless the activity is already finishing, it shows the
     * done page, reloads the list from storage and finishes only if no entries remain.
     */
    public static final void finishIfEmpty(ClipboardManagerActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String string = activity.getString(R.string.clipboard_manager);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(string);
            String string2 = activity.getString(R.string.deleted);
            Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setSubtitle(string2);
            DonePageUtils.INSTANCE.startPreActivityNoResult(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.loadItems();
            List<ClipboardItemModel> currentItems = activity.items;
            if (currentItems == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (currentItems.isEmpty()) {
                activity.finish();
            }

        }
    }

    /**
     * Chooses the action by comparing the button's current text with the agree string, so the
     * label set in onStart or loadItems decides whether this enables the feature or deletes
     * entries.
     */
    public static final void onBottomButtonClick(final ClipboardManagerActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CharSequence buttonText = ((BottomButtonLayout) activity.findView(R.id.bottomButtonLayout))
                .getFlashButton().getText();
        if (Preconditions.areEqual(buttonText, activity.getString(R.string.agree))) {
            // Stores the enabled flag, then loads the list, which relabels the button for
            // clean-up.
            ClipboardHelper.prefs.putBoolean(ClipboardHelper.enabledKey, true);
            activity.loadItems();
        } else {
            int index = 0;
            List<ClipboardItemModel> allItems = activity.items;
            if (allItems == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            List<ClipboardItemModel> checkedItems = new ArrayList<>();
            for (ClipboardItemModel model : allItems) {
                if (model.checked) {
                    checkedItems.add(model);
                }
            }

            // Each checked row gets a shorter animation and a later start than the one before.
            // Duration drops 140 ms per row, floored at 100; delay grows 180 ms for each of the
            // first three rows and 80 ms after. Five rows give durations 600, 460, 320, 180 and
            // 100 with delays 180, 360, 540, 620 and 700.
            long duration = 0L;
            long delay = 0L;
            // Slide the checked rows out one after another, then remove them
            for (ClipboardItemModel model : checkedItems) {
                duration = 600L - index * 140L;
                if (duration <= 100L) {
                    duration = 100L;
                }
                delay += index < 3 ? 180L : 80L;

                // A row without a bound view holder is not animated but is still removed from
                // storage.
                RecyclerView.ViewHolder viewHolder = model.viewHolder;
                if (viewHolder != null) {
                    ViewPropertyAnimator compositeAnimator = viewHolder.itemView.animate();
                    // Slides the row left by its full width so it leaves the screen.
                    compositeAnimator.translationX(-(float) viewHolder.itemView.getWidth());
                    compositeAnimator.setDuration(duration);
                    compositeAnimator.setStartDelay(delay);
                    compositeAnimator.setInterpolator(new PathInterpolator(0.4F, 0F, 0.2F, 1F));
                    compositeAnimator.start();
                }

                // Storage is updated at once, while the on-screen list keeps the row until
                // finishIfEmpty reloads it.
                ClipboardHelper.instance.removeItem(model.item);
                // Clearing a matching clipboard stops the focus handler from saving the deleted
                // text again.
                if (Preconditions.areEqual(model.item.text, ClipboardHelper.instance.readClipboardText())) {
                    ClipboardHelper.instance.clear();
                }
                index++;
            }

            // The wait is the last row's duration plus delay, 800 ms for five rows, so the reload
            // starts after the last animation ends; with nothing checked both are 0 and it runs at
            // once.
            activity.handler.postDelayed(() -> {
                ClipboardManagerActivity.finishIfEmpty(activity);
            }, duration + delay);
        }

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
