/*
 * Shows the blocked-call history as a date-grouped list, lets the user tick entries, and deletes
 * the ticked ones from both the screen and the stored blocked record. onCreate reads the blocked
 * entries from CallAssistantManager and files each into a CallAssistantHistoryItem group. The
 * group's title is the entry's timestamp formatted with dateFormat, and the groups are handed to a
 * FlexibleAdapter. Tapping a BlockedHistoryItem flips its checked flag, and updateRemoveButton
 * enables the remove button exactly when some child is checked. removeSelected drops checked
 * children and empty groups, refreshes the adapter, then removes the same entries from the
 * BlockedData kept in MmkvStore.
 */
package com.oh.app.modules.callassistant.blocked;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.BlockedHistoryItem;
import nc.renaelcrepus.accessibility.CallAssistantHistoryItem;
import nc.renaelcrepus.accessibility.CallAssistantManager;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.MmkvStore;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BlockHistoryActivity extends DialogBaseActivity {
    /**
     * Groups in the order their first entry was met in the blocked list. The adapter,
     * removeSelected and updateRemoveButton all read this one list, so it must stay in step with
     * what the adapter shows.
     */
    public final ArrayList<CallAssistantHistoryItem> dateGroups = BezierMath.createList();
    /**
     * Assigned in onCreate, and every other method reads it through this field, so it is null
     * before onCreate runs.
     */
    public FlexibleAdapter<AbstractFlexibleItem<?>> adapter;
    /**
     * Assigned near the end of onCreate; updateRemoveButton restyles it on every check change or
     * removal.
     */
    public Button removeButton;
    /**
     * Formats each timestamp into a group title. Two entries share a group exactly when their
     * formatted strings are equal, so this pattern decides how coarse the grouping is.
     */
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Click handler for the remove button, working in three passes. It first pulls each checked
     * child out of its group among the adapter's current items, collecting its BlockedData.Item.
     * It then deletes groups left empty from dateGroups. Finally it pushes dateGroups back into
     * the adapter and rewrites the stored blocked list without the collected entries.
     */
    public static final void removeSelected(BlockHistoryActivity activity, View it) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList removeData = new ArrayList();
        FlexibleAdapter<AbstractFlexibleItem<?>> itemAdapter = activity.adapter;
        if (itemAdapter != null) {
            for (AbstractFlexibleItem<?> item : (List<AbstractFlexibleItem<?>>) itemAdapter.getCurrentItems()) {
                if (item instanceof CallAssistantHistoryItem) {
                    CallAssistantHistoryItem group = (CallAssistantHistoryItem) item;
                    if (group != null) {
                        // Checked children are gathered first and removed afterwards, because
                        // removing from group.items inside its own for-each loop would throw
                        // ConcurrentModificationException.
                        ArrayList<BlockedHistoryItem> checkedChildren = new ArrayList<>();
                        for (BlockedHistoryItem child : group.items) {
                            if (child.checked) {
                                checkedChildren.add(child);
                            }
                        }
                        group.items.removeAll(checkedChildren);
                        for (BlockedHistoryItem child : checkedChildren) {
                            // removeData collects the underlying BlockedData.Item of each removed
                            // child. These are later matched against freshly read stored items,
                            // which works because Item compares by value.
                            removeData.add(child.item);
                        }
                    } else {
                        throw null;
                    }
                }
            }
            // The iterator's own remove lets empty groups be deleted during the walk; without this
            // pass a group whose children were all removed would stay in the list with nothing
            // under it.
            Iterator<CallAssistantHistoryItem> groupIterator = activity.dateGroups.iterator();
            Preconditions.checkNotNullExpressionValue(groupIterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            while (groupIterator.hasNext()) {
                Object next = groupIterator.next();
                Preconditions.checkNotNullExpressionValue(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (((CallAssistantHistoryItem) next).items.isEmpty()) {
                    groupIterator.remove();
                }
            }
            FlexibleAdapter itemAdapter2 = activity.adapter;
            if (itemAdapter2 != null) {
                // The true argument asks FlexibleAdapter to animate the change between the old and
                // new lists.
                itemAdapter2.updateDataSet(activity.dateGroups, true);
                // Recomputed after removal so the button reflects only the children still checked.
                activity.updateRemoveButton();
                if (CallAssistantManager.INSTANCE == null) {
                    throw null;
                }
                Preconditions.checkNotNullParameter(removeData, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // When nothing was ticked, the store is neither read nor written.
                if (!removeData.isEmpty()) {
                    MmkvStore prefStore = MmkvStore.Companion.create(CallAssistantManager.prefsName);
                    // Reads the whole stored BlockedData under keyBlocked, passing a new empty
                    // BlockedData as the default. It removes the collected entries by value
                    // equality and writes the full object back under the same key.
                    Parcelable parcelable = prefStore.getParcelable(CallAssistantManager.keyBlocked, BlockedData.class, new BlockedData());
                    Preconditions.checkNotNull(parcelable);
                    BlockedData blockedData = (BlockedData) parcelable;
                    blockedData.items.removeAll(removeData);
                    prefStore.putParcelable(CallAssistantManager.keyBlocked, blockedData);
                }
                return;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_block_history);
        // Makes the status bar transparent and adds a dim overlay; the root view is then padded by
        // the status bar height so the content starts below it.
        Dimens dimens = Dimens.Companion.create(this);
        dimens.setTransparentStatusBar();
        dimens.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        View findViewById = findViewById(com.pandroidh.rscts.boost.zoo.R.id.root_view);
        Dimens.Companion companion2 = Dimens.Companion;
        findViewById.setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.pandroidh.rscts.boost.zoo.R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById2 = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) findViewById2;
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ArrayList<CallAssistantHistoryItem> arrayList = this.dateGroups;
        // Built over dateGroups while it is still empty; the list is filled further down and
        // pushed with updateDataSet.
        FlexibleAdapter itemAdapter = new FlexibleAdapter<>(arrayList, null);
        this.adapter = itemAdapter;
        if (itemAdapter != null) {
            recyclerView.setAdapter(itemAdapter);
            recyclerView.setHasFixedSize(true);
            FlexibleAdapter<AbstractFlexibleItem<?>> itemAdapter2 = this.adapter;
            if (itemAdapter2 != null) {
                itemAdapter2.addListener(new FlexibleAdapter.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position) {
                        FlexibleAdapter itemAdapter3 = BlockHistoryActivity.this.adapter;
                        if (itemAdapter3 != null) {
                            // Only BlockedHistoryItem rows toggle; a tap on any other row changes
                            // nothing and still returns true.
                            AbstractFlexibleItem item = (AbstractFlexibleItem) itemAdapter3.getItem(position);
                            if (item instanceof BlockedHistoryItem) {
                                BlockedHistoryItem child = (BlockedHistoryItem) item;
                                child.checked = !child.checked;
                                FlexibleAdapter itemAdapter4 = BlockHistoryActivity.this.adapter;
                                if (itemAdapter4 != null) {
                                    // Redraws just the tapped row so its new check state shows,
                                    // then re-evaluates whether the button should be enabled.
                                    itemAdapter4.notifyItemRangeChanged(position, 1, (Object) null);
                                    BlockHistoryActivity.this.updateRemoveButton();
                                    return true;
                                }
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        return true;
                    }
                });
                // Each entry is placed by a linear search of dateGroups for a title equal to its
                // formatted timestamp. For example, entries A and B whose timestamps format to the
                // same string land in one group, and a third entry formatting differently opens a
                // second group appended after it. Groups and their children keep the order of
                // getBlockedList.
                for (BlockedData.Item item : CallAssistantManager.INSTANCE.getBlockedList()) {
                    String dateText = this.dateFormat.format(new Date(item.timestamp));
                    Iterator<CallAssistantHistoryItem> it = this.dateGroups.iterator();
                    CallAssistantHistoryItem group;
                    while (true) {
                        if (!it.hasNext()) {
                            group = null;
                            break;
                        }
                        CallAssistantHistoryItem next = it.next();
                        if (TextUtils.equals(dateText, next.title)) {
                            group = next;
                            break;
                        }
                    }
                    if (group == null) {
                        Preconditions.checkNotNullExpressionValue(dateText, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // No group has this title yet, so a new one is appended at the end.
                        group = new CallAssistantHistoryItem(dateText);
                        this.dateGroups.add(group);
                    }
                    BlockedHistoryItem child = new BlockedHistoryItem(item);
                    Preconditions.checkNotNullParameter(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    group.items.add(child);
                }
                FlexibleAdapter itemAdapter3 = this.adapter;
                if (itemAdapter3 != null) {
                    // false here: the first fill is shown without change animation.
                    itemAdapter3.updateDataSet(this.dateGroups, false);
                    View findViewById3 = findViewById(R.id.remove_button);
                    Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Button findViewById4 = (Button) findViewById3;
                    this.removeButton = findViewById4;
                    if (findViewById4 != null) {
                        findViewById4.setOnClickListener(new View.OnClickListener() {
                            @Override // android.view.View.OnClickListener
                            public final void onClick(View view) {
                                BlockHistoryActivity.removeSelected(BlockHistoryActivity.this, view);
                            }
                        });
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Scans every child of every group and leaves both loops at the first checked one through the
     * labelled break. With a checked child the button is enabled with the green background and
     * white text; otherwise it is disabled with the gray background and the black_36_transparent
     * text color. An empty dateGroups yields the disabled state.
     */
    public final void updateRemoveButton() {
        boolean checked = false;
        Iterator<CallAssistantHistoryItem> it = this.dateGroups.iterator();
        loop0:
        while (true) {
            if (it.hasNext()) {
                Iterator<BlockedHistoryItem> it2 = it.next().items.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (it2.next().checked) {
                        checked = true;
                        break loop0;
                    }
                }
            } else {
                break;
            }
        }
        if (checked) {
            Button button = this.removeButton;
            if (button != null) {
                button.setEnabled(true);
                Button button2 = this.removeButton;
                if (button2 != null) {
                    button2.setBackgroundResource(R.drawable.primary_button_green);
                    Button button3 = this.removeButton;
                    if (button3 != null) {
                        button3.setTextColor(ContextCompat.getColor(this, R.color.white_color));
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Button button4 = this.removeButton;
            if (button4 != null) {
                button4.setEnabled(false);
                Button button5 = this.removeButton;
                if (button5 != null) {
                    button5.setBackgroundResource(R.drawable.primary_button_gray);
                    Button button6 = this.removeButton;
                    if (button6 != null) {
                        button6.setTextColor(ContextCompat.getColor(this, R.color.black_36_transparent));
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Closes the screen when the toolbar's up arrow, android.R.id.home, is pressed, and still
     * passes every item to the superclass.
     */
    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem it) {
        if (BezierMath.getItemId(new byte[]{}, new byte[]{}, it) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(it);
    }
}
