/*
 * Zero-argument Kotlin function that stops the space-clean screen's scan display. invoke clears
 * the loading or scanning flag on each of the activity's six section items: video and image first,
 * then audio, document, app and infrequentUsedItem. It then resets the adapter's data set to the
 * activity's item list, so the rows redraw with the flags cleared.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class SpaceCleanStopAction extends Lambda<Unit> implements Function0<Unit> {
   public final SpaceCleanActivity activity;

   public SpaceCleanStopAction(SpaceCleanActivity activity) {
      // Arity 0 matches Function0. The activity is captured, so the action reads the activity's
      // fields when invoked, not at construction.
      super(0);
      this.activity = activity;
   }

   @Override
   public Unit invoke() {
      SpaceCleanActivity activity = this.activity;
      ScanController mediaItem = activity.videoItem;
      if (mediaItem == null) {
         // A missing field is reported, and then throw null raises NullPointerException. By then
         // the sections checked earlier have already had their flags cleared, and the adapter is
         // not refreshed.
         Preconditions.reportMissing(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      } else {
         mediaItem.loading = false;
         mediaItem = activity.imageItem;
         if (mediaItem == null) {
            Preconditions.reportMissing(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         } else {
            mediaItem.loading = false;
            SpaceCleanItemAdapter listItem = activity.audioItem;
            if (listItem == null) {
               Preconditions.reportMissing(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            } else {
               listItem.scanning = false;
               listItem = activity.documentItem;
               if (listItem == null) {
                  Preconditions.reportMissing(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               } else {
                  listItem.scanning = false;
                  SpaceAppItem appItem = activity.appCleanItem;
                  if (appItem == null) {
                     Preconditions.reportMissing(StringDecoder.decode(new byte[]{}, new byte[]{}));
                     throw null;
                  } else {
                     appItem.scanning = false;
                     listItem = activity.infrequentUsedItem;
                     if (listItem == null) {
                        Preconditions.reportMissing(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     } else {
                        listItem.scanning = false;
                        FlexibleAdapter adapter = activity.recyclerAdapter;
                        if (adapter == null) {
                           Preconditions.reportMissing(StringDecoder.decode(new byte[]{}, new byte[]{}));
                           throw null;
                        } else {
                           // false is updateDataSet's animate argument, so the list is replaced
                           // without item animations.
                           adapter.updateDataSet(activity.items, false);
                        }
                     }
                  }
               }
            }
         }
      }
      return Unit.INSTANCE;
   }
}
