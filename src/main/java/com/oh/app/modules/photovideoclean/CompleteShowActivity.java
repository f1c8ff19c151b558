/*
 * Shows the pending photos from CompleteShowManager one at a time in a full-width ViewPager, above
 * a DiscreteScrollView strip of thumbnails, and lets the user delete the photo on screen. Both
 * adapters read CompleteShowManager.pendingItems and getPendingCount. The two views stay in step
 * through the shared CompleteShowManager.currentIndex: a page change or a strip change calls
 * updateTitle, which writes the index, and then the other view is moved to it. Tapping a thumbnail
 * moves both views directly. The bottom button opens a confirmation dialog, and its confirm view
 * deletes the current item on TaskExecutor.executor, reporting to a PhotoCleanCompleteCallback.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.oh.app.R;
import com.oh.app.view.SafeViewPager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import kotlin.jvm.functions.Function1;
import androidx.viewpager.widget.PagerAdapter;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.CompleteShowManager;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.FileInfo;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.JunkDeleter;
import nc.renaelcrepus.accessibility.PhotoCleanCompleteCallback;
import nc.renaelcrepus.accessibility.PhotoImageView;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UiUtils;
import kotlin.Unit;

public final class CompleteShowActivity extends DialogBaseActivity {
    /**
     * Thumbnail strip adapter, assigned in onCreate before it is set on the DiscreteScrollView.
     */
    public NavigationAdapter navigationAdapter;
    /**
     * Full-size pager adapter, assigned in onCreate before it is set on the ViewPager.
     */
    public PhotoPagerAdapter photoPagerAdapter;
    /**
     * Views found by id, filled lazily by findCachedView so repeated lookups during scrolling skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_complete_show);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        Dimens create = Dimens.Companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        // Pads the root view's top by Dimens.statusBarHeight so content starts below the
        // transparent status bar set above.
        Dimens.Companion companion2 = Dimens.Companion;
        ((ConstraintLayout) findCachedView(R.id.root_view)).setPadding(0, Dimens.statusBarHeight, 0, 0);
        PhotoPagerAdapter photoPagerAdapter2 = new PhotoPagerAdapter();
        this.photoPagerAdapter = photoPagerAdapter2;
        SafeViewPager safeViewPager = (SafeViewPager) findCachedView(R.id.viewPager);
        if (photoPagerAdapter2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The pager then opens at CompleteShowManager.currentIndex and keeps three pages on each
        // side of the current one alive.
        safeViewPager.setAdapter(photoPagerAdapter2);
        ((SafeViewPager) findCachedView(R.id.viewPager)).setOffscreenPageLimit(3);
        ((SafeViewPager) findCachedView(R.id.viewPager)).setCurrentItem(CompleteShowManager.currentIndex);
        ((SafeViewPager) findCachedView(R.id.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // updateTitle stores i as currentIndex, so the strip is then scrolled to the page
                // just selected.
                CompleteShowActivity.onPageChanged(CompleteShowActivity.this, i);
                RecyclerView.LayoutManager layoutManager = ((DiscreteScrollView) CompleteShowActivity.this.findCachedView(R.id.discreteScrollView))
                        .getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(CompleteShowManager.currentIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}

            @Override
            public void onPageScrolled(int i, float f, int i1) {}
        });
        // Tapping a thumbnail moves both the strip and the pager to that position
        final class NavigationItemClick extends Lambda<Unit> implements Function1<Integer, Unit> {
            @Override
            public Unit invoke(Integer position) {
                int intValue = position.intValue();
                // Both views are null-checked because findCachedView returns null for an id it
                // cannot find.
                RecyclerView scrollView = (DiscreteScrollView) CompleteShowActivity.this.findCachedView(R.id.discreteScrollView);
                if (scrollView != null) {
                    RecyclerView.LayoutManager layoutManager = scrollView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(intValue);
                    }
                }
                ViewPager pager = (SafeViewPager) CompleteShowActivity.this.findCachedView(R.id.viewPager);
                if (pager != null) {
                    pager.setCurrentItem(intValue);
                }
                return Unit.INSTANCE;
            }

            public NavigationItemClick() {
                // Arity 1 for the Kotlin Lambda base, matching the single Integer argument of
                // Function1.
                super(1);
            }
        }
        // The strip moves between items in 150 ms once the adapter below is attached.
        this.navigationAdapter = new NavigationAdapter(new NavigationItemClick());
        ((DiscreteScrollView) findCachedView(R.id.discreteScrollView)).setItemTransitionTimeMillis(150);
        ((DiscreteScrollView) findCachedView(R.id.discreteScrollView)).setSlideOnFling(true);
        DiscreteScrollView discreteScrollView = (DiscreteScrollView) findCachedView(R.id.discreteScrollView);
        NavigationAdapter navigationAdapter2 = this.navigationAdapter;
        if (navigationAdapter2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        discreteScrollView.setAdapter(navigationAdapter2);
        RecyclerView.LayoutManager layoutManager = ((DiscreteScrollView) findCachedView(R.id.discreteScrollView)).getLayoutManager();
        if (layoutManager != null) {
            // Starts the strip at the same index as the pager.
            layoutManager.scrollToPosition(CompleteShowManager.currentIndex);
        }
        DiscreteScrollView discreteScrollView2 = (DiscreteScrollView) findCachedView(R.id.discreteScrollView);
        DiscreteScrollView.OnItemChangedListener onItemChangedListener = (viewHolder, position) -> onScrollItemChanged(this, viewHolder, position);
        // The listener is added straight to the view's onItemChangedListeners list, so each strip
        // change goes through onScrollItemChanged.
        discreteScrollView2.onItemChangedListeners.add(onItemChangedListener);
        ((TextView) findCachedView(R.id.bottomButton)).setOnClickListener(view -> showDeleteDialog(this, view));
    }

    /**
     * Builds the delete confirmation from a layout inflated without a parent: one view only
     * dismisses the dialog, and the other runs onConfirmDeleteClick. The dialog is cancelable and
     * is shown through showDialog.
     */
    public static final void showDeleteDialog(CompleteShowActivity completeShowActivity, View view) {
        Preconditions.checkNotNullParameter(completeShowActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View inflate = LayoutInflater.from(completeShowActivity).inflate(R.layout.dialog_delete_photos, (ViewGroup) null);
        inflate.findViewById(com.pandroidh.rscts.boost.zoo.R.id.fm).setOnClickListener(clicked -> onCancelClick(completeShowActivity, clicked));
        inflate.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn).setOnClickListener(clicked -> onConfirmDeleteClick(completeShowActivity, clicked));
        AlertDialog.Builder builder = new AlertDialog.Builder(completeShowActivity, R.style.custom_dialog);
        // Custom content view without extra spacing, cancelable
        builder.setView(inflate);
        builder.setCancelable(true);
        Dialog create = builder.create();
        Preconditions.checkNotNullExpressionValue(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
        completeShowActivity.showDialog(create);
        Window window = create.getWindow();
        if (window != null) {
            // The window is sized after the dialog is shown: the screen width less 48 dp, by 216
            // dp high.
            window.setLayout(UiUtils.getScreenWidth() - CollectionUtils.dpToPx(48), CollectionUtils.dpToPx(216));
        }
    }

    /**
     * Handles a strip change: updateTitle stores i as currentIndex, so the pager is then moved to
     * the same item.
     */
    public static final void onScrollItemChanged(CompleteShowActivity completeShowActivity, RecyclerView.ViewHolder viewHolder, int i) {
        Preconditions.checkNotNullParameter(completeShowActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        completeShowActivity.updateTitle(i);
        ((SafeViewPager) completeShowActivity.findCachedView(R.id.viewPager)).setCurrentItem(CompleteShowManager.currentIndex);
    }

    /**
     * Dismisses the dialog, then deletes only the item at currentIndex at the moment of the click,
     * wrapped in a one-element list. The deletion is handed to TaskExecutor.executor instead of
     * running inline, and it reports to a PhotoCleanCompleteCallback bound to this activity.
     */
    public static final void onConfirmDeleteClick(CompleteShowActivity completeShowActivity, View view) {
        Preconditions.checkNotNullParameter(completeShowActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        completeShowActivity.dismissDialog();
        FileInfo[] fileInfoArr = new FileInfo[1];
        fileInfoArr[0] = CompleteShowManager.getCurrentItem();
        ArrayList usedListAsArrayList = CollectionUtils.toArrayList(fileInfoArr);
        JunkDeleter.DeleteCallback listener = new PhotoCleanCompleteCallback(completeShowActivity);
        Preconditions.checkNotNullParameter(usedListAsArrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.executor.execute(() -> JunkDeleter.deleteItems(usedListAsArrayList, listener));
    }

    /**
     * Writes i to the shared currentIndex before reading it back, so the title and size text
     * follow the new item. The title is one-based: index 2 with 7 pending items shows 3/7.
     */
    public final void updateTitle(int i) {
        CompleteShowManager.currentIndex = i;
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        toolbar.setTitle(String.valueOf(CompleteShowManager.currentIndex + 1) + "/" + CompleteShowManager.getPendingCount());
        ((TextView) findCachedView(R.id.photoSizeTitleView)).setText(SizeFormatter.INSTANCE.format(CompleteShowManager.getCurrentItem().size, true));
    }

    /**
     * Closes the dialog without deleting anything.
     */
    public static final void onCancelClick(CompleteShowActivity completeShowActivity, View view) {
        Preconditions.checkNotNullParameter(completeShowActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        completeShowActivity.dismissDialog();
    }

    /**
     * Path from the pager's page selection into updateTitle.
     */
    public static final void onPageChanged(CompleteShowActivity completeShowActivity, int i) {
        completeShowActivity.updateTitle(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns the view for an id and keeps hits in viewCache. A miss returns null and is not
     * stored, so it is searched again next time.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }

    /**
     * Pager adapter whose page count and page content come straight from CompleteShowManager on
     * each call.
     */
    public final class PhotoPagerAdapter extends PagerAdapter {
        public PhotoPagerAdapter() {
            Preconditions.checkNotNullParameter(CompleteShowActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public int getCount() {
            return CompleteShowManager.getPendingCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each page object is the page view itself, as returned by instantiateItem, so
            // identity is all that needs checking.
            return Preconditions.areEqual((Object) view, obj);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Removes the page view that instantiateItem added.
            viewGroup.removeView((View) obj);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
            FrameLayout frameLayout;
            // Positions outside 0 to count minus 1, and items with an empty path, get an empty
            // FrameLayout, so the pager always receives a view.
            if (i >= 0) {
                if (i < CompleteShowManager.getPendingCount()) {
                    // pendingItems is copied into a new ArrayList on every call so it can be
                    // indexed by position.
                    String path = ((FileInfo) new ArrayList<>(CompleteShowManager.pendingItems).get(i)).path;
                    if (TextUtils.isEmpty(path)) {
                        frameLayout = new FrameLayout(viewGroup.getContext());
                        viewGroup.addView(frameLayout);
                        return frameLayout;
                    }
                    PhotoImageView photoImageView = new PhotoImageView(viewGroup.getContext());
                    // Loads the image as a center-cropped square the width of the screen, for
                    // example 1080 by 1080 on a 1080 px wide screen.
                    int size = UiUtils.getScreenWidth() / 1;
                    ((RequestBuilder) ((RequestBuilder) Glide.with(viewGroup.getContext()).load(path).override(size, size)).apply(RequestOptions.centerCropTransform())).into(photoImageView);
                    viewGroup.addView(photoImageView);
                    return photoImageView;
                }
            }
            // Placeholder page for positions without an image
            frameLayout = new FrameLayout(viewGroup.getContext());
            viewGroup.addView(frameLayout);
            return frameLayout;
        }

        @Override
        public int getItemPosition(Object object) {
            Preconditions.checkNotNullParameter(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Returns PagerAdapter.POSITION_NONE for every page, so a data change makes the
            // ViewPager destroy and rebuild all pages rather than reuse stale ones.
            return -2;
        }
    }

    /**
     * Thumbnail strip adapter over the same pending items; a tap reports its position to
     * itemClickListener.
     */
    public final class NavigationAdapter extends RecyclerView.Adapter {
        public final Function1<Integer, Unit> itemClickListener;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            NavigationViewHolder holder = (NavigationViewHolder) viewHolder;
            Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Thumbnails are center-cropped squares a quarter of the screen width, for example 270
            // px on a 1080 px screen. They load through Glide with the application context rather
            // than this activity.
            int size = UiUtils.getScreenWidth() / 4;
            RequestManager requestManager = Glide.with(BaseJunkApplication.context);
            ((RequestBuilder) ((RequestBuilder) requestManager.load(((FileInfo) new ArrayList<>(CompleteShowManager.pendingItems).get(i)).path).override(size, size)).apply(RequestOptions.centerCropTransform())).into(holder.imageView);
            // The click reports the position i captured at bind time.
            holder.imageView.setOnClickListener(view -> onItemClick(this, i, view));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Preconditions.checkNotNullParameter(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Inflated with the parent for its layout params but not attached, as RecyclerView
            // requires for a new holder.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_complete_show_navigation, viewGroup, false);
            Preconditions.checkNotNullExpressionValue(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new NavigationViewHolder(inflate);
        }

        public NavigationAdapter(Function1<? super Integer, Unit> callback2) {
            Preconditions.checkNotNullParameter(CompleteShowActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(callback2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.itemClickListener = (Function1<Integer, Unit>) callback2;
        }

        /**
         * Forwards a tap to the callback given at construction.
         */
        public static final void onItemClick(NavigationAdapter navigationAdapter, int i, View view) {
            Preconditions.checkNotNullParameter(navigationAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            navigationAdapter.itemClickListener.invoke(Integer.valueOf(i));
        }

        @Override
        public int getItemCount() {
            return CompleteShowManager.getPendingCount();
        }

        public final class NavigationViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public NavigationViewHolder(View view) {
                super(view);
                Preconditions.checkNotNullParameter(NavigationAdapter.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Looks up the thumbnail ImageView once per holder, so binding does not search the
                // view tree again.
                ImageView navigationImageView = (ImageView) view.findViewById(R.id.navigationImageView);
                Preconditions.checkNotNullExpressionValue(navigationImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.imageView = navigationImageView;
            }
        }
    }
}
