package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.appmanager.AppManagerActivity;

public final class OpenAppManagerListener implements View.OnClickListener {

    public final HotToolDelegate host;

    public OpenAppManagerListener(HotToolDelegate delegate) {
        this.host = delegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 603979776 is FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP, so an existing
        // AppManagerActivity is brought forward and reused instead of being stacked again.
        Intent intent = new Intent(activity, AppManagerActivity.class).addFlags(603979776);
        Preconditions.checkNotNullExpressionValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
    }
}
