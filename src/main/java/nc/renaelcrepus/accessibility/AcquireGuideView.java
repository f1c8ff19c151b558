package nc.renaelcrepus.accessibility;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class AcquireGuideView extends ConstraintLayout {
    public static int stepDurationScale = 1;
    public FlexibleAdapter<AcquireProgressItem> adapter;
    public Function0<Unit> closeAction;
    public int currentIndex;
    public final ArrayList<AcquireProgressItem> items = HashUtils.createList();
    public Function0<Unit> onCompleteListener;
    public RecyclerView recyclerView;
    public TextView titleLabel;
    public int progress;
    public boolean viewed;
    public boolean autoHidePending;
    public View acquireButton;

    public static final void runStepAfterDelay(AcquireGuideView receiver) {
        Preconditions.checkParameterIsNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        receiver.runStep();
    }

    public final boolean getHasViewed() {
        return this.viewed;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        Preconditions.checkParameterIsNotNull(changedView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == 0 && !this.viewed) {
            this.viewed = true;
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, 99});
            animator.setDuration(((long) stepDurationScale) * 3000L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> onProgressUpdate(this, animation));
            animator.start();
            int size = this.items.size();
            for (int i = 1; i < size; i++) {
                postDelayed(() -> runStepAtDelay(this), ((long) i) * 3000L);
            }
        }
    }

    public static final void advanceStep(AcquireGuideView receiver) {
        Preconditions.checkParameterIsNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recycler = receiver.recyclerView;
        if (recycler == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float newSize = BitmapUtils.cachedBitmapHeight;
        if (newSize == -1.0f) {
            newSize = Resources.getSystem().getDisplayMetrics().density;
            BitmapUtils.cachedBitmapHeight = newSize;
        }
        recycler.smoothScrollBy(0, (int) (newSize * 31.0f), new AccelerateDecelerateInterpolator(), 400);
        if (receiver.currentIndex <= receiver.items.size()) {
            receiver.items.get(receiver.currentIndex).selected = false;
            receiver.currentIndex++;
            if (receiver.currentIndex < receiver.items.size()) {
                receiver.items.get(receiver.currentIndex).selected = true;
            }
            FlexibleAdapter itemAdapter = receiver.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            itemAdapter.updateDataSet(receiver.items, false);
        }
    }

    public static final void onProgressUpdate(AcquireGuideView receiver, ValueAnimator it) {
        Preconditions.checkParameterIsNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj = it.getAnimatedValue();
        if (obj != null) {
            int i = ((Integer) obj).intValue();
            if (i > receiver.progress) {
                receiver.progress = i;
            }
            TextView label = receiver.titleLabel;
            if (label == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            label.setText(receiver.getContext().getString(R.string.acc_acquire_percent, Integer.valueOf(receiver.progress)));
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void runStepAtDelay(AcquireGuideView receiver) {
        Preconditions.checkParameterIsNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        receiver.runStep();
    }

    public static final void runStepNow(AcquireGuideView receiver) {
        Preconditions.checkParameterIsNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        receiver.runStep();
    }

    public static final void onCloseClick(AcquireGuideView receiver, View it) {
        Preconditions.checkParameterIsNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Function0<Unit> action = receiver.closeAction;
        if (action != null) {
            action.invoke();
        }
    }

    public final void runStep() {
        AcquireGuideView guideView = this;
        if (guideView.currentIndex < guideView.items.size()) {
            guideView.items.get(guideView.currentIndex).showing = true;
            FlexibleAdapter itemAdapter = guideView.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            itemAdapter.updateDataSet(guideView.items, false);
            if (guideView.currentIndex != guideView.items.size() - 1) {
                postDelayed(() -> advanceStep(this), 300L);
                if (guideView.autoHidePending) {
                    guideView.autoHidePending = false;
                    postDelayed(() -> runStepAfterDelay(this), 3000L);
                    return;
                }
                return;
            }
            guideView.progress = 100;
            TextView label = guideView.titleLabel;
            if (label == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            label.setText(guideView.getContext().getString(R.string.acc_acquire_percent, Integer.valueOf(guideView.progress)));
            Function0<Unit> listener = guideView.onCompleteListener;
            if (listener != null) {
                listener.invoke();
            }
        }
    }

    public final void setCloseAction(Function0<Unit> callback) {
        Preconditions.checkParameterIsNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.closeAction = callback;
    }

    public AcquireGuideView(Context context) {
        super(context);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View root = LayoutInflater.from(context).inflate(R.layout.acc_acquire_layout, this, true);
        View findViewById = root.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hg);
        Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.acquireButton = findViewById;
        View findViewById2 = root.findViewById(R.id.title_label);
        Preconditions.checkExpressionValueIsNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) findViewById2;
        this.titleLabel.setText(context.getString(R.string.acc_acquire_percent, Integer.valueOf(0)));
        View findViewById3 = root.findViewById(R.id.recycler_view);
        Preconditions.checkExpressionValueIsNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) findViewById3;
        root.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hg).setOnClickListener(view -> onCloseClick(this, view));
        String string = context.getString(R.string.acc_acquire_desc_flow_window);
        Preconditions.checkExpressionValueIsNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(new AcquireProgressItem(context, string));
        String string2 = context.getString(R.string.acc_acquire_desc_auto_start);
        Preconditions.checkExpressionValueIsNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(new AcquireProgressItem(context, string2));
        String string3 = context.getString(R.string.acc_acquire_desc_run_in_background);
        Preconditions.checkExpressionValueIsNotNull(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(new AcquireProgressItem(context, string3));
        String string4 = context.getString(R.string.acc_acquire_desc_access_notification);
        Preconditions.checkExpressionValueIsNotNull(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(new AcquireProgressItem(context, string4));
        String string5 = context.getString(R.string.acc_acquire_desc_post_notification);
        Preconditions.checkExpressionValueIsNotNull(string5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(new AcquireProgressItem(context, string5));
        String string6 = context.getString(R.string.acc_acquire_desc_show_on_lock);
        Preconditions.checkExpressionValueIsNotNull(string6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(new AcquireProgressItem(context, string6));
        this.items.get(0).selected = true;
        this.adapter = new FlexibleAdapter<>(this.items, null);
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        recycler.setLayoutManager(new SmoothScrollLinearLayoutManager(context));
        RecyclerView targetRecycler = this.recyclerView;
        if (targetRecycler == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        FlexibleAdapter<AcquireProgressItem> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        targetRecycler.setAdapter(itemAdapter);
    }
}
