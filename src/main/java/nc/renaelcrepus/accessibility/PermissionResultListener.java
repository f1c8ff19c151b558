/*
 * Reacts to each AdManager event during a permission flow. It logs the event's lowercased name
 * through Analytics, then either hands the shared iterator to
 * PermissionAcquireActivity.requestNextPermission or, once the iterator has nothing left, brings
 * the activity to the front. hasNext is checked here but next is never called here, so how the
 * iterator's position moves is up to requestNextPermission.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import com.oh.app.common.PermissionAcquireActivity;

import java.util.Iterator;
import java.util.Locale;

public final class PermissionResultListener implements AdManager.Callback {
   public final Iterator<AdManager.EventType> pending;
   public final PermissionAcquireActivity activity;

   public PermissionResultListener(Iterator<? extends AdManager.EventType> pending, PermissionAcquireActivity activity) {
      // The unchecked cast only widens the wildcard type; the same iterator object is kept.
      this.pending = (Iterator<AdManager.EventType>) pending;
      this.activity = activity;
   }

   @Override
   public void onEvent(AdManager.EventType event) {
      Intrinsics.checkNotNullParameter(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
      String name = event.name();
      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
      String lowerName = name.toLowerCase(locale);
      Intrinsics.checkNotNullExpressionValue(lowerName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Analytics.logDebug(Intrinsics.stringPlus(lowerName, StringDecoder.decode(new byte[]{}, new byte[]{})));
      if (this.pending.hasNext()) {
         PermissionAcquireActivity.requestNextPermission(this.activity, this.pending);
      } else {
         PermissionAcquireActivity.bringToFront(this.activity);
      }

   }
}
