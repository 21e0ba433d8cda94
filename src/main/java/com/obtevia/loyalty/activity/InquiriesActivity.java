/*
 * A static text screen built in code: a padded text view inside a scroll view, titled and filled
 * from string resources, with an up button that finishes it.
 */
package com.obtevia.loyalty.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtevia.llaollao.R;

/**
 * Shows the membership terms and conditions and where to send inquiries; opened from the terms
 * label of the registration form. Up or back closes it.
 */
public class InquiriesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.inquiries_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
        }
        // Converts 16 dp to pixels by screen density, for example 16 × 2.0 = 32 px on a density of
        // 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView content = new TextView(this);
        content.setPadding(padding, padding, padding, padding);
        content.setText(R.string.inquiries_content);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing rather than calling back returns straight to the calling screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
