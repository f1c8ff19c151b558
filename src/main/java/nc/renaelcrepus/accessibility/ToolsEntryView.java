/*
 * Builds a LinearLayout panel of shortcuts to five mini tools: compass, calculator, level meter,
 * marquee and ruler. The layout is inflated in an instance initializer, then the constructor
 * attaches a click listener to each entry, and each listener calls a static helper that starts the
 * matching activity from the view's own Context.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oh.minitools.R;
import com.oh.minitools.calculator.CalculatorActivity;
import com.oh.minitools.compass.CompassActivity;
import com.oh.minitools.levelmeter.LevelActivity;
import com.oh.minitools.marquee.MarqueeActivity;
import com.oh.minitools.ruler.RulerActivity;

public final class ToolsEntryView extends LinearLayout {
    {
        // Instance initializers run after super(context) and before the rest of the constructor
        // body, so the child views exist when findViewById is called below; attachToRoot true adds
        // them directly under this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tools_entry, this, true);
    }

    /**
     * Each helper receives the owning view explicitly and ignores the clicked View; it reads the
     * Context at click time rather than capturing it, then launches its activity with an explicit
     * Intent.
     */
    public static final void onCompassClick$lambda$0(ToolsEntryView this$0, View it) {
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = this$0.getContext();
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(new Intent(context, CompassActivity.class));
    }

    public static final void onCalculatorClick$lambda$1(ToolsEntryView this$0, View it) {
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = this$0.getContext();
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(new Intent(context, CalculatorActivity.class));
    }

    public static final void onLevelMeterClick$lambda$2(ToolsEntryView this$0, View it) {
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = this$0.getContext();
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(new Intent(context, LevelActivity.class));
    }

    public static final void onMarqueeClick$lambda$3(ToolsEntryView this$0, View it) {
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = this$0.getContext();
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(new Intent(context, MarqueeActivity.class));
    }

    public static final void onRulerClick$lambda$4(ToolsEntryView this$0, View it) {
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = this$0.getContext();
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(new Intent(context, RulerActivity.class));
    }

    /**
     * Every id below must exist in layout_tools_entry, because findViewById returns null for a
     * missing id and the following setOnClickListener call would then throw a
     * NullPointerException.
     */
    public ToolsEntryView(Context context) {
        super(context);

        // The lambdas capture this so the static helpers get the view they belong to.
        findViewById(R.id.item_compass).setOnClickListener((v) -> onCompassClick$lambda$0(this, v));

        findViewById(R.id.item_calculator).setOnClickListener((v) -> onCalculatorClick$lambda$1(this, v));

        findViewById(R.id.item_level_meter).setOnClickListener((v) -> onLevelMeterClick$lambda$2(this, v));

        findViewById(R.id.item_marquee).setOnClickListener((v) -> onMarqueeClick$lambda$3(this, v));

        findViewById(R.id.item_ruler).setOnClickListener((v) -> onRulerClick$lambda$4(this, v));
    }
}
