/*
 * Shows the blocked-number list in a RecyclerView and keeps it in step with the black list held by
 * CallAssistantManager. onAttach adds a dimming mask view to the activity's content root.
 * onCreateView builds the adapter over the shared items list, syncs once, and registers a
 * ContentObserver whose onChange repeats that sync. Item callbacks dial a number or delete it from
 * both the list and the black list. The static popup helpers build the bottom panel once, fade the
 * mask in on show and out on dismiss, and each add option starts an activity, then dismisses the
 * panel 500 ms later.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import androidx.fragment.app.Fragment;
import android.view.ViewPropertyAnimator;

/**
 * Implements BlockedContactItem.ItemListener so trySyncItems can set this fragment as the listener
 * of each item it builds, routing taps and deletes back here.
 */
public final class BlockListFragment extends Fragment
        implements BlockedContactItem.ItemListener {
    /**
     * Shown only while items is empty and toggled by trySyncItems, which dereferences it, so no
     * sync may run before onCreateView has set it.
     */
    public View emptyContainer;
    public RecyclerView recyclerView;
    public FlexibleAdapter<AbstractFlexibleItem<?>> adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Backing list for the adapter: trySyncItems rebuilds it in place and onItemDeleted removes
     * from it, and each then hands it to updateDataSet.
     */
    public final ArrayList<BlockedContactItem> items;
    /**
     * Used only to post the popup dismissal 500 ms after an add option has started its activity.
     */
    public final Handler handler;
    public DialogBaseActivity Activity;
    /**
     * Overlay that dims the activity behind the popup: it starts transparent and gone, fades in
     * when the popup is shown and fades out when it is dismissed.
     */
    public View backgroundMask;
    /**
     * Null until the first showPopup builds it, and reused after that; dismissPopup,
     * dismissPopupDelayed and onCancelClick all fail their null check if showPopup never ran.
     */
    public PopupWindow popupWindow;
    /**
     * Created in the constructor, registered in onCreateView and unregistered in onDestroy; each
     * change notification re-runs trySyncItems.
     */
    public final ContentObserver observer;

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        super.onAttach(context);
        // The cast requires the host to be a DialogBaseActivity; any other host throws
        // ClassCastException here.
        Activity = (DialogBaseActivity) context;
        backgroundMask = new View(Activity);
        View maskView = backgroundMask;
        Preconditions.checkNotNull(maskView);
        // Alpha 0 and visibility 8 (GONE) keep the mask invisible and out of touch handling until
        // showPopup sets it VISIBLE and animates its alpha to 1.
        maskView.setAlpha(0f);
        View maskView1 = backgroundMask;
        Preconditions.checkNotNull(maskView1);
        maskView1.setVisibility(8);
        View maskView2 = backgroundMask;
        Preconditions.checkNotNull(maskView2);
        maskView2.setBackgroundColor(ContextCompat.getColor(Activity, R.color.black_60_transparent));
        // Added to android.R.id.content so it covers the whole activity layout; if that root is
        // not found, the mask is still created but never added.
        ViewGroup rootGroup = (ViewGroup) Activity.findViewById(android.R.id.content);
        if (rootGroup != null) {
            View maskView3 = backgroundMask;
            Preconditions.checkNotNull(maskView3);
            rootGroup.addView(maskView3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View contentView = inflater.inflate(R.layout.call_assistant_fragment_block_list, container, false);
        View keyContainer = contentView.findViewById(R.id.empty_container);
        Preconditions.checkExpressionValueIsNotNull(keyContainer, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )
        );
        emptyContainer = keyContainer;
        View keyRecycler = contentView.findViewById(R.id.recycler_view);
        Preconditions.checkExpressionValueIsNotNull(keyRecycler, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )
        );
        recyclerView = (RecyclerView) keyRecycler;
        RecyclerView recyclerView1 = recyclerView;
        Preconditions.checkNotNull(recyclerView1);
        Preconditions.checkNotNull(Activity);
        recyclerView1.setLayoutManager(new SmoothScrollLinearLayoutManager(Activity));
        // The adapter is built over items, and later changes are pushed to it with updateDataSet.
        adapter = new FlexibleAdapter(items, null);
        RecyclerView recyclerView2 = recyclerView;
        Preconditions.checkNotNull(recyclerView2);
        Preconditions.checkNotNull(adapter);
        recyclerView2.setAdapter(adapter);
        FlexibleAdapter hostAdapter = adapter;
        Preconditions.checkNotNull(hostAdapter);
        if (hostAdapter == null) {
            throw null;
        }
        // With auto-collapse on, expanding one expandable item collapses the others.
        hostAdapter.setAutoCollapseOnExpand(true);
        RecyclerView recyclerView3 = recyclerView;
        Preconditions.checkNotNull(recyclerView3);
        // Declares that the RecyclerView's size does not depend on adapter content, so item
        // changes do not trigger a relayout of the list itself.
        recyclerView3.setHasFixedSize(true);
        // On first creation items is empty, so this fills and publishes the list; when the black
        // list is also empty, sizes 0 and 0 match, false is returned and emptyContainer keeps the
        // visibility the layout gave it.
        if (trySyncItems()) {
            FlexibleAdapter adapter1 = adapter;
            Preconditions.checkNotNull(adapter1);
            adapter1.updateDataSet(items, false);
        }
        MmkvStore.Companion companion = MmkvStore.Companion;
        ContentObserver contentObserver = observer;
        // Registered only after emptyContainer is set, because onChange calls trySyncItems, which
        // needs that view.
        companion.registerObserver(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ),
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ),
                contentObserver
        );
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MmkvStore.Companion companion = MmkvStore.Companion;
        ContentObserver contentObserver = observer;
        if (companion == null) {
            throw null;
        }
        Preconditions.checkParameterIsNotNull(contentObserver, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // Unregisters from the ContentResolver of MmkvStore.appContext; a null appContext or any
        // other failure is caught and ignored, so destruction goes on.
        try {
            Context context = MmkvStore.appContext;
            Preconditions.checkNotNull(context);
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.unregisterContentObserver(contentObserver);
            }
        } catch (Throwable e) {
        }
        viewCache.clear();
    }

    @Override
    public void onItemSelected(BlockedContactItem item) {
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CallReportManager callReportManager = CallReportManager.INSTANCE;
        DialogBaseActivity context = Activity;
        Preconditions.checkNotNull(context);
        // A tap on a row dials its number through CallReportManager, using the host activity as
        // context.
        callReportManager.callNumber(context, item.number);
    }

    @Override
    public void onItemDeleted(BlockedContactItem item) {
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // The row is dropped locally and the adapter refreshed, with true requesting animated
        // changes, before the number is removed from the stored black list.
        items.remove(item);
        FlexibleAdapter adapter1 = adapter;
        Preconditions.checkNotNull(adapter1);
        adapter1.updateDataSet(items, true);
        CallAssistantManager.INSTANCE.removeFromBlackList(
                CollectionUtils.toList(
                        new String[]{item.number}
                )
        );
    }

    /**
     * 弹出选择添加号码方式的面板
     */
    public static final void showPopup(final BlockListFragment blockListFragment, View anchorView) {
        Preconditions.checkParameterIsNotNull(blockListFragment, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        Preconditions.checkParameterIsNotNull(anchorView, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // The popup and its click wiring are built only on the first call; later calls reuse the
        // cached window.
        if (blockListFragment.popupWindow == null) {
            DialogBaseActivity Activity2 = blockListFragment.Activity;
            Preconditions.checkNotNull(Activity2);
            View view = LayoutInflater.from(Activity2).inflate(R.layout.call_assistant_chose_method_popup_window, null);
            final PopupWindow popupWindow1 = new PopupWindow(view);
            blockListFragment.popupWindow = popupWindow1;
            PopupWindow popupWindow2 = blockListFragment.popupWindow;
            Preconditions.checkNotNull(popupWindow2);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width panel only as tall
            // as its content.
            popupWindow2.setWidth(-1);
            PopupWindow popupWindow3 = blockListFragment.popupWindow;
            Preconditions.checkNotNull(popupWindow3);
            popupWindow3.setHeight(-2);
            PopupWindow popupWindow4 = blockListFragment.popupWindow;
            Preconditions.checkNotNull(popupWindow4);
            // Focusable, outside-touchable and given a transparent background, the window closes
            // on an outside tap or back press, and each of those closes runs the dismiss listener.
            popupWindow4.setFocusable(true);
            PopupWindow popupWindow5 = blockListFragment.popupWindow;
            Preconditions.checkNotNull(popupWindow5);
            popupWindow5.setOutsideTouchable(true);
            PopupWindow popupWindow6 = blockListFragment.popupWindow;
            Preconditions.checkNotNull(popupWindow6);
            popupWindow6.setBackgroundDrawable(new ColorDrawable(0));
            PopupWindow popupWindow7 = blockListFragment.popupWindow;
            Preconditions.checkNotNull(popupWindow7);
            popupWindow7.setAnimationStyle(R.style.CommonPopupWindowStyle);
            PopupWindow popupWindow8 = blockListFragment.popupWindow;
            Preconditions.checkNotNull(popupWindow8);
            popupWindow8.update();
            PopupWindow popupWindow9 = blockListFragment.popupWindow;
            Preconditions.checkNotNull(popupWindow9);
            // Every way of dismissing, including outside taps, fades the mask out through this
            // listener.
            popupWindow9.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public final void onDismiss() {
                    fadeOutMask(blockListFragment);
                }
            });
            View.OnClickListener onClickListener = view1 -> onInputNumbersClick(
                    blockListFragment,
                    view1
            );
            // The first row opens manual number entry, the second opens contact import, and the
            // cancel button just closes the panel.
            view.findViewById(R.id.item_container_1).setOnClickListener(onClickListener);
            View.OnClickListener onClickListener1 = view1 -> onImportContactsClick(
                    blockListFragment,
                    view1
            );
            view.findViewById(R.id.item_container_2).setOnClickListener(onClickListener1);
            View.OnClickListener onClickListener2 = view1 -> onCancelClick(
                    blockListFragment,
                    view1
            );
            view.findViewById(R.id.cancel_button).setOnClickListener(onClickListener2);
        }
        PopupWindow popupWindow10 = blockListFragment.popupWindow;
        Preconditions.checkNotNull(popupWindow10);
        // When the popup is already showing nothing happens, so the mask fade-in is not restarted.
        if (!popupWindow10.isShowing()) {
            View view2 = blockListFragment.backgroundMask;
            Preconditions.checkNotNull(view2);
            view2.setVisibility(0);
            View view3 = blockListFragment.backgroundMask;
            Preconditions.checkNotNull(view3);
            ViewPropertyAnimator alpha = view3.animate();
            alpha.alpha(1f);
            // The fade-in takes 300 ms, and fadeOutMask fades out in 200 ms.
            alpha.setDuration(300L);
            alpha.start();
            PopupWindow popupWindow11 = blockListFragment.popupWindow;
            Preconditions.checkNotNull(popupWindow11);
            // Gravity 81 is BOTTOM | CENTER_HORIZONTAL (80 | 1), which pins the panel to the
            // bottom centre of the window; anchorView only supplies that window.
            popupWindow11.showAtLocation(anchorView, 81, 0, 0);
        }
    }

    /**
     * Dismissing fires the popup's dismiss listener, which starts the mask fade-out.
     */
    public static final void dismissPopup(BlockListFragment blockListFragment) {
        Preconditions.checkParameterIsNotNull(blockListFragment, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        PopupWindow popupWindow1 = blockListFragment.popupWindow;
        Preconditions.checkNotNull(popupWindow1);
        popupWindow1.dismiss();
    }

    /**
     * Fades the mask to transparent over 200 ms and only at the end sets it GONE through hideMask,
     * so the mask keeps intercepting touches until the fade finishes.
     */
    public static final void fadeOutMask(final BlockListFragment blockListFragment) {
        Preconditions.checkParameterIsNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = blockListFragment.backgroundMask;
        Preconditions.checkNotNull(view);
        ViewPropertyAnimator withEndAction = view.animate();
        withEndAction.alpha(0f);
        withEndAction.setDuration(200L);
        withEndAction.withEndAction(() -> hideMask(blockListFragment));
        withEndAction.start();
    }

    public static final void hideMask(BlockListFragment blockListFragment) {
        Preconditions.checkParameterIsNotNull(blockListFragment, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        View maskView1 = blockListFragment.backgroundMask;
        Preconditions.checkNotNull(maskView1);
        maskView1.setVisibility(8);
    }

    /**
     * Starts InputNumbersActivity, then dismisses the popup 500 ms later through the fragment's
     * handler, so the panel stays up while the new screen opens; the dismissal also fades the
     * mask.
     */
    public static final void onInputNumbersClick(final BlockListFragment blockListFragment, View view) {
        Preconditions.checkParameterIsNotNull(blockListFragment, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        Activity activity = blockListFragment.Activity;
        Preconditions.checkNotNull(activity);
        DialogBaseActivity activity1 = blockListFragment.Activity;
        Preconditions.checkNotNull(activity1);
        activity.startActivity(new Intent(activity1, InputNumbersActivity.class));
        Handler handler1 = blockListFragment.handler;
        handler1.postDelayed(new Runnable() {
                                 public final void run() {
                                     dismissPopupDelayed(blockListFragment);
                                 }
                             }
                , 500L);
    }

    /**
     * Same flow as onInputNumbersClick but starts ContractsImportActivity and uses dismissPopup
     * for the delayed close.
     */
    public static final void onImportContactsClick(final BlockListFragment blockListFragment, View view) {
        Preconditions.checkParameterIsNotNull(blockListFragment, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        Activity activity = blockListFragment.Activity;
        Preconditions.checkNotNull(activity);
        DialogBaseActivity activity1 = blockListFragment.Activity;
        Preconditions.checkNotNull(activity1);
        activity.startActivity(new Intent(activity1, ContractsImportActivity.class));
        Handler handler1 = blockListFragment.handler;
        handler1.postDelayed(new Runnable() {
                                 public final void run() {
                                     dismissPopup(blockListFragment);
                                 }
                             }
                , 500L);
    }

    /**
     * Closes the panel at once; the mask fades out through the dismiss listener.
     */
    public static final void onCancelClick(BlockListFragment blockListFragment, View view) {
        Preconditions.checkParameterIsNotNull(blockListFragment, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        PopupWindow popupWindow1 = blockListFragment.popupWindow;
        Preconditions.checkNotNull(popupWindow1);
        popupWindow1.dismiss();
    }

    /**
     * Acts the same as dismissPopup; it is the delayed action after InputNumbersActivity is
     * started.
     */
    public static final void dismissPopupDelayed(BlockListFragment blockListFragment) {
        Preconditions.checkParameterIsNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow popupWindow1 = blockListFragment.popupWindow;
        Preconditions.checkNotNull(popupWindow1);
        popupWindow1.dismiss();
    }

    public BlockListFragment() {
        items = new ArrayList<>();
        // Both handlers use the looper of the thread that constructs the fragment, so delayed
        // dismissals and observer callbacks are delivered on that thread.
        handler = new Handler();
        Handler observerHandler = new Handler();
        observer = new ContentObserver(observerHandler) {
            @Override
            public void onChange(boolean selfChange) {
                // Re-syncs on every store change and refreshes the adapter without animation, only
                // when the list actually differs.
                if (trySyncItems()) {
                    FlexibleAdapter adapter1 = adapter;
                    Preconditions.checkNotNull(adapter1);
                    adapter1.updateDataSet(items, false);
                }
            }
        };
    }

    /**
     * 与黑名单数据同步，列表有变化时返回 true
     */
    public final boolean trySyncItems() {
        // The fast path compares the lists position by position, name against label and number
        // against phoneNumber, with TextUtils.equals (two nulls count as equal); it returns false
        // only when the sizes match and every pair matches.
        List<BlackListData.Item> triedBlackList = CallAssistantManager.INSTANCE.getBlackList();
        // Example: items [A:111, B:222] and a black list [A:111, B:333] have equal sizes, so the
        // loop breaks at i = 1 and the list is rebuilt; a black list of three entries skips the
        // loop and is rebuilt directly.
        if (triedBlackList.size() == items.size()) {
            int i = 0;
            int length = items.size();
            while (true) {
                if (i >= length) {
                    return false;
                } else if (!TextUtils.equals(items.get(i).name, triedBlackList.get(i).label)
                        || !TextUtils.equals(items.get(i).number, triedBlackList.get(i).phoneNumber)) {
                    break;
                } else {
                    ++i;
                }
            }
        }
        // The rebuild discards the old item objects and creates new ones in getBlackList order,
        // each with this fragment as listener.
        items.clear();
        for (final BlackListData.Item item : triedBlackList) {
            BlockedContactItem blockedContactItem = new BlockedContactItem(item.label, item.phoneNumber);
            blockedContactItem.listener = this;
            items.add(blockedContactItem);
        }
        View view = emptyContainer;
        Preconditions.checkNotNull(view);
        // Sets 8 (GONE) when there are rows and 0 (VISIBLE) when empty; this is reached only when
        // a rebuild happened.
        view.setVisibility(!items.isEmpty() ? 8 : 0);
        return true;
    }
}
