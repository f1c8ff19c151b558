package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A small colour picker dialog: a grid of swatches, an optional opacity slider and a preview. OK
 * hands the chosen colour to the activity, which implements {@link Listener}.
 */
public final class ColorPickerDialog {

    /** Told the colour chosen in the dialog of the given id. */
    public interface Listener {
        void onColorSelected(int dialogId, int which, int color);
    }

    /** The swatches offered, opaque. */
    public static final int[] PALETTE = {
            0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFF44336,
            0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFF795548
    };

    private static final int COLUMNS = 4;

    private ColorPickerDialog() {
    }

    /**
     * Shows the picker over the activity (which hears the result), starting at the given colour. With showAlpha an opacity
     * slider is offered too. The which value is handed back to the listener unchanged.
     */
    public static <A extends Activity & Listener> void showColorPicker(A activity, int dialogId, int color, boolean showAlpha, int which) {
        final int[] chosen = {color};
        int gap = CollectionUtils.dpToPx(8);
        int swatchSize = CollectionUtils.dpToPx(48);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(gap * 2, gap * 2, gap * 2, 0);

        View preview = new View(activity);
        content.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, swatchSize));

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.topMargin = gap;
        content.addView(grid, gridParams);

        SeekBar alphaBar = new SeekBar(activity);
        alphaBar.setMax(255);
        alphaBar.setProgress(Color.alpha(color));
        alphaBar.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alphaParams.topMargin = gap;
        content.addView(alphaBar, alphaParams);

        showPreview(preview, chosen[0]);
        for (int swatchColor : PALETTE) {
            View swatch = new View(activity);
            swatch.setBackground(roundSwatch(swatchColor));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = swatchSize;
            params.height = swatchSize;
            params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(v -> {
                int alpha = showAlpha ? alphaBar.getProgress() : 255;
                chosen[0] = (swatchColor & 0x00FFFFFF) | (alpha << 24);
                showPreview(preview, chosen[0]);
            });
            grid.addView(swatch);
        }
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                chosen[0] = (chosen[0] & 0x00FFFFFF) | (progress << 24);
                showPreview(preview, chosen[0]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton(android.R.string.ok,
                        (dialog, button) -> activity.onColorSelected(dialogId, which, chosen[0]))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void showPreview(View preview, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(CollectionUtils.dpToPx(1), 0xFFBDBDBD);
        drawable.setCornerRadius(CollectionUtils.dpToPx(4));
        preview.setBackground(drawable);
    }

    private static GradientDrawable roundSwatch(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(CollectionUtils.dpToPx(1), 0xFFBDBDBD);
        return drawable;
    }
}
