package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class SpaceCleanClickListener2 implements View.OnClickListener {

    /**
     * The owner.
     */
    public final HotToolDelegate owner;

    /**
     * Instantiates a new space clean click listener2.
     *
     * @param owner the owner
     */
    public SpaceCleanClickListener2(final HotToolDelegate owner) {
        this.owner = owner;
    }

    /**
     * Opens the space clean screen.
     *
     * @param it the clicked view
     */
    @Override
    public final void onClick(View it) {
        Activity context = this.owner.activity;
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, SpaceCleanActivity.class).addFlags(603979776);
        Preconditions.checkNotNullExpressionValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(intent);
    }
}
