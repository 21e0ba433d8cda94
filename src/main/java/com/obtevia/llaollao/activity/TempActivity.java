/*
 * Shows the activity_temp layout under a toolbar. The action bar receives the ARG_TITLE extra, or
 * the literal "Title" when the intent carries no extras, and the home button acts as back.
 */
package com.obtevia.llaollao.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtevia.llaollao.R;

public class TempActivity extends AppCompatActivity {
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);

        Bundle extras = getIntent().getExtras();

        // setup action bar
        Toolbar actionBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(actionBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);

            if (extras != null) {
                // If extras exist but lack ARG_TITLE, getString returns null and that null is
                // passed on.
                getSupportActionBar().u(extras.getString("ARG_TITLE"));
            } else {
                getSupportActionBar().u("Title");
            }
        }
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
