/*
 * Opens the game boost screen on click, using the activity held by the host delegate passed to the
 * constructor.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.gameboost.GameBoostActivity;

public final class GameBoostClickListener implements View.OnClickListener {
    public final HotToolDelegate host;

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        Preconditions.requireNonNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 603979776 is 0x24000000, the single-top and clear-top Intent flags, so an existing game
        // boost screen on the task is reused.
        activity.startActivity(new Intent(activity, GameBoostActivity.class).addFlags(603979776));
    }

    public GameBoostClickListener(HotToolDelegate yd) {
        this.host = yd;
    }
}
