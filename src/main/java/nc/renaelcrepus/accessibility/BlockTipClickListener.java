/*
 * Handles taps on the call assistant's four block-mode rows. A tap flips the tapped item's checked
 * flag and redraws only that row through the fragment's adapter. It then saves the new value under
 * the store key for the row's position. Positions 0 to 3 map to the block-tip, unknown-number,
 * non-contact and all-number keys, so the fragment must build its list in that order.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class BlockTipClickListener implements FlexibleAdapter.OnItemClickListener {
    public final CallAssistantBlockFragment fragment;
    public final ArrayList<BlockModeItem> list;

    public BlockTipClickListener(ArrayList<BlockModeItem> arrayList, CallAssistantBlockFragment callAssistantBlockFragment) {
        this.list = arrayList;
        this.fragment = callAssistantBlockFragment;
    }

    @Override
    public boolean onItemClick(View view, int i) {
        // The flag is negated before it is written back, so the stored value is the new state; a
        // checked row at position 2 writes false for the non-contact key.
        boolean checked = !this.list.get(i).checked;
        this.list.get(i).checked = checked;
        RecyclerView.Adapter eVar = this.fragment.adapter;
        // The fragment assigns its adapter in onCreateView before adding this listener, so the
        // adapter is set by the time a click arrives.
        if (eVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        eVar.notifyItemRangeChanged(i, 1, null);
        switch (i) {
            case 0:
                MmkvStore.Companion.create(CallAssistantManager.prefsName).putBoolean(CallAssistantManager.keyBlockTip, checked);
                break;
            case 1:
                MmkvStore.Companion.create(CallAssistantManager.prefsName).putBoolean(CallAssistantManager.keyBlockUnknown, checked);
                break;
            case 2:
                MmkvStore.Companion.create(CallAssistantManager.prefsName).putBoolean(CallAssistantManager.keyBlockNonContact, checked);
                break;
            case 3:
                MmkvStore.Companion.create(CallAssistantManager.prefsName).putBoolean(CallAssistantManager.keyBlockAll, checked);
                break;
        }
        // Returns true for every position, marking the click as handled.
        return true;
    }
}
