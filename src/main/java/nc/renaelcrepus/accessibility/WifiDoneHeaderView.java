/*
 * Header view that shows network delay, download speed and upload speed, and lights a row of
 * signal indicators from the download speed. The constructor inflates the header layout into this
 * RelativeLayout and caches three labels, three bar views and four point views, failing at once if
 * any id is missing. Each setter stores its value in the matching field and rewrites its label,
 * and the getters return those fields. The download setter also picks a speed tier and switches
 * indicators on for it.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.LinkedHashMap;

@SuppressLint("")
public final class WifiDoneHeaderView extends RelativeLayout {

    /**
     * Latest values passed to the three setters, kept for the getters.
     */
    public long netDelayTime;

    public long netDownloadSpeed;

    public long netUploadSpeed;

    public TextView netDelayLabel;

    public TextView netDownloadLabel;

    public TextView netUploadLabel;

    /**
     * Bars between the points; the download setter makes one, two or all three of them visible,
     * depending on the tier.
     */
    public View signActiveView1;

    public View signActiveView2;

    public View signActiveView3;

    /**
     * Point indicators; the download setter gives selected ones the enabled circle background.
     */
    public View signPointView1;

    public View signPointView2;

    public View signPointView3;

    public View signPointView4;

    public WifiDoneHeaderView(Context context) {
        // The context is checked for null before the superclass constructor runs, since it is also
        // needed to build the LayoutInflater.
        super(Preconditions.requireNonNullParam(context, StringDecoder.decode(new byte[]{}, new byte[]{})));

        new LinkedHashMap<>();
        // With attachToRoot true, the layout's children are added under this view and inflate
        // returns this view, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.done_page_wifi_header, this, true);
        View findViewbyid = view.findViewById(R.id.net_delay_label);
        // Each lookup is checked before the cast, so a layout that lacks an id fails here, at
        // construction, rather than later in a setter.
        Preconditions.checkNotNull(findViewbyid, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.netDelayLabel = (TextView) findViewbyid;
        View findViewbyid1 = view.findViewById(R.id.net_download_label);
        Preconditions.checkNotNull(findViewbyid1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.netDownloadLabel = (TextView) findViewbyid1;
        View findViewbyid2 = view.findViewById(R.id.net_upload_label);
        Preconditions.checkNotNull(findViewbyid2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.netUploadLabel = (TextView) findViewbyid2;
        View findViewbyid3 = view.findViewById(R.id.sign_active_view_1);
        Preconditions.checkNotNull(findViewbyid3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView1 = findViewbyid3;
        View findViewbyid4 = view.findViewById(R.id.sign_active_view_2);
        Preconditions.checkNotNull(findViewbyid4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView2 = findViewbyid4;
        View findViewbyid5 = view.findViewById(R.id.sign_active_view_3);
        Preconditions.checkNotNull(findViewbyid5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView3 = findViewbyid5;
        View findViewbyid6 = view.findViewById(R.id.sign_point_view_1);
        Preconditions.checkNotNull(findViewbyid6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView1 = findViewbyid6;
        View findViewbyid7 = view.findViewById(R.id.sign_point_view_2);
        Preconditions.checkNotNull(findViewbyid7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView2 = findViewbyid7;
        View findViewbyid8 = view.findViewById(R.id.sign_point_view_3);
        Preconditions.checkNotNull(findViewbyid8, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView3 = findViewbyid8;
        View findViewbyid9 = view.findViewById(R.id.sign_point_view_4);
        Preconditions.checkNotNull(findViewbyid9, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView4 = findViewbyid9;
    }

    public final long getNetDelayTime() {
        return this.netDelayTime;
    }

    public final void setNetDelayTime(long l) {
        this.netDelayTime = l;
        TextView textView = this.netDelayLabel;
        // The view fields are public and can be reassigned, so each setter checks the view again
        // before using it.
        if (textView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Delay is shown as the raw number followed by a fixed suffix, with no unit conversion.
        textView.setText(String.valueOf(l) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final long getNetDownloadSpeed() {
        return this.netDownloadSpeed;
    }

    public final void setNetDownloadSpeed(long l) {
        // This method only makes views visible and sets enabled backgrounds; nothing here hides a
        // bar or resets a point, so a later, smaller speed leaves indicators from earlier calls as
        // they were.
        this.netDownloadSpeed = l;
        TextView textView = this.netDownloadLabel;
        if (textView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Unlike the delay, the speed goes through SizeFormatter before the suffix is joined on.
        textView.setText(Preconditions.join(SizeFormatter.INSTANCE.format(l, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
        // Light up one more signal bar for each 512 KiB/s step
        if ((((long)0) <= l) && (l < ((long)524288))) {
            // Tier 1, from 0 up to 524287: only the first point gets the enabled background, and
            // no bar is shown.
            View view = this.signPointView1;
            if (view == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
        } else if ((((long)524288) <= l) && (l < ((long)1048576))) {
            // Tier 2, from 524288 (512 × 1024) up to 1048575: bar 1 becomes visible (0 is
            // View.VISIBLE) and point 2 is enabled; for example, 800000 lands here.
            View view = this.signActiveView1;
            if (view == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view.setVisibility(0);
            View view2 = this.signPointView2;
            if (view2 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view2.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
        } else if ((((long)1048576) <= l) && (l < ((long)1572864))) {
            // Tier 3, from 1048576 up to 1572863 (1536 × 1024): bars 1 and 2 show, and points 2
            // and 3 are enabled.
            View view3 = this.signActiveView1;
            if (view3 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view3.setVisibility(0);
            View view4 = this.signActiveView2;
            if (view4 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view4.setVisibility(0);
            View view5 = this.signPointView2;
            if (view5 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view5.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            View view6 = this.signPointView3;
            if (view6 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view6.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
        } else {
            // Tier 4, 1572864 and above: all three bars show, and points 2 to 4 are enabled. A
            // negative value fails every range test and also ends up here.
            View view7 = this.signActiveView1;
            if (view7 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view7.setVisibility(0);
            View view8 = this.signActiveView2;
            if (view8 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view8.setVisibility(0);
            View view9 = this.signActiveView3;
            if (view9 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view9.setVisibility(0);
            View view10 = this.signPointView2;
            if (view10 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view10.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            View view11 = this.signPointView3;
            if (view11 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view11.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            View view12 = this.signPointView4;
            if (view12 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            view12.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
        }
    }

    public final long getNetUploadSpeed() {
        return this.netUploadSpeed;
    }

    public final void setNetUploadSpeed(long l) {
        this.netUploadSpeed = l;
        TextView textView = this.netUploadLabel;
        if (textView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Upload uses the same formatting as download but drives no signal indicators.
        textView.setText(Preconditions.join(SizeFormatter.INSTANCE.format(l, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
