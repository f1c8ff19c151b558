package nc.renaelcrepus.accessibility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeItemAnimator extends BaseItemAnimator {

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder viewHolder, int i) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimator2 viewAnimation = ViewAnimations.animate(viewHolder.itemView);
        viewAnimation.alpha(1.0f);
        viewAnimation.duration(addDuration);
        viewAnimation.interpolator(interpolator);
        BaseItemAnimator.AddListener listener = new BaseItemAnimator.AddListener(viewHolder);
        View view = viewAnimation.viewRef.get();
        if (view != null) {
            viewAnimation.listen(view, listener);
        }
        viewAnimation.start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, int i) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimator2 viewAnimation = ViewAnimations.animate(viewHolder.itemView);
        viewAnimation.alpha(0.0f);
        viewAnimation.duration(removeDuration);
        viewAnimation.interpolator(interpolator);
        BaseItemAnimator.RemoveListener listener = new BaseItemAnimator.RemoveListener(viewHolder);
        View view = viewAnimation.viewRef.get();
        if (view != null) {
            viewAnimation.listen(view, listener);
        }
        viewAnimation.start();
    }

    @Override
    public boolean preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.itemView.setAlpha(0.0f);
        return true;
    }
}
