/*
 * Settings screen for a full-screen text display. The user types text, picks a size with a seek
 * bar and chooses foreground and background colors, while a preview TextView follows the changes.
 * Color choices come back through onColorSelected, where dialog id 0 means foreground and any
 * other id means background, matching the ids passed when each swatch opens the picker. The play
 * button sends the text, both colors and the seek bar progress to MarqueePlayActivity under that
 * class's static keys. It refuses empty text with a toast.
 */
package com.oh.minitools.marquee;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.ColorPickerDialog;
import nc.renaelcrepus.accessibility.StringDecoder;

public class MarqueeActivity extends DialogBaseActivity implements ColorPickerDialog.Listener {

    public EditText contentEdit;
    public SeekBar sizeSeekBar;
    public View foregroundColorView, backgroundColorView;
    public TextView previewText;
    public Button playButton;

    /**
     * These start from color resources and change only in onColorSelected; they are the values
     * sent to the player.
     */
    public int foregroundColor;  // 前景色
    public int backgroundColor;  // 背景色

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marquee_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // 默认颜色
        foregroundColor = ContextCompat.getColor(this, R.color.default_foreground_color);
        backgroundColor = ContextCompat.getColor(this, R.color.default_background_color);

        contentEdit = findViewById(R.id.et_content);
        sizeSeekBar = findViewById(R.id.sb_size);
        foregroundColorView = findViewById(R.id.foreground_color);
        backgroundColorView = findViewById(R.id.background_color);
        previewText = findViewById(R.id.tv_preview);
        playButton = findViewById(R.id.btn_play);

        // Only the swatches show the starting colors. The preview keeps its layout colors until
        // the first onColorSelected call.
        foregroundColorView.setBackgroundColor(foregroundColor);
        backgroundColorView.setBackgroundColor(backgroundColor);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview mirrors the whole field after each edit.
                previewText.setText(s.toString());
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as a size in dip, so progress 40 gives 40dip preview
                // text.
                previewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The second argument is the dialog id that onColorSelected later receives: 0 for
        // foreground and 1 for background.
        foregroundColorView.setOnClickListener(v -> ColorPickerDialog.showColorPicker(MarqueeActivity.this,
                0, foregroundColor,true, 2));
        backgroundColorView.setOnClickListener(v -> ColorPickerDialog.showColorPicker(MarqueeActivity.this,
                1, backgroundColor,true, 2));

        playButton.setOnClickListener(v -> {
            String str = contentEdit.getEditableText().toString();
            // TextUtils.isEmpty rejects only null or zero-length text, so text made of spaces is
            // still sent.
            if (TextUtils.isEmpty(str)) {
                Toast.makeText(MarqueeActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(MarqueeActivity.this, MarqueePlayActivity.class);
                intent.putExtra(MarqueePlayActivity.extraForegroundColor, foregroundColor);
                intent.putExtra(MarqueePlayActivity.extraBackgroundColor, backgroundColor);
                intent.putExtra(MarqueePlayActivity.extraContent, str);
                // The raw progress is sent. The player's default of 120 applies only when this
                // extra is absent, so progress 0 arrives as 0.
                intent.putExtra(MarqueePlayActivity.extraTextSize, sizeSeekBar.getProgress());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelected(int dialogId, int which, int color) {
        View colorView;
        // Any id other than 0 is treated as the background.
        if (dialogId == 0) {
            foregroundColor = color;
            colorView = foregroundColorView;
        } else {
            backgroundColor = color;
            colorView = backgroundColorView;
        }
        colorView.setBackgroundColor(color);
        // Both preview colors are reapplied so the preview shows the current pair after either
        // change.
        previewText.setTextColor(foregroundColor);
        previewText.setBackgroundColor(backgroundColor);
    }
}
