/*
 * Hosts a NewsContentFragment for one news message chosen through intent extras. onCreate reads
 * the message id, the group id, a required news Source and an optional Label. It wraps the source
 * and label in a MessageContentConfiguration and places the fragment, with those arguments, in
 * R.id.vFrame.
 */
package com.obtevia.llaollao.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.obtevia.llaollao.R;

import app.ui.news.NewsContentFragment;
import loyalty.reward.model.Label;
import loyalty.reward.model.MessageContentConfiguration;
import loyalty.reward.model.Source;
import base.BaseActivity;

public class LlNewsContentActivity extends BaseActivity {

    public static final int INITIAL_INDEX = 0;
    public NewsContentFragment contentFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_content);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().u("News");
            getSupportActionBar().n(true);
        }

        Bundle extras = getIntent().getExtras();
        long msgId = -1;
        long groupId = -1;
        Source newsType = null;
        Label label = null;
        if (extras != null) {
            // -1 marks a missing message id or group id, and the values reach the fragment
            // unchanged.
            msgId = extras.getLong("gMsgId", -1L);
            groupId = extras.getLong("pg", -1L);
            newsType = (Source) getIntent().getSerializableExtra("nwTyp");
            label = getIntent().getParcelableExtra("nwSrcTag");
        }

        // The news type is required. This also throws when there are no extras at all, because
        // newsType then stays null.
        if (newsType == null) {
            throw new IllegalArgumentException("News Content Fragment should be instantiated with news type");
        }

        MessageContentConfiguration messageContentConfiguration = new MessageContentConfiguration(newsType, label, -1, -1.0F);
        contentFragment = new NewsContentFragment();
        // newInstance returns the argument Bundle rather than a fragment, which is why the
        // fragment is created separately above; its first argument is null here.
        contentFragment.setArguments(NewsContentFragment.newInstance(null, msgId, groupId, messageContentConfiguration));

        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.g(R.id.vFrame, contentFragment);
        transaction.d();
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
