/*
 * Shows a header with a large value, its unit and a description, in one of three layouts chosen by
 * the size and degree fields, where -1 means unset. Each setter stores its value and calls
 * updateLabels, which rebuilds the whole header from size, degree and desc. A size of 0 or more
 * shows the formatted size split into number and unit. Otherwise a degree of 0 or more shows the
 * degree with a centigrade unit, and if both are negative only the description shows, placed next
 * to the check mark. The constructor saves the description label's original layout params, so the
 * size and degree layouts can restore them after the check-mark layout has replaced them.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;

public final class SizeHeaderView extends RelativeLayout {

    /**
     * Shows the number part: the size figure or the degree.
     */
    public TextView sizeLabel;
    /**
     * Shows the unit that goes with sizeLabel.
     */
    public TextView unitLabel;
    public TextView descLabel;
    public ConstraintLayout container;

    //记录descLabel没有处于自适应状态下的layoutParameters信息
    public ConstraintLayout.LayoutParams descLayoutParams;
    /**
     * A negative degree counts as unset, and degree is shown only while size is negative.
     */
    public int degree = -1;
    /**
     * Any negative size, not only -1, leaves the choice to degree.
     */
    public long size = -1;
    // desc默认为空
    public String desc = "";

    /**
     * Clears the three labels but does not call updateLabels, so the layout's initial visibility
     * and params stay until a setter runs.
     */
    public SizeHeaderView(Context context) {
        super(context);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        //初始化view
        View view = LayoutInflater.from(context).inflate(R.layout.done_page_size_header, this, true);
        View containerView = view.findViewById(R.id.constraint_layout);
        Preconditions.checkNotNull(containerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.container = (ConstraintLayout) containerView;
        View sizeView = view.findViewById(R.id.size_label);
        Preconditions.checkNotNull(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) sizeView;
        View unitView = view.findViewById(R.id.unit_label);
        Preconditions.checkNotNull(unitView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unitLabel = (TextView) unitView;
        View descView = view.findViewById(R.id.desc_label);
        Preconditions.checkNotNull(descView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.descLabel = (TextView) descView;
        // The description label must sit in a ConstraintLayout for this cast to hold, and missing
        // params throw here.
        ViewGroup.LayoutParams layoutParams = this.descLabel.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            //descLabel的layoutParam信息
            this.descLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
        }
        TextView sizeText = this.sizeLabel;
        if (sizeText != null) {
            sizeText.setText("");
            TextView unitText = this.unitLabel;
            if (unitText != null) {
                unitText.setText("");
                TextView descText = this.descLabel;
                if (descText != null) {
                    descText.setText("");
                    return;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * The three branches are tested in order: a non-negative size first, then a negative degree,
     * then the degree layout. For example, size 0 with degree 30 still shows the size, and size -1
     * with degree 30 shows "30" with the centigrade unit.
     */
    public final void updateLabels() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        int currentDegree = this.degree;
        long currentSize = this.size;
        if (currentSize >= 0) {
            TextView sizeText = this.sizeLabel;
            if (sizeText != null) {
                // 0 is View.VISIBLE. The size and degree branches make both labels visible again,
                // because the check-mark branch hides them.
                sizeText.setVisibility(0);
                TextView unitText = this.unitLabel;
                if (unitText != null) {
                    unitText.setVisibility(0);
                    TextView descText = this.descLabel;
                    if (descText != null) {
                        ConstraintLayout.LayoutParams savedParams = this.descLayoutParams;
                        if (savedParams != null) {
                            // Undoes any check-mark placement from an earlier call.
                            descText.setLayoutParams(savedParams);
                            // The formatted size is split on spaces, and the number and unit are
                            // used only when there are exactly two pieces. For example, a text
                            // such as "1.5 KB" would give "1.5" and "KB".
                            List<String> split = StringUtils.split(SizeFormatter.INSTANCE.format(this.size, true), new String[]{" "}, false, 0, 6);
                            if (split.size() == 2) {
                                TextView sizeValueText = this.sizeLabel;
                                if (sizeValueText != null) {
                                    sizeValueText.setText(split.get(0));
                                    TextView unitValueText = this.unitLabel;
                                    if (unitValueText != null) {
                                        unitValueText.setText(split.get(1));
                                    } else {
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                TextView sizeValueText = this.sizeLabel;
                                if (sizeValueText != null) {
                                    sizeValueText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    TextView unitValueText = this.unitLabel;
                                    if (unitValueText != null) {
                                        unitValueText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    } else {
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            }
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (currentDegree < 0) {
            TextView sizeText = this.sizeLabel;
            if (sizeText != null) {
                // 8 is View.GONE, so the hidden labels take no space and the description can sit
                // beside the check mark.
                sizeText.setVisibility(8);
                TextView unitText = this.unitLabel;
                if (unitText != null) {
                    unitText.setVisibility(8);
                    // -2 is WRAP_CONTENT. The new params place the description right of the
                    // check-mark view and centre it vertically on that view by tying its top and
                    // bottom to it.
                    ConstraintLayout.LayoutParams checkMarkParams = new ConstraintLayout.LayoutParams(-2, -2);
                    checkMarkParams.leftToRight = R.id.check_mark_view;
                    checkMarkParams.bottomToBottom = R.id.check_mark_view;
                    checkMarkParams.topToTop = R.id.check_mark_view;
                    // 屏幕密度只读取一次
                    if (BitmapConverter.density == -1.0f) {
                        BitmapConverter.density = Resources.getSystem().getDisplayMetrics().density;
                    }
                    // The 10 dp gap is turned into pixels, for example 30 px at a density of 3.0.
                    checkMarkParams.leftMargin = (int) (10.0f * BitmapConverter.density);
                    TextView descText = this.descLabel;
                    if (descText != null) {
                        descText.setLayoutParams(checkMarkParams);
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            TextView sizeText = this.sizeLabel;
            if (sizeText != null) {
                sizeText.setVisibility(0);
                TextView unitText = this.unitLabel;
                if (unitText != null) {
                    unitText.setVisibility(0);
                    TextView descText = this.descLabel;
                    if (descText != null) {
                        ConstraintLayout.LayoutParams savedParams = this.descLayoutParams;
                        if (savedParams != null) {
                            descText.setLayoutParams(savedParams);
                            TextView sizeValueText = this.sizeLabel;
                            if (sizeValueText != null) {
                                // The degree is shown as a plain integer, for example 45 gives
                                // "45".
                                sizeValueText.setText(String.valueOf(this.degree));
                                TextView unitValueText = this.unitLabel;
                                if (unitValueText != null) {
                                    unitValueText.setText(getContext().getString(R.string.centigrade_unit));
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // The larger 24 sp text applies only when both values are exactly -1, the unset state. For
        // example, size -5 with degree -1 takes the check-mark layout but keeps 16 sp.
        if (this.size == -1 && this.degree == -1) {
            TextView descText = this.descLabel;
            if (descText != null) {
                descText.setTextSize(24.0f);
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            TextView descText = this.descLabel;
            if (descText != null) {
                descText.setTextSize(16.0f);
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        TextView descText = this.descLabel;
        if (descText != null) {
            // The description is written last in every branch, so it always matches desc after any
            // setter.
            descText.setText(this.desc);
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public final int getDegree() {
        return this.degree;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final long getSize() {
        return this.size;
    }

    /**
     * Each setter redraws the whole header at once. When setting several values, the order decides
     * which layouts appear in between, and degree shows only if size is negative.
     */
    public final void setDegree(int i) {
        this.degree = i;
        updateLabels();
    }

    /**
     * Null is rejected. An empty string leaves the description label blank.
     */
    public final void setDesc(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.desc = str;
        updateLabels();
    }

    /**
     * Setting a non-negative size hides any degree display, because size is checked first.
     */
    public final void setSize(long j) {
        this.size = j;
        updateLabels();
    }

}
