/*
 * A ViewPager adapter over a fixed list of ready-made views, with one page per list entry.
 * instantiateItem adds the view at a position to the container and returns that same view as the
 * page key. isViewFromObject matches pages by identity, and destroyItem removes the view at the
 * position again.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import androidx.viewpager.widget.PagerAdapter;

public final class ViewListPagerAdapter extends PagerAdapter {
    public final List<View> views;

    public ViewListPagerAdapter(List<? extends View> views) {
        super();
        Preconditions.checkNotNullParameter(views, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Keeps the caller's list itself, so later changes to that list change the pages and
        // getCount.
        this.views = (List<View>) views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Preconditions.checkNotNullParameter(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Removes by position from the list, not by the passed object; the two are the same view
        // because instantiateItem returns the listed view.
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Preconditions.checkNotNullParameter(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An Android view can have only one parent, so each listed view must be detached before it
        // is added here, or addView throws.
        container.addView(views.get(position));
        return views.get(position);
    }
}
