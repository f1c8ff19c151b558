package nc.renaelcrepus.accessibility;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

// ============================================================================
// 抽象计时项基类
// ============================================================================
public abstract class AbstractTimedItem<D extends BaseFileInfo, T extends FlexibleViewHolder> extends AbstractFlexibleItem<T> {

    public boolean enabled;
    public long startTime;
    public long size;

    public AbstractTimedItem(D fileInfo) {
        Preconditions.checkNotNull(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.startTime = fileInfo.getDateModified();
        this.size = fileInfo.getSize();
    }
}
