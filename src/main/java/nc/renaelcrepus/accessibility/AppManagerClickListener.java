package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.appmanager.AppManagerActivity;

// ============================================================================
// 应用管理器点击监听器
// ============================================================================
public final class AppManagerClickListener implements View.OnClickListener {

    public final HotToolDelegate host;

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, AppManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.checkNotNullValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
    }

    public AppManagerClickListener(HotToolDelegate delegate) {
        this.host = delegate;
    }
}
