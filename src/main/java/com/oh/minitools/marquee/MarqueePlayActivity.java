/*
 * Full-screen player that reads the colors, text and size sent by MarqueeActivity under the static
 * keys declared here and applies them to the content view and its background. After setup, it uses
 * reflection to read an object from a field of the text view and set a float field on that object
 * to 50. Any failure there is only printed.
 */
package com.oh.minitools.marquee;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.minitools.R;

import java.lang.reflect.Field;

import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.StringDecoder;

public class MarqueePlayActivity extends DialogBaseActivity {


    /**
     * These public keys are shared with MarqueeActivity, which puts its extras under these same
     * fields.
     */
    public static String extraForegroundColor = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String extraBackgroundColor = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String extraContent = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String extraTextSize = StringDecoder.decode(new byte[]{}, new byte[]{});

    public int textSize;
    public String content;
    public int textColor;
    public int backgroundColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mqrquee_play);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Missing color extras default to 0 and a missing size defaults to 120. setTextSize with a
        // single number treats it as scaled pixels.
        textColor = getIntent().getIntExtra(extraForegroundColor, 0);
        backgroundColor = getIntent().getIntExtra(extraBackgroundColor, 0);
        content = getIntent().getStringExtra(extraContent);
        textSize = getIntent().getIntExtra(extraTextSize, 120);

        findViewById(R.id.bg).setBackgroundColor(backgroundColor);
        TextView textView = findViewById(R.id.content);
        textView.setText(content);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);

        Class<?> classz;
        String str;
        try {
            // For an AppCompatTextView, the lookup uses the superclass of its runtime class,
            // because getDeclaredField sees only fields declared on the exact class given.
            if (textView instanceof AppCompatTextView) {
                classz = textView.getClass().getSuperclass();
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                classz = textView.getClass();
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // getDeclaredField throws NoSuchFieldException instead of returning null, so a missing
            // field ends up in the catch block.
            Field field = classz.getDeclaredField(str);
            if (field != null) {
                field.setAccessible(true);
                Object t = field.get(textView);
                if (t != null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String fieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Field delayMillis = t.getClass().getDeclaredField(fieldName);
                    delayMillis.setAccessible(true);
                    // If the field named by fieldName is missing or cannot take a float, the
                    // exception is caught below and the view keeps its existing settings.
                    delayMillis.setFloat(t, 50);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
