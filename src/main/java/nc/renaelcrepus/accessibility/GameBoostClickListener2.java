package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.gameboost.GameBoostActivity;

/** Home hot-tool item: a tap on the whole item opens the game box. */
public final class GameBoostClickListener2 implements View.OnClickListener {
    public final HotToolDelegate owner;

    public GameBoostClickListener2(HotToolDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.owner.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, GameBoostActivity.class).addFlags(603979776));
    }
}
