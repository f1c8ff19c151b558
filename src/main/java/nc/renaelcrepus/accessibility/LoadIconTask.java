/*
 * Loads a thumbnail for a SpecialCleanHomeItem. It first treats the path of the item's first junk
 * entry as a package name and loads that app's icon. If no icon results, it picks a bundled
 * drawable chosen by that path. Any thumbnail it ends up with is posted through the item's main
 * handler to be shown in the given holder.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadIconTask extends Lambda<Unit> implements Function0<Unit> {
    public final SpecialCleanHomeItem owner;
    public final SpecialCleanHomeItem.ItemHolder holder;



    @Override
    public Unit invoke() {
        SpecialCleanHomeItem item = owner;
        SpecialCleanHomeItem.ItemHolder itemHolder = holder;
        // Nothing is loaded for a released item or one with no entries. Indexing items.get(0)
        // further down relies on this check.
        if (item.released || item.items.isEmpty()) {
            return Unit.INSTANCE;
        }
        try {
            AppJunkInfo appJunkInfo = item.items.get(0);
            PackageManager packageManager = item.context.getPackageManager();
            item.thumbnail = packageManager.getApplicationInfo(appJunkInfo.path, 128).loadIcon(packageManager);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (item.thumbnail == null) {
            String path = item.items.get(0).path;
            // fall back to a bundled icon for known video apps
            item.thumbnail = ContextCompat.getDrawable(item.context, path.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? R.drawable.special_clean_icon_douyin_huoshan : path.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? R.drawable.special_clean_icon_douyin : path.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? R.drawable.special_clean_icon_kuaishou : R.drawable.svg_special_clean_video);
        }
        // getDrawable can return null, in which case nothing is posted.
        if (item.thumbnail != null) {
            item.mainHandler.post(() -> SpecialCleanHomeItem.showThumbnail(item, itemHolder));
        }
        return Unit.INSTANCE;

    }

    public LoadIconTask(SpecialCleanHomeItem owner, SpecialCleanHomeItem.ItemHolder holder) {
        super(0);
        this.owner = owner;
        this.holder = holder;
    }

}
