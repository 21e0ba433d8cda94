/*
 * Runs a lucky draw flow inside one container: an entry fragment, a web view showing the entry
 * form, a finish fragment and a terms page. The fragments call back through the entry and finish
 * listener interfaces. Most switches change the container's fragment and record the new fragment's
 * simple class name in currentTag. currentTag is kept across recreation through the saved state,
 * and it decides what Back does: from the form, Back moves on to the finish screen instead of
 * going back.
 */
package com.obtevia.llaollao.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;

import app.promotion.LuckyDrawEntryFragment;
import app.promotion.LuckyDrawFinishFragment;
import app.promotion.WebViewFragment;
import logging.NativeLibLoader;

public class LuckyDrawActivity extends AppCompatActivity implements LuckyDrawEntryFragment.LuckyDrawEntryListener, LuckyDrawFinishFragment.LuckyDrawFinishListener {

    /**
     * Holds the simple class name of the fragment this activity last recorded as shown;
     * onBackPressed reads it.
     */
    public String currentTag;

    static {
        NativeLibLoader.loadLibrary("LuckyDrawActivity");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().t(R.string.lucky_draw_title);
            getSupportActionBar().n(true);
        }

        // After recreation the FragmentManager restores the fragments itself, so only currentTag
        // is read back. It defaults to the entry fragment's name if the key is missing.
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("currentTag", LuckyDrawEntryFragment.class.getSimpleName());
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
        LuckyDrawEntryFragment luckyDrawEntryFragment = new LuckyDrawEntryFragment();
        luckyDrawEntryFragment.setArguments(new Bundle());
        fragmentTransaction.g(R.id.container, luckyDrawEntryFragment);
        fragmentTransaction.d();

        currentTag = LuckyDrawEntryFragment.class.getSimpleName();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentTag", currentTag);
    }

    @Override
    public final void onEntryStarted() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle b = new Bundle();
        b.putString("ARG_FRAG_URL_TO_LOAD", "https://docs.google.com/forms/d/e/FORM_ID/viewform");
        webViewFragment.setArguments(b);
        fragmentTransaction.g(R.id.container, webViewFragment);
        fragmentTransaction.addToBackStack("TAG_STACK_LUCKY_DRAW");
        fragmentTransaction.d();

        currentTag = WebViewFragment.class.getSimpleName();
    }

    @Override
    public final void onBackPressed() {
        // While the form is showing, Back opens the finish screen instead of popping the back
        // stack. Under any other tag the default Back handling applies.
        if (currentTag.equals(WebViewFragment.class.getSimpleName())) {
            onAlreadyEntered();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onAlreadyEntered() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
        LuckyDrawFinishFragment luckyDrawFinishFragment = new LuckyDrawFinishFragment();
        luckyDrawFinishFragment.setArguments(new Bundle());
        fragmentTransaction.g(R.id.container, luckyDrawFinishFragment);
        fragmentTransaction.addToBackStack("TAG_STACK_LUCKY_DRAW");
        fragmentTransaction.d();

        currentTag = LuckyDrawFinishFragment.class.getSimpleName();
    }

    @Override
    public final void onReturnHome() {
        finish();
    }

    @Override
    public final void onTermsClicked() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle b = new Bundle();
        b.putString("ARG_FRAG_URL_TO_LOAD", "file:///android_asset/lucky_draw_tnc.html");
        webViewFragment.setArguments(b);
        fragmentTransaction.g(R.id.container, webViewFragment);
        fragmentTransaction.addToBackStack("TAG_STACK_LUCKY_DRAW");
        fragmentTransaction.d();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item goes through the overridden onBackPressed, so it follows the same rule
        // that moves from the form to the finish screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
