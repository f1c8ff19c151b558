/*
 * A card that shows only when a stored package list holds a certain entry, it has not been
 * performed today, and a stored value is nonzero. Performing it opens WXCleanContentActivity and
 * records the time. Both methods share the timestamp under Constants4.TAG, so performing the card
 * hides it until the next calendar day.
 */
package nc.renaelcrepus.accessibility;

import android.content.Intent;

import com.oh.app.modules.specialclean.content.WXCleanContentActivity;

import java.util.Calendar;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class WeChatCleanCard extends NamedAction {

    public final String extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public WeChatCleanCard(String name) {
        super(name);
        Preconditions.checkParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean shouldShow() {
        if (!PrefsHolder.INSTANCE.getPackageNames().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The default of 0 falls in 1970, so a card never performed passes the same-day check
        // below.
        long lastShownTime = Constants4.CONFIG.getLong(Constants4.TAG, 0);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis);
        Calendar lastShown = Calendar.getInstance();
        // Fields 1, 2 and 5 below are Calendar.YEAR, MONTH and DAY_OF_MONTH in the default time
        // zone. For example, last shown at 23:50 and checked at 00:10 the next day passes the
        // check.
        lastShown.setTimeInMillis(lastShownTime);
        // Show at most once per day
        if (now.get(1) == lastShown.get(1) && now.get(2) == lastShown.get(2) && now.get(5) == lastShown.get(5)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        } else if (MmkvStore.Companion.create(CleanConfig.stringConst1).getLong(CleanConfig.stringConst2, 0L) != 0L) {
            return true;
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
    }

    @Override
    public void perform(DialogBaseActivity dialogBaseActivity) {
        Preconditions.checkParameter(dialogBaseActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(dialogBaseActivity, WXCleanContentActivity.class).addFlags(603979776).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.name);
        dialogBaseActivity.startActivity(intent);
        long currentTimeMillis = System.currentTimeMillis();
        // Stored after the activity starts, and shouldShow reads it, so the card stays hidden for
        // the rest of that calendar day.
        Constants4.CONFIG.putLong(Constants4.TAG, currentTimeMillis);
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSummary() {
        return StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
    }
}
