/*
 * Lets the user type one phone number and add it to the call blacklist. onCreate styles the status
 * bar with a green and a dim overlay, sets up the toolbar up arrow, and watches the text field.
 * Whenever the field changes, the confirm button is restyled as enabled green when there is text
 * and disabled gray when it is empty. A confirm tap saves the typed text as a single blacklist
 * item and closes the screen.
 */
package com.oh.app.modules.callassistant.blacklist;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.CallAssistantManager;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Dimens;

public final class InputNumbersActivity extends DialogBaseActivity {

    public EditText numberInput;
    public Button confirmButton;

    public InputNumbersActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_assistant_input_numbers);

        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        statusBarHelper.addDimOverlay();

        findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m).setPadding(0, Dimens.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById = findViewById(R.id.edit_text);
        numberInput = (EditText) findViewById;
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the field's current text, so clearing it by any edit disables the button
                // again.
                boolean enable = numberInput.getText().length() > 0;
                if (enable) {
                    // Restyles only on an actual state change, so repeated keystrokes do no extra
                    // work.
                    if (!confirmButton.isEnabled()) {
                        confirmButton.setEnabled(true);
                        confirmButton.setBackgroundResource(R.drawable.primary_button_green);
                        confirmButton.setTextColor(ContextCompat.getColor(InputNumbersActivity.this, R.color.white_color));
                    }
                } else if (confirmButton.isEnabled()) {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.primary_button_gray);
                    confirmButton.setTextColor(ContextCompat.getColor(InputNumbersActivity.this, R.color.black_36_transparent));
                }
            }
        });
        View findViewById2 = findViewById(R.id.ok_button);
        // Assigned after the watcher is attached, but before any user edit can fire it.
        confirmButton = (Button) findViewById2;
        confirmButton.setOnClickListener(clicked -> onAddNumberClick(this, clicked));
    }

    /**
     * Text is stored as typed, with no space stripping, and the same string fills both item
     * fields, e.g. "12345" gives Item("12345", "12345"). An empty field saves nothing, but the
     * screen still closes.
     */
    public static final void onAddNumberClick(InputNumbersActivity inputNumbersActivity, View view) {

        String obj = inputNumbersActivity.numberInput.getText().toString();
        if (!TextUtils.isEmpty(obj)) {
            CallAssistantManager callAssistantManager = CallAssistantManager.INSTANCE;
            BlackListData.Item[] itemArr = {new BlackListData.Item(obj, obj)};
            // Wrapped in a one-element list because addToBlackList takes a list.
            callAssistantManager.addToBlackList(CollectionUtils.arrayToList(itemArr));
        }
        inputNumbersActivity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow closes the screen; the item still goes to the superclass.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
