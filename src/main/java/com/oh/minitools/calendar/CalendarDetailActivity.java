package com.oh.minitools.calendar;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.accessibility.DialogBaseActivity;

/**
 * The full entry of a day of the calendar tab's "this day in history": its cover picture, the date,
 * the title and the whole description, as the calendar card passed them.
 */
public class CalendarDetailActivity extends DialogBaseActivity {
    /** The day, as year, month and day digits side by side (yyyyMMdd). */
    public static final String DATE_EXTRA = "date";
    /** Drawable resource of the cover picture. */
    public static final String COVER_EXTRA = "cover";
    public static final String TITLE_EXTRA = "title";
    public static final String DESC_EXTRA = "desc";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView coverView = findViewById(R.id.iv_cover);
        TextView dateView = findViewById(R.id.tv_date);
        TextView titleView = findViewById(R.id.tv_title);
        TextView descView = findViewById(R.id.tv_desc);

        int cover = getIntent().getIntExtra(COVER_EXTRA, 0);
        if (cover != 0) {
            coverView.setImageResource(cover);
        }
        dateView.setText(formatDate(getIntent().getStringExtra(DATE_EXTRA)));
        titleView.setText(getIntent().getStringExtra(TITLE_EXTRA));
        descView.setText(getIntent().getStringExtra(DESC_EXTRA));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** yyyyMMdd as yyyy-MM-dd, the way the calendar card shows a day; anything else as it is. */
    public static String formatDate(String date) {
        if (date == null || date.length() != 8) {
            return date;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }
}
