/*
 * Lets this layout take an upward drag away from a RecyclerView inside a CoordinatorLayout once
 * the list has reached its end. Whenever a child is added, the tree under this layout is searched
 * depth-first for a RecyclerView and a CoordinatorLayout, and the matches are kept in fields.
 * onInterceptTouchEvent records the pointer and start Y on ACTION_DOWN. On ACTION_MOVE it takes
 * the gesture when the list can't scroll down, its last visible item ends above the coordinator's
 * bottom edge, and the finger has moved up more than the touch slop. onTouchEvent then consumes
 * the move events it gets.
 */
package com.oh.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.accessibility.StringDecoder;

public final class OverScrollLayout extends RelativeLayout {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public RecyclerView recyclerView;
    public View coordinatorView;
    public float startTouchY;
    /**
     * -1 means no tracked pointer; set on ACTION_DOWN and reset on ACTION_UP.
     */
    public int activePointerId = -1;
    /**
     * Reused getLocationOnScreen buffers, where index 1 holds screen Y, so move events allocate no
     * arrays.
     */
    public final int[] childLocation = new int[2];
    public final int[] parentLocation = new int[2];
    /**
     * Minimum upward drag in pixels before interception, scaled for the device.
     */
    public int touchSlop;
    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // During inflation a view is constructed before its children are added, so these searches
        // usually find nothing here and the addView overrides do the real work.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        findRecyclerView(this);
        findCoordinatorLayout(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The search runs again after each add and keeps the first match in depth-first order; if
        // nothing matches, the previous field value stays.
        super.addView(child, index, params);
        findRecyclerView(this);
        findCoordinatorLayout(this);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        // Views added during a layout pass come through addViewInLayout instead, so the same
        // search runs here.
        boolean result = super.addViewInLayout(child, index, params, preventRequestLayout);
        findRecyclerView(this);
        findCoordinatorLayout(this);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        boolean intercept = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The first pointer is tracked; if its index can't be found, startTouchY becomes
                // -1.
                activePointerId = event.getPointerId(0);
                final int pointerIndex = event.findPointerIndex(activePointerId);
                final float startTouchY = pointerIndex < 0 ? -1 : event.getY(pointerIndex);

                this.startTouchY = startTouchY;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = this.activePointerId;
                if (activePointerId == -1) {

                    intercept = false;
                    break;
                }

                final int pointerIndex = event.findPointerIndex(activePointerId);
                final float y = pointerIndex < 0 ? -1 : event.getY(pointerIndex);
                if (y == -1) {
                    intercept = false;
                    break;
                }

                boolean recyclerViewScrollDown = false;
                if (recyclerView != null && coordinatorView != null) {
                    // canScrollVertically(1) being false means the list can't move its content
                    // further, so it is at its end.
                    if (!recyclerView.canScrollVertically(1)) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                        // Only LinearLayoutManager offers findLastVisibleItemPosition; any other
                        // manager leaves interception off.
                        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                            int lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            View lastVisibleItem = layoutManager.findViewByPosition(lastItem);

                            if (lastVisibleItem != null) {

                                lastVisibleItem.getLocationOnScreen(childLocation);
                                coordinatorView.getLocationOnScreen(parentLocation);

                                // Item top at screen Y 1500 with height 200 ends at 1700;
                                // coordinator top 100 with height 1800 ends at 1900; 1700 < 1900,
                                // so the flag is set. Ending at 1900 or lower would leave it
                                // false.
                                if (childLocation[1]
                                        + lastVisibleItem.getHeight()
                                        < parentLocation[1] + coordinatorView.getHeight()) {
                                    recyclerViewScrollDown = true;
                                }
                            } else {
                                recyclerViewScrollDown = false;
                            }
                        } else {
                            recyclerViewScrollDown = false;
                        }
                    } else {
                        recyclerViewScrollDown = false;
                    }
                }

                if (recyclerViewScrollDown) {
                    // dy is positive when the finger moved up: start 800 and now 770 gives 30,
                    // which intercepts only if touchSlop is below 30.
                    float dy = startTouchY - y;
                    if (dy > touchSlop) {
                        intercept = true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                break;
            }
        }

        return intercept;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE is consumed; a DOWN that reaches here returns false and so passes back
        // to the parent.
        final boolean touchHandle = event.getAction() == MotionEvent.ACTION_MOVE;
        return touchHandle;
    }

    /**
     * Depth-first search that checks targetView first, then its children in order, storing the
     * first RecyclerView found and stopping the loop there.
     */
    public final boolean findRecyclerView(View targetView) {
        if (targetView instanceof RecyclerView) {
            recyclerView = (RecyclerView) targetView;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }

        if (targetView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) targetView;
            for (int i = 0, childCount = vg.getChildCount(); i < childCount; i++) {
                View child = vg.getChildAt(i);
                boolean searchResult = findRecyclerView(child);
                if (searchResult) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Same search as findRecyclerView but for a CoordinatorLayout, kept as a plain View because
     * only its screen position and height are read.
     */
    public final boolean findCoordinatorLayout(View targetView) {
        if (targetView instanceof CoordinatorLayout) {
            coordinatorView = targetView;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }

        if (targetView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) targetView;
            for (int i = 0, childCount = vg.getChildCount(); i < childCount; i++) {
                View child = vg.getChildAt(i);
                boolean searchResult = findCoordinatorLayout(child);
                if (searchResult) {
                    return false;
                }
            }
        }
        return false;
    }
}
