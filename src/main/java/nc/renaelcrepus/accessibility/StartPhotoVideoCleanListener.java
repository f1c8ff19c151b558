/*
 * Click handler that opens the photo and video clean screen from the owning delegate's activity,
 * reusing an existing instance through CLEAR_TOP and SINGLE_TOP.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

public final class StartPhotoVideoCleanListener implements View.OnClickListener {
    public final HotToolDelegate owner;

    public StartPhotoVideoCleanListener(HotToolDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        // Read at click time, not at construction, so the click uses whatever activity the owner
        // holds at that moment.
        Activity context = this.owner.activity;
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, PhotoVideoCleanHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
