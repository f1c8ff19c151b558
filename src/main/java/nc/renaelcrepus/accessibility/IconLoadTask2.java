/*
 * Loads application icons for a slice of a package-name list on whatever thread runs this
 * Callable, and returns a HashMap from package name to Drawable. The slice runs from startIndex to
 * endIndex inclusive. On API 26 or later an adaptive icon is first drawn into an ARGB_8888 bitmap,
 * so the map holds a BitmapDrawable in its place.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class IconLoadTask2 implements Callable {
   public final PackageManager packageManager;
   public final List<String> packageNames;
   public final int startIndex;
   public final int endIndex;

   @Override
   public Object call() {
      HashMap map = new HashMap<>();
      int index = this.startIndex;
      int lastIndex = this.endIndex;
      // With startIndex 2 and endIndex 4 the loop loads indices 2, 3 and 4. If startIndex is
      // greater than endIndex, nothing is loaded and an empty map is returned.
      if (index <= lastIndex) {
         while (true) {
            int nextIndex = index + 1;
            try {
               String pn = this.packageNames.get(index);
               Drawable icon = this.packageManager.getApplicationIcon(pn);
               if (Build.VERSION.SDK_INT >= 26 && icon != null && icon instanceof AdaptiveIconDrawable) {
                  icon = new BitmapDrawable(null, BitmapUtils.toBitmap(icon, Bitmap.Config.ARGB_8888));
               }

               Intrinsics.checkNotNullExpressionValue(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
               map.put(pn, icon);
            } catch (Throwable e) {
               e.printStackTrace();
            }
            // the range is inclusive of endIndex
            if (index == lastIndex) {
               return map;
            }
            index = nextIndex;
         }
      }

      return map;
   }

   public IconLoadTask2(PackageManager packageManager, List<String> packageNames, int startIndex, int endIndex) {
      Intrinsics.checkNotNullParameter(packageManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(packageNames, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.packageManager = packageManager;
      this.packageNames = packageNames;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
   }
}
