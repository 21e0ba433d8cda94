/*
 * Shows two buttons, each opening a fixed web link in whatever app handles ACTION_VIEW for it.
 * onCreate makes this activity the click listener of both buttons, and onClick picks the link from
 * the id of the clicked view.
 */
package com.obtevia.llaollao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtevia.llaollao.R;

public class GetMoreActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_more);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().t(R.string.get_more_title);
            getSupportActionBar().n(true);
        }

        findViewById(R.id.lazadaGetMore).setOnClickListener(this);
        findViewById(R.id.shopeeGetMore).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The intent is built before the id check. For any other id it is left unused and nothing
        // starts.
        Intent openLink = new Intent(Intent.ACTION_VIEW);
        switch (view.getId()) {
            case R.id.lazadaGetMore:
                openLink.setData(Uri.parse("https://cutt.ly/LINK_ID"));
                startActivity(openLink);
                break;
            case R.id.shopeeGetMore:
                openLink.setData(Uri.parse("https://shopee.com.my/exampleshop?smtt=0.50059818-1665646477.3"));
                startActivity(openLink);
                break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home item does the same as the Back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
