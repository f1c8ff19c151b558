/*
 * A widget view that inflates its layout into itself and then holds a memory circle and a title
 * label. setPercent drives both from one integer and setCircleAlpha fades both together. Each
 * method throws if either view reference has been cleared.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.appwidget.view.MemCircleView;

import java.util.LinkedHashMap;

//widget
public final class HomeWidgetView extends ConstraintLayout {

    public TextView titleLabel;
    public MemCircleView circleView;

    public HomeWidgetView(Context context) {
        super(context);
        Preconditions.checkParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // With attachToRoot true the layout's children are added to this view and inflate returns
        // this view, so the lookups below search its own subtree.
        View root = LayoutInflater.from(context).inflate(R.layout.app_widget_home_view_proxy, this, true);
        View titleView = root.findViewById(R.id.title_label);
        Preconditions.checkNotNull(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) titleView;
        View circle = root.findViewById(R.id.circle_view);
        Preconditions.checkNotNull(circle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.circleView = (MemCircleView) circle;
    }

    /**
     * The same alpha goes to both views, e.g. 0.5f leaves circle and label half transparent. The
     * circle is changed before the title is checked.
     */
    public final void setCircleAlpha(float alpha) {
        View view = this.circleView;
        if (view != null) {
            view.setAlpha(alpha);
            TextView textView = this.titleLabel;
            if (textView != null) {
                textView.setAlpha(alpha);
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public final void setPercent(int percent) {
        MemCircleView view = this.circleView;
        if (view != null) {
            view.setPercent(percent);
            TextView textView = this.titleLabel;
            if (textView != null) {
                // The title shows the same number through the percent_value string resource, e.g.
                // setPercent(42) fills that format with 42.
                textView.setText(getContext().getString(R.string.percent_value, new Object[]{Integer.valueOf(percent)}));
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
