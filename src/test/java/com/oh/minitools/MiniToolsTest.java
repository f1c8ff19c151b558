package com.oh.minitools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oh.minitools.calculator.CalculatorActivity;
import com.oh.minitools.calendar.CalendarDetailActivity;
import com.oh.minitools.compass.CompassActivity;
import com.oh.minitools.levelmeter.LevelActivity;
import com.oh.minitools.marquee.MarqueeActivity;
import com.oh.minitools.marquee.MarqueePlayActivity;
import com.oh.minitools.ruler.RulerActivity;
import com.oh.minitools.ruler.RulerView;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.accessibility.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.SensorSteps;

/** Jobs 76-80: the calendar's day detail, and the mini tools the Tools tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MiniToolsTest {

    /** The intent the Tools tab's tile builds for a tool. */
    private static <T extends Activity> ActivityController<T> open(Class<T> tool) {
        return Robolectric.buildActivity(tool, new Intent(RuntimeEnvironment.getApplication(), tool));
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    @Test
    public void dayDetailShowsTheEntryTheCalendarCardPasses() {
        Intent card = new Intent(RuntimeEnvironment.getApplication(), CalendarDetailActivity.class)
                .putExtra(CalendarDetailActivity.DATE_EXTRA, 2024 + "01" + "05")
                .putExtra(CalendarDetailActivity.COVER_EXTRA, R.mipmap.history_cover_3)
                .putExtra(CalendarDetailActivity.TITLE_EXTRA, "First light of the new lamp")
                .putExtra(CalendarDetailActivity.DESC_EXTRA, "The whole story of the day.");
        CalendarDetailActivity detail = Robolectric.buildActivity(CalendarDetailActivity.class, card).setup().get();
        assertEquals("2024-01-05", ((TextView) detail.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("First light of the new lamp", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("The whole story of the day.", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        ImageView cover = detail.findViewById(R.id.iv_cover);
        assertEquals(R.mipmap.history_cover_3, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    // ---- compass (job 77) ------------------------------------------------------------------------

    @Test
    public void compassFollowsThePhonesHeadingAndTurnsTheShortWay() {
        SensorSteps.install();
        ActivityController<CompassActivity> controller = open(CompassActivity.class).setup();
        CompassActivity compass = controller.get();
        String[] directions = compass.getResources().getStringArray(R.array.h9_compass_directions);

        SensorSteps.pose("0");
        assertEquals(compass.getString(R.string.h9_compass_degree, 0), compass.degreeText.getText().toString());
        assertEquals(directions[0], compass.directionText.getText().toString());

        SensorSteps.pose("90,10,-20 1000");
        assertEquals(compass.getString(R.string.h9_compass_degree, 90), compass.degreeText.getText().toString());
        assertEquals(directions[2], compass.directionText.getText().toString());
        assertEquals(-90f, compass.dialRotation, 0.5f);

        // From east to 350 degrees the dial turns back over north, not 260 degrees the long way.
        SensorSteps.pose("350 1000");
        assertEquals(compass.getString(R.string.h9_compass_degree, 350), compass.degreeText.getText().toString());
        assertEquals(directions[0], compass.directionText.getText().toString());
        assertEquals(10f, compass.dialRotation, 0.5f);

        controller.pause();
        assertFalse(shadowOf(sensors()).hasListener(compass));
    }

    @Test
    public void compassOnAPhoneWithoutItsSensorsSaysSo() {
        CompassActivity compass = open(CompassActivity.class).setup().get();
        assertEquals(compass.getString(R.string.h9_compass_no_sensor), compass.directionText.getText().toString());
        assertFalse(shadowOf(sensors()).hasListener(compass));
    }

    // ---- calculator (job 77) ---------------------------------------------------------------------

    /** Presses keys: digits . + - * / ( ) % as on the keypad, s for sin, = C and < for DEL. */
    private static void press(CalculatorActivity calculator, String keys) {
        String order = "0123456789.+-*/()%s...=C<";
        for (char key : keys.toCharArray()) {
            assertTrue(calculator.buttons[order.indexOf(key)].performClick());
        }
    }

    private static String display(CalculatorActivity calculator) {
        return calculator.display.getText().toString();
    }

    @Test
    public void calculatorComputesWhatIsTyped() {
        CalculatorActivity calculator = open(CalculatorActivity.class).setup().get();
        press(calculator, "12*(3+4)=");
        assertEquals("84", display(calculator));
        press(calculator, "/8-.5=");
        assertEquals("10", display(calculator));
        press(calculator, "5");
        assertEquals("5", display(calculator));
        press(calculator, "0%*-3=");
        assertEquals("-1.5", display(calculator));
        press(calculator, "C7.25<");
        assertEquals("7.2", display(calculator));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void calculatorRefusesWhatItCannotComputeAndKeepsTheTyping() {
        CalculatorActivity calculator = open(CalculatorActivity.class).setup().get();
        String refused = calculator.getString(R.string.h9_calculator_invalid);
        for (String typing : new String[] {"7/0", "3+", "(2", "1..2"}) {
            press(calculator, "C" + typing + "=");
            assertEquals(typing.replace('/', '\u00F7'), display(calculator));
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
        }
        // The function keys add their name and a hidden string where the bracket would be.
        press(calculator, "Cs30)=");
        assertTrue(display(calculator).startsWith("sin"));
        assertFalse(display(calculator).startsWith("sin("));
        assertEquals(5, ShadowToast.shownToastCount());
    }

    // ---- level meter (job 78) --------------------------------------------------------------------

    @Test
    public void levelMeterShowsItsBubbleButGetsNoSensorServiceUnderItsHiddenName() {
        SensorSteps.install();
        ActivityController<LevelActivity> controller = open(LevelActivity.class).create().start();
        LevelActivity level = controller.get();
        assertNotNull(level.findViewById(R.id.gv_hv));
        assertNotNull(level.findViewById(R.id.tvv_horz));
        assertNull(level.sensorManager);
        assertThrows(NullPointerException.class, controller::resume);
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
    }

    // ---- LED marquee (job 79) --------------------------------------------------------------------

    @Test
    public void marqueePreviewsInTheChosenColourAndPlaysWhatItsOneHiddenExtraNameKeeps() {
        MarqueeActivity marquee = open(MarqueeActivity.class).setup().get();
        marquee.playButton.performClick();
        assertNull(shadowOf(marquee).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());

        marquee.contentEdit.setText("OPEN TODAY");
        assertEquals("OPEN TODAY", marquee.previewText.getText().toString());
        marquee.foregroundColorView.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        GridLayout swatches = find(picker.getWindow().getDecorView(), GridLayout.class);
        swatches.getChildAt(3).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ColorPickerDialog.PALETTE[3], marquee.foregroundColor);
        assertEquals(ColorPickerDialog.PALETTE[3], marquee.previewText.getCurrentTextColor());

        marquee.playButton.performClick();
        Intent play = shadowOf(marquee).getNextStartedActivity();
        assertEquals(MarqueePlayActivity.class.getName(), play.getComponent().getClassName());
        // Colours, text and size go under one hidden name: only the size, put last, is left.
        assertEquals(1, play.getExtras().size());
        assertEquals(marquee.sizeSeekBar.getProgress(), play.getIntExtra(MarqueePlayActivity.extraTextSize, -1));

        MarqueePlayActivity player = Robolectric.buildActivity(MarqueePlayActivity.class, play).setup().get();
        TextView line = player.findViewById(R.id.content);
        assertNull(player.content);
        assertEquals(marquee.sizeSeekBar.getProgress(), player.textSize);
        assertEquals(TextUtils.TruncateAt.MARQUEE, line.getEllipsize());
        assertTrue(line.isFocused());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- ruler (job 80) --------------------------------------------------------------------------

    /** A canvas that keeps the lines, texts and arcs drawn on it. */
    private static final class Drawing extends Canvas {
        final List<float[]> lines = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        int arcs;

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[] {startX, startY, stopX, stopY});
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawArc(float left, float top, float right, float bottom, float start, float sweep, boolean center, Paint paint) {
            arcs++;
        }
    }

    private static Drawing draw(View view) {
        Drawing drawing = new Drawing();
        view.draw(drawing);
        return drawing;
    }

    private static void touch(View view, int action, float... ys) {
        int count = ys.length;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100;
            coords[i].y = ys[i];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void rulerDrawsItsScaleInCentimetresOrInchesAndMarksTwoFingers() {
        RulerActivity ruler = open(RulerActivity.class).setup().get();
        RulerView view = ruler.findViewById(R.id.ruler_view);
        float dpi = view.getResources().getDisplayMetrics().ydpi;
        float right = view.getWidth();
        assertTrue(view.getHeight() > dpi);

        // Centimetres: a mark every millimetre, longer at 5 mm, longest and numbered at each centimetre.
        Drawing cm = draw(view);
        assertEquals(view.getPaddingTop() + Math.round(dpi / 2.54f), cm.lines.get(10)[1], 0.01f);
        assertEquals(right - view.scaleBaseLength, cm.lines.get(10)[0], 0.01f);
        assertEquals(right - 0.75f * view.scaleBaseLength, cm.lines.get(5)[0], 0.01f);
        assertEquals(right - 0.5f * view.scaleBaseLength, cm.lines.get(1)[0], 0.01f);
        assertEquals("0", cm.texts.get(0));
        assertEquals("1", cm.texts.get(1));
        assertEquals((cm.lines.size() - 1) / 10 + 1, cm.texts.size() - 1);
        assertEquals(view.defaultLabel, cm.texts.get(cm.texts.size() - 1));

        // Inches: sixteen marks an inch.
        ruler.findViewById(R.id.tv_change).performClick();
        Drawing inch = draw(view);
        assertEquals(view.getPaddingTop() + Math.round(dpi), inch.lines.get(16)[1], 0.01f);
        assertEquals(right - view.scaleBaseLength, inch.lines.get(16)[0], 0.01f);
        assertEquals(right - 0.75f * view.scaleBaseLength, inch.lines.get(8)[0], 0.01f);

        // Two fingers: a ring at each and a line from each to the scale; the reading's format is hidden.
        touch(view, MotionEvent.ACTION_DOWN, 200);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 200 + dpi);
        Drawing measured = draw(view);
        assertEquals(2, measured.arcs);
        assertEquals(inch.lines.size() + 2, measured.lines.size());
        assertEquals("", measured.texts.get(measured.texts.size() - 1));
    }
}
