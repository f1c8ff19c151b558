/*
 * Handles a calculator key press. It appends a button's text to the activity's expression, shows
 * the new expression in the display and moves the cursor to its end. Between clicks, the
 * expression string on CalculatorActivity is the only state that carries over.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class DigitButtonListener implements View.OnClickListener {

    public final Button[] digitButtons;
    public final CalculatorActivity calculatorActivity;

    public DigitButtonListener(CalculatorActivity calculatorActivity, Button[] buttonArr) {
        this.calculatorActivity = calculatorActivity;
        this.digitButtons = buttonArr;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        CalculatorActivity access = this.calculatorActivity;
        // Button 18 is read no matter which view was clicked, so the array must hold at least 19
        // buttons or this throws ArrayIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder().append(this.calculatorActivity.expression).append((Object) this.digitButtons[18].getText());
        // The helper gets the builder holding the old expression plus the key text, and its result
        // becomes the new expression.
        access.expression = StringBuilderHelper.appendDecoded(new byte[]{57}, new byte[]{}, builder);
        this.calculatorActivity.display.setText(this.calculatorActivity.expression);
        // Placing the cursor at the expression's length keeps further input going at the end.
        this.calculatorActivity.display.setSelection(this.calculatorActivity.expression.length());
        this.calculatorActivity.resetOnNext = false;
    }
}
