package nc.renaelcrepus.accessibility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class HotToolTitleItem extends BaseItem {

    @Override
    public int getLayoutId() {
        return R.layout.item_main_hot_tool_title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder _holder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) _holder;
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    public static final class ViewHolder extends BaseViewHolder2 {

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, true);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
