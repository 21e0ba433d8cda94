/*
 * Takes the user through five tutorial pages, each shown as a new TutorialFragment that receives
 * its page number. onCreate needs a TutorialMode extra and shows page 1. Each onTutorialContinue
 * callback from the fragment either shows the next page or, on page 5, ends the tutorial. In
 * STANDARD mode, ending also stores a boolean in the shared cache preferences and opens
 * MainActivity; in CUSTOM mode it only closes this screen.
 */
package com.obtevia.llaollao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obtevia.llaollao.activity.MainActivity;

import app.promotion.TutorialFragment;

public class TutorialPageActivity extends AppCompatActivity implements TutorialFragment.TutorialListener {

    public static final int INITIAL_INDEX = 0;

    public int currentPage;

    public TutorialMode tutorialMode;

    public enum TutorialMode {
        STANDARD,
        CUSTOM
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_page);

        // Without extras the mode cannot be read, so the screen refuses to start.
        if (getIntent().getExtras() == null) {
            throw new IllegalArgumentException("must pass TutorialMode as extras or start activity with startWithMode()");
        }

        tutorialMode = ((TutorialMode) getIntent().getExtras().getSerializable("EXTRA_TUTORIAL_MODE"));

        // Pages are numbered from 1, which is INITIAL_INDEX 0 plus 1, and the fragment gets this
        // number under ARG_TUTORIAL_PAGE.
        currentPage = INITIAL_INDEX + 1;
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        Fragment fragment = new TutorialFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("ARG_TUTORIAL_PAGE", currentPage);
        fragment.setArguments(arguments);
        transaction.g(R.id.container, fragment);
        transaction.d();
    }


    @Override
    public final void onTutorialContinue() {
        // Page 5 is the last page. Starting from 1, continue calls 1 to 4 move to pages 2 to 5, so
        // the fifth call arrives here.
        if (currentPage == 5) {
            switch (tutorialMode) {
                case STANDARD:
                    SharedPreferences sharedPreferences = getSharedPreferences("com.obtevia.llaollao.cache", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("s.k.s.t.p.e", false);
                    // commit writes synchronously, so the flag is stored before MainActivity
                    // starts.
                    editor.commit();

                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    break;
                case CUSTOM:
                    finish();
                    break;
            }
        } else {
            // Each step creates a new fragment carrying the incremented page number instead of
            // reusing the current one.
            currentPage++;
            FragmentManager fragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            Fragment fragment = new TutorialFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("ARG_TUTORIAL_PAGE", currentPage);
            fragment.setArguments(arguments);
            transaction.g(R.id.container, fragment);
            transaction.d();
        }
    }

}
