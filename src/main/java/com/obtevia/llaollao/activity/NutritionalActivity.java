/*
 * Reuses the terms layout for a toolbar and a web view, and loads one fixed page into it with
 * JavaScript enabled; the up button acts like back.
 */
package com.obtevia.llaollao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtevia.llaollao.R;

/**
 * Shows the nutritional information page, laid out like the terms screen.
 */
public class NutritionalActivity extends AppCompatActivity {
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tnc);
        // The layout's toolbar becomes the action bar, so getSupportActionBar below refers to it;
        // the null checks cover a layout without one.
        Toolbar actionBar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(actionBar);
        if (getSupportActionBar() != null) getSupportActionBar().u("nutritional info");
        if (getSupportActionBar() != null) getSupportActionBar().n(true);

        WebView nutritionalView = (WebView) findViewById(R.id.webView);
        nutritionalView.getSettings().setJavaScriptEnabled(true);
        nutritionalView.loadUrl("https://support.example/nutritional-information/");
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as back, so the user returns to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
