/*
 * Shrinks and fades each pager page as it moves away from the center.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import androidx.viewpager.widget.ViewPager.PageTransformer;

public final class ZoomOutPageTransformer implements PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The factor is 1 at position 0 and 0 at ±1. For position 0.5 it gives factor 0.5, scale
        // 0.935 and alpha 0.575. Nothing limits |position| to 1, so pages further out get a
        // negative factor.
        float factor = 1.0F - Math.abs(position);
        float scale = 0.87F + 0.13F * factor;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(0.15F + 0.85F * factor);
    }
}
