package nc.renaelcrepus.accessibility;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorButtonListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    @Override
    public void onClick(View v) {
        // 将按钮文本添加到表达式中
        CalculatorActivity calculator = this.activity;
        StringBuilder builder = (new StringBuilder())
                .append(calculator.expression)
                .append((Object) this.buttons[21].getText());
        calculator.expression = HashUtils.combine(new byte[]{-127}, new byte[]{-87, 116}, builder);
        this.activity.display.setText(this.activity.expression);
        this.activity.display.setSelection(this.activity.expression.length());
        this.activity.resetOnNext = false;
    }

    public CalculatorButtonListener(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }
}
