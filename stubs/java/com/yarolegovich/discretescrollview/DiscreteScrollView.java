// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (the discrete-scrollview
// library is not served here). Written from its callers: a horizontal RecyclerView that shows one
// item in the centre, snaps to it, scales the others through an item transformer and tells
// listeners which item is current.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView that centres one item at a time and snaps to it. */
public class DiscreteScrollView extends RecyclerView {

    /** Told the view holder and adapter position of the item that became current. */
    public interface OnItemChangedListener {
        void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    /** Listeners told when the centred item changes. */
    public final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ViewPager.PageTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;
    private boolean slideOnFling;
    private int currentPosition = NO_POSITION;
    private int scrolledTo = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new CenterLayoutManager(context));
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    notifyCurrentItem();
                }
            }
        });
    }

    /** Time, in milliseconds, that moving to a neighbouring item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    /** With true a fling may pass several items; with false it moves at most one. */
    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    /** Transforms each item by its distance from the centre: 0 centred, -1 and 1 one item away. */
    public void setItemTransformer(ViewPager.PageTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformation();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling) {
            return super.fling(velocityX, velocityY);
        }
        int current = currentPosition == NO_POSITION ? 0 : currentPosition;
        int target = velocityX > 0 ? current + 1 : velocityX < 0 ? current - 1 : current;
        Adapter<?> adapter = getAdapter();
        if (adapter == null || target < 0 || target >= adapter.getItemCount()) {
            return false;
        }
        smoothScrollToPosition(target);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = getChildAt(0);
        if (child != null) {
            // Pads both sides so that the first and the last item can stand in the centre.
            int side = Math.max(0, (getWidth() - child.getWidth()) / 2);
            if (getPaddingLeft() != side || getPaddingRight() != side) {
                // The item scrolled to (else the first one shown) goes to the centre.
                int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                getLayoutManager().scrollToPosition(scrolledTo != NO_POSITION ? scrolledTo : Math.max(first, 0));
                post(this::requestLayout);
                return;
            }
        }
        applyItemTransformation();
        if (currentPosition == NO_POSITION) {
            notifyCurrentItem();
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            float offset = (child.getLeft() + child.getWidth() / 2f - centre) / width;
            itemTransformer.transformPage(child, Math.max(-1f, Math.min(1f, offset)));
        }
    }

    private void notifyCurrentItem() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View centred = snapHelper.findSnapView(layoutManager);
        if (centred == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(centred);
        int position = holder.getAdapterPosition();
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    /** Horizontal layout whose smooth scrolls take the item transition time. */
    private final class CenterLayoutManager extends LinearLayoutManager {
        CenterLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        /** Makes the item the current one: it stands in the centre (the padding's start). */
        @Override
        public void scrollToPosition(int position) {
            scrolledTo = position;
            scrollToPositionWithOffset(position, 0);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateDxToMakeVisible(View view, int snapPreference) {
                    LayoutManager manager = getLayoutManager();
                    if (manager == null) {
                        return 0;
                    }
                    int centre = (manager.getPaddingLeft() + manager.getWidth() - manager.getPaddingRight()) / 2;
                    int viewCentre = (manager.getDecoratedLeft(view) + manager.getDecoratedRight(view)) / 2;
                    return centre - viewCentre;
                }

                @Override
                protected int calculateTimeForDeceleration(int dx) {
                    return itemTransitionTimeMillis;
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return itemTransitionTimeMillis / (float) Math.max(1, getWidth());
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
