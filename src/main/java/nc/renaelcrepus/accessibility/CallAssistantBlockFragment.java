/*
 * Shows the call assistant's four call-blocking options as a checkable list. onAttach keeps the
 * host activity, which onCreateView then needs for the layout manager. onCreateView builds one
 * BlockModeItem per option from string resources and restores each checked flag from the
 * call-assistant settings store. It then attaches a BlockTipClickListener that writes changes
 * back. The list order is the contract shared with that listener: index 0 is block-tip, then
 * unknown numbers, non-contacts and all numbers.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import androidx.fragment.app.Fragment;

public final class CallAssistantBlockFragment extends Fragment {
    /**
     * Assigned in onCreateView; BlockTipClickListener reads it to refresh a single row, so it must
     * not be read before the view is created.
     */
    public FlexibleAdapter<BlockModeItem> adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public DialogBaseActivity activity;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a DialogBaseActivity, so this
        // fragment can only be attached to such an activity.
        this.activity = (DialogBaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.call_assistant_fragment_block_mode, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) findViewById;
        DialogBaseActivity dialogBaseActivity = this.activity;
        // Relies on onAttach having run first; reaching this point with no activity throws.
        if (dialogBaseActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(dialogBaseActivity));
            // The four items are added in the order that the switch below and
            // BlockTipClickListener both assume.
            ArrayList arrayList = new ArrayList();
            String string = getString(R.string.call_assistant_strategy_block_tip_title);
            Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string2 = getString(R.string.call_assistant_strategy_block_tip_subtitle);
            Intrinsics.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new BlockModeItem(string, string2));
            String string3 = getString(R.string.call_assistant_strategy_block_unknown_title);
            Intrinsics.checkNotNullExpressionValue(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string4 = getString(R.string.call_assistant_strategy_unknown_number_subtitle);
            Intrinsics.checkNotNullExpressionValue(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new BlockModeItem(string3, string4));
            String string5 = getString(R.string.call_assistant_strategy_not_contact_title);
            Intrinsics.checkNotNullExpressionValue(string5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string6 = getString(R.string.call_assistant_strategy_non_contact_subtitle);
            Intrinsics.checkNotNullExpressionValue(string6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new BlockModeItem(string5, string6));
            String string7 = getString(R.string.call_assistant_strategy_all_number_title);
            Intrinsics.checkNotNullExpressionValue(string7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string8 = getString(R.string.call_assistant_strategy_all_number_subtitle);
            Intrinsics.checkNotNullExpressionValue(string8, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new BlockModeItem(string7, string8));
            // Restore each option's checked state from the stored settings
            int i = 0;
            // Walks the indices 0 through size inclusive; with four items size is 3, so each case
            // runs once, and an empty list would give -1 and skip the loop.
            int size = arrayList.size() - 1;
            if (size >= 0) {
                while (true) {
                    switch (i) {
                        // Defaults differ when nothing is stored: block-tip is on, while
                        // non-contact and all-number are off. The unknown-number state comes from
                        // CallAssistantManager rather than a direct store read.
                        case 0:
                            ((BlockModeItem) arrayList.get(i)).checked = MmkvStore.Companion.create(CallAssistantManager.prefsName).getBoolean(CallAssistantManager.keyBlockTip, true);
                            break;
                        case 1:
                            ((BlockModeItem) arrayList.get(i)).checked = CallAssistantManager.INSTANCE.isBlockUnknownEnabled();
                            break;
                        case 2:
                            ((BlockModeItem) arrayList.get(i)).checked = MmkvStore.Companion.create(CallAssistantManager.prefsName).getBoolean(CallAssistantManager.keyBlockNonContact, false);
                            break;
                        case 3:
                            BlockModeItem blockModeItem = (BlockModeItem) arrayList.get(i);
                            blockModeItem.checked = MmkvStore.Companion.create(CallAssistantManager.prefsName).getBoolean(CallAssistantManager.keyBlockAll, false);
                            break;
                        default:
                            break;
                    }
                    if (i == size) {
                        break;
                    }
                    i++;
                }
            }
            // The field is assigned inside the setAdapter argument, so the check that follows sees
            // the new adapter.
            recyclerView.setAdapter(this.adapter = new FlexibleAdapter<>(arrayList, null));
            FlexibleAdapter<BlockModeItem> itemAdapter = this.adapter;
            if (itemAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The listener gets the same list instance the adapter shows, so the flags it flips
            // are what the next bind displays.
            itemAdapter.addListener(new BlockTipClickListener(arrayList, this));
            return inflate;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view hierarchy, so they are dropped here while the
        // fragment itself lives on.
        this.viewCache.clear();
    }
}
