package nc.renaelcrepus.accessibility;

// ============================================================================
// 抽象计时项基类
// ============================================================================
public abstract class AbstractTimedItem<D extends BaseFileInfo, T extends BaseViewHolder2> extends BaseItem<T> {

    public boolean enabled;
    public long startTime;

    public AbstractTimedItem(D fileInfo) {
        Preconditions.checkNotNull(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.startTime = fileInfo.getStartTime();
        fileInfo.markAccessed();
        fileInfo.refresh();
    }
}
