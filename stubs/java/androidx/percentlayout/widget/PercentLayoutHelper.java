// Stand-in for androidx.percentlayout.widget.PercentLayoutHelper (androidx.percentlayout is not
// served here). Written from its callers: holds the percentages of one child and applies them to
// the child's layout params before a measure.
package androidx.percentlayout.widget;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Sizes and places the children of a percent layout by fractions of the parent's size. */
public class PercentLayoutHelper {

    /** Namespace of the layout attributes that carry the percentages. */
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /** Implemented by layout params that carry a {@link PercentLayoutInfo}. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /**
     * Reads app:layout_widthPercent, app:layout_heightPercent, app:layout_marginLeftPercent and
     * app:layout_marginTopPercent (fractions such as "50%") from a child's attributes.
     */
    public static PercentLayoutInfo getPercentLayoutInfo(AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        if (attrs != null) {
            info.widthPercent = readFraction(attrs, "layout_widthPercent");
            info.heightPercent = readFraction(attrs, "layout_heightPercent");
            info.leftMarginPercent = readFraction(attrs, "layout_marginLeftPercent");
            info.topMarginPercent = readFraction(attrs, "layout_marginTopPercent");
        }
        return info;
    }

    private static float readFraction(AttributeSet attrs, String name) {
        String value = attrs.getAttributeValue(RES_AUTO, name);
        if (value == null) {
            return -1f;
        }
        String number = value.trim();
        while (number.endsWith("p") || number.endsWith("%")) {
            number = number.substring(0, number.length() - 1);
        }
        try {
            return Float.parseFloat(number) / 100f;
        } catch (NumberFormatException e) {
            return -1f;
        }
    }

    /** Sets the children's sizes and margins from their percentages; call before measuring. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.fillLayoutParams(params, width, height);
                }
            }
        }
    }

    /** Puts back the sizes and margins that the children had before {@link #adjustChildren}. */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    info.restoreLayoutParams(params);
                }
            }
        }
    }

    /** The percentages of one child; a negative value means "not set". */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;

        private boolean saved;
        private int savedWidth;
        private int savedHeight;
        private int savedLeftMargin;
        private int savedTopMargin;

        void fillLayoutParams(ViewGroup.LayoutParams params, int width, int height) {
            if (!saved) {
                saved = true;
                savedWidth = params.width;
                savedHeight = params.height;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    savedLeftMargin = ((ViewGroup.MarginLayoutParams) params).leftMargin;
                    savedTopMargin = ((ViewGroup.MarginLayoutParams) params).topMargin;
                }
            }
            if (widthPercent >= 0) {
                params.width = Math.round(width * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(height * heightPercent);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                if (leftMarginPercent >= 0) {
                    margins.leftMargin = Math.round(width * leftMarginPercent);
                }
                if (topMarginPercent >= 0) {
                    margins.topMargin = Math.round(height * topMarginPercent);
                }
            }
        }

        void restoreLayoutParams(ViewGroup.LayoutParams params) {
            if (!saved) {
                return;
            }
            saved = false;
            params.width = savedWidth;
            params.height = savedHeight;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = savedLeftMargin;
                ((ViewGroup.MarginLayoutParams) params).topMargin = savedTopMargin;
            }
        }
    }
}
