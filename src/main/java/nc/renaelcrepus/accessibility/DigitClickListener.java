/*
 * Click handler for a calculator button. It appends the text of buttons[19] to the activity's
 * expression and passes the result through HashUtils.transform. It then shows the result with the
 * cursor at the end and clears resetOnNext.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class DigitClickListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    @Override
    public void onClick(View v) {
        // Always appends the text of buttons[19], whichever view was clicked.
        this.activity.expression = HashUtils.transform(new byte[]{-116}, new byte[]{-92, -9}, new StringBuilder().append(this.activity.expression).append(this.buttons[19].getText()));
        this.activity.display.setText(this.activity.expression);
        this.activity.display.setSelection(this.activity.expression.length());
        this.activity.resetOnNext = false;
    }

    public DigitClickListener(CalculatorActivity activity2, Button[] buttons2) {
        this.activity = activity2;
        this.buttons = buttons2;
    }
}
