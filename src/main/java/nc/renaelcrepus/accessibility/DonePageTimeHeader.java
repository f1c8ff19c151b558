/*
 * Shows a title and a formatted elapsed time in a header view that inflates its own layout. The
 * constructor inflates the layout into this view and keeps the two labels. setTitle and setTime
 * then write into those labels, so they work only after construction has found both.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.Arrays;
import java.util.LinkedHashMap;

public final class DonePageTimeHeader extends RelativeLayout {
    public TextView titleLabel;
    public TextView timeLabel;

    public DonePageTimeHeader(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // Inflating with this as the parent and attachToRoot true adds the layout's views as
        // children of this header, so the lookups below search the header's own tree.
        View root = LayoutInflater.from(context).inflate(R.layout.done_page_time_header, this, true);
        Intrinsics.checkNotNullExpressionValue(root, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View findViewById = root.findViewById(R.id.desc_label);
        Intrinsics.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The view found under desc_label becomes the label that setTitle writes to.
        this.titleLabel = (TextView) findViewById;
        View findViewById2 = root.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a7x);
        Intrinsics.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.timeLabel = (TextView) findViewById2;
    }

    public final void setTime(long j) {
        // Dividing by 60000 gives whole minutes; j2 keeps the minutes past the hour and j3 the
        // whole hours. For 5,400,000 the minutes are 90, so j2 is 30 and j3 is 1.
        long j2 = (j / ((long) 60000)) % ((long) 60);
        long j3 = (j / ((long) 60000)) / ((long) 60);
        // Counts above 10 are shown as they are, while 10 or less get a decoded prefix string in
        // front. So with j3 = 1 the hours text is that prefix followed by 1.
        String valueOf = j3 > ((long) 10) ? String.valueOf(j3) : Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(j3));
        String valueOf2 = j2 > ((long) 10) ? String.valueOf(j2) : Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(j2));
        TextView textView = this.timeLabel;
        if (textView != null) {
            String string = getContext().getString(R.string.done_page_time_desc);
            Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The resource string receives the hours text first, then the minutes text.
            String format = String.format(string, Arrays.copyOf(new Object[]{valueOf, valueOf2}, 2));
            Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
            textView.setText(format);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = this.titleLabel;
        if (textView != null) {
            textView.setText(str);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
