package com.oh.minitools.ruler;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import androidx.appcompat.app.AppCompatActivity;
import nc.renaelcrepus.accessibility.StringDecoder;

public class RulerActivity extends AppCompatActivity {
  
  public TextView changeText;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_ruler);
    
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    
    changeText = findViewById(R.id.tv_change);
    TextView changeLabel = findViewById(R.id.tv_change_label);
    changeText.setOnClickListener(v -> {
      toggleUnit();
    });
  
    changeLabel.setOnClickListener(v -> {
      toggleUnit();
    });
  
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
  
  public final void toggleUnit() {
    RulerView rulerView = (RulerView) findViewById(R.id.ruler_view);
    if (rulerView.getUnitType() == 0) {
      rulerView.setUnitType(1);
      changeText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else {
      rulerView.setUnitType(0);
      changeText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }
}
