/*
 * Click listener for a calculator key. It rebuilds the calculator's expression from its current
 * text plus one key's label, shows the result in the display and places the cursor at the end.
 */
package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

// Handles clicks on one calculator key
public class DigitClickListener2 implements View.OnClickListener {

    public final CalculatorActivity calculator;
    /**
     * Must hold at least 21 buttons, because every click reads index 20.
     */
    public final Button[] digitButtons;

    public DigitClickListener2(CalculatorActivity calculator, Button[] digitButtons) {
        this.calculator = calculator;
        this.digitButtons = digitButtons;
    }

    @Override
    public void onClick(View view) {
        // Append the text of button 20 to the expression
        calculator.expression = HashUtils.compute(new byte[]{(byte) 0xDF}, new byte[]{(byte) 0xF7,0x43}, new StringBuilder().append(calculator.expression).append(digitButtons[20].getText()));
        calculator.display.setText(calculator.expression);
        // Places the cursor after the text just added, so the next input follows on from it.
        calculator.display.setSelection(calculator.expression.length());
        calculator.resetOnNext = false;
    }
}
