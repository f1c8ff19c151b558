/*
 * Click handler that opens the photo and video cleaning home screen from the activity held by its
 * owner delegate, adding fixed intent flags.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

public final class PhotoVideoClickListener implements View.OnClickListener {
  public final HotToolDelegate owner;
  
  public PhotoVideoClickListener(HotToolDelegate owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view) {
    // The activity is read at click time, so it must still be set on the owner when the click
    // arrives.
    Activity activity = this.owner.activity;
    Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    activity.startActivity(new Intent(activity, PhotoVideoCleanHomeActivity.class).addFlags(603979776));
  }
}
