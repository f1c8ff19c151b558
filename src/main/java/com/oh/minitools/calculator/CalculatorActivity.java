package com.oh.minitools.calculator;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import java.math.BigDecimal;
import java.math.MathContext;

import nc.renaelcrepus.accessibility.CalculatorButtonListener;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.DigitButtonListener;
import nc.renaelcrepus.accessibility.DigitClickListener;
import nc.renaelcrepus.accessibility.DigitClickListener2;

/**
 * The calculator of the Tools tab. The keys build an expression in the display; "=" evaluates it
 * (+, -, ×, ÷, brackets, percent and the sin, cos, tan (degrees) and ln functions, whose keys append
 * the function's name and its opening bracket) and shows the result, which the next digit replaces.
 * An expression that does not parse, or has no finite value, is refused with a message and left as
 * typed.
 */
public class CalculatorActivity extends DialogBaseActivity {
    /** Keys by position: digits 0-9, then the point, the operators, brackets, percent and functions. */
    public static final int[] KEY_IDS = {
            R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9,
            R.id.btn_dot, R.id.btn_plus, R.id.btn_minus, R.id.btn_multiply, R.id.btn_divide,
            R.id.btn_left_bracket, R.id.btn_right_bracket, R.id.btn_percent,
            R.id.btn_sin, R.id.btn_cos, R.id.btn_tan, R.id.btn_ln,
            R.id.btn_equal, R.id.btn_clear, R.id.btn_delete
    };
    public static final int KEY_SIN = 18;
    public static final int KEY_COS = 19;
    public static final int KEY_TAN = 20;
    public static final int KEY_LN = 21;
    public static final int KEY_EQUAL = 22;
    public static final int KEY_CLEAR = 23;
    public static final int KEY_DELETE = 24;
    /** Function names the expression may hold, each followed by its opening bracket. */
    public static final String[] FUNCTIONS = {"sin", "cos", "tan", "ln"};

    /** The expression shown in the display. */
    public String expression = "";
    /** The display, an edit field that only the keys write to. */
    public EditText display;
    /** Set while a result is shown: the next digit starts a new expression. */
    public boolean resetOnNext;

    public Button[] buttons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.display = findViewById(R.id.et_display);
        this.display.setShowSoftInputOnFocus(false);
        this.buttons = new Button[KEY_IDS.length];
        for (int i = 0; i < KEY_IDS.length; i++) {
            this.buttons[i] = findViewById(KEY_IDS[i]);
        }
        for (int i = 0; i <= 9; i++) {
            Button digit = this.buttons[i];
            digit.setOnClickListener(v -> appendDigit(digit.getText()));
        }
        this.buttons[10].setOnClickListener(v -> appendDigit(this.buttons[10].getText()));
        for (int i = 11; i <= 17; i++) {
            Button key = this.buttons[i];
            key.setOnClickListener(v -> appendOperator(key.getText()));
        }
        this.buttons[KEY_SIN].setOnClickListener(new DigitButtonListener(this, this.buttons));
        this.buttons[KEY_COS].setOnClickListener(new DigitClickListener(this, this.buttons));
        this.buttons[KEY_TAN].setOnClickListener(new DigitClickListener2(this, this.buttons));
        this.buttons[KEY_LN].setOnClickListener(new CalculatorButtonListener(this, this.buttons));
        this.buttons[KEY_EQUAL].setOnClickListener(v -> calculate());
        this.buttons[KEY_CLEAR].setOnClickListener(v -> clear());
        this.buttons[KEY_DELETE].setOnClickListener(v -> deleteLast());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** A digit or the point: after a result it starts a new expression. */
    public final void appendDigit(CharSequence text) {
        if (this.resetOnNext) {
            this.expression = "";
        }
        setExpression(this.expression + text);
    }

    /** An operator, bracket or percent: after a result it goes on from the result. */
    public final void appendOperator(CharSequence text) {
        setExpression(this.expression + text);
    }

    public final void clear() {
        setExpression("");
    }

    /** Removes the last key: a function name goes together with its bracket. */
    public final void deleteLast() {
        String text = this.expression;
        if (text.isEmpty()) {
            return;
        }
        int cut = text.length() - 1;
        for (String function : FUNCTIONS) {
            if (text.endsWith(function + "(")) {
                cut = text.length() - function.length() - 1;
                break;
            }
        }
        setExpression(text.substring(0, cut));
    }

    public final void calculate() {
        if (this.expression.isEmpty()) {
            return;
        }
        double value;
        try {
            value = new Evaluator(this.expression).evaluate();
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, R.string.h9_calculator_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        setExpression(format(value));
        this.resetOnNext = true;
    }

    public final void setExpression(String text) {
        this.expression = text;
        this.display.setText(text);
        this.display.setSelection(text.length());
        this.resetOnNext = false;
    }

    /** A result as the display shows it: at most 12 significant digits, no trailing zeros. */
    public static String format(double value) {
        BigDecimal decimal = new BigDecimal(value).round(new MathContext(12));
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }

    /** Parses and evaluates one expression by recursive descent; throws on anything it cannot read. */
    public static final class Evaluator {
        private final String text;
        private int position;

        public Evaluator(String text) {
            this.text = text;
        }

        public double evaluate() {
            double value = parseSum();
            if (this.position != this.text.length()) {
                throw new IllegalArgumentException("unexpected '" + this.text.charAt(this.position) + "'");
            }
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw new IllegalArgumentException("no finite value");
            }
            return value;
        }

        private double parseSum() {
            double value = parseProduct();
            while (true) {
                if (take('+')) {
                    value += parseProduct();
                } else if (take('-') || take('\u2212')) {
                    value -= parseProduct();
                } else {
                    return value;
                }
            }
        }

        private double parseProduct() {
            double value = parseSigned();
            while (true) {
                if (take('\u00D7') || take('*')) {
                    value *= parseSigned();
                } else if (take('\u00F7') || take('/')) {
                    double divisor = parseSigned();
                    if (divisor == 0) {
                        throw new IllegalArgumentException("division by zero");
                    }
                    value /= divisor;
                } else {
                    return value;
                }
            }
        }

        private double parseSigned() {
            if (take('+')) {
                return parseSigned();
            }
            if (take('-') || take('\u2212')) {
                return -parseSigned();
            }
            double value = parsePrimary();
            while (take('%')) {
                value /= 100;
            }
            return value;
        }

        private double parsePrimary() {
            if (take('(')) {
                double value = parseSum();
                expect(')');
                return value;
            }
            for (String function : FUNCTIONS) {
                if (this.text.startsWith(function, this.position)) {
                    this.position += function.length();
                    expect('(');
                    double argument = parseSum();
                    expect(')');
                    return apply(function, argument);
                }
            }
            return parseNumber();
        }

        private double parseNumber() {
            int start = this.position;
            while (this.position < this.text.length()
                    && (Character.isDigit(this.text.charAt(this.position)) || this.text.charAt(this.position) == '.')) {
                this.position++;
            }
            if (start == this.position) {
                throw new IllegalArgumentException("number expected at " + start);
            }
            try {
                return Double.parseDouble(this.text.substring(start, this.position));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad number at " + start, e);
            }
        }

        private static double apply(String function, double argument) {
            switch (function) {
                case "sin":
                    return Math.sin(Math.toRadians(argument));
                case "cos":
                    return Math.cos(Math.toRadians(argument));
                case "tan":
                    if (Math.abs(argument % 180) == 90) {
                        throw new IllegalArgumentException("tan of " + argument);
                    }
                    return Math.tan(Math.toRadians(argument));
                default:
                    if (argument <= 0) {
                        throw new IllegalArgumentException("ln of " + argument);
                    }
                    return Math.log(argument);
            }
        }

        private boolean take(char expected) {
            if (this.position < this.text.length() && this.text.charAt(this.position) == expected) {
                this.position++;
                return true;
            }
            return false;
        }

        private void expect(char expected) {
            if (!take(expected)) {
                throw new IllegalArgumentException("'" + expected + "' expected at " + this.position);
            }
        }
    }
}
