package nc.renaelcrepus.accessibility;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Run when a date header of the download cleaner checks or unchecks its files: redraws every tab's list and the delete button. */
public final class ItemCallback extends Lambda<Unit> implements Function0<Unit> {
    public final DownloadCleanerActivity activity;

    public ItemCallback(DownloadCleanerActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        DownloadCleanerActivity activity = this.activity;
        RecyclerView[] lists = {activity.allFilesView, activity.typeOneView, activity.typeTwoView, activity.typeFourView, activity.typeFiveSixView};
        for (RecyclerView list : lists) {
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
        DownloadCleanerActivity.updateDeleteButton(activity);
        return Unit.INSTANCE;
    }
}
