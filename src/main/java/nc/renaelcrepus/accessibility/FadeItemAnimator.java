package nc.renaelcrepus.accessibility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

public final class FadeItemAnimator extends FlexibleItemAnimator {

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder viewHolder, int i) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimatorCompat viewAnimation = ViewCompat.animate(viewHolder.itemView);
        viewAnimation.alpha(1.0f);
        viewAnimation.setDuration(getAddDuration());
        viewAnimation.setInterpolator(mInterpolator);
        FlexibleItemAnimator.DefaultAddVpaListener listener = new FlexibleItemAnimator.DefaultAddVpaListener(viewHolder);
        View view = viewHolder.itemView;
        if (view != null) {
            viewAnimation.setListener(listener);
        }
        viewAnimation.start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, int i) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimatorCompat viewAnimation = ViewCompat.animate(viewHolder.itemView);
        viewAnimation.alpha(0.0f);
        viewAnimation.setDuration(getRemoveDuration());
        viewAnimation.setInterpolator(mInterpolator);
        FlexibleItemAnimator.DefaultRemoveVpaListener listener = new FlexibleItemAnimator.DefaultRemoveVpaListener(viewHolder);
        View view = viewHolder.itemView;
        if (view != null) {
            viewAnimation.setListener(listener);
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
