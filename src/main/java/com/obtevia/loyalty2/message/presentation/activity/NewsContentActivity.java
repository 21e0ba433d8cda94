/*
 * Opens one news message in a NewsContentFragment. It looks the message up either by message id or
 * by group message id plus page, depending on the launch extras. A MessageContentConfiguration
 * with a non-null news type is mandatory. The built fragment is kept in newsFragment and placed in
 * the vFrame container, and the home item goes back via onBackPressed.
 */
package com.obtevia.loyalty2.message.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;

import base.BaseActivity;
import loyalty.reward.model.MessageContentConfiguration;
import app.ui.news.NewsContentFragment;

public class NewsContentActivity extends BaseActivity {

    public static final int NONE = 0;

    public NewsContentFragment newsFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_message_activity_news_content);
        setUpToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
        }

        // These defaults survive only when extras are absent. With extras, a missing msgId becomes
        // null rather than empty, and a missing gMsgId or pg becomes -1.
        String messageId = "";
        long groupMessageId = -1;
        long page = -1;
        MessageContentConfiguration nwsCntCig = null;

        if (getIntent().getExtras() != null) {
            messageId = getIntent().getExtras().getString("msgId", null);
            groupMessageId = getIntent().getExtras().getLong("gMsgId",-1);
            page = getIntent().getExtras().getLong("pg",-1);
            nwsCntCig = getIntent().getExtras().getParcelable("nwsCntCig");
        }

        // Checked after reading the extras, so a missing bundle and a missing nwsCntCig both fail
        // here with the same message.
        if (nwsCntCig == null) {
            throw new IllegalArgumentException("News Content Fragment should be instantiated with messageContentConfiguration");
        }
        if (nwsCntCig.newsType == null) {
            throw new IllegalArgumentException("News Content Fragment should be instantiated with news type");
        }

        // A non-empty messageId wins, and any gMsgId or pg is ignored in favour of -1. Otherwise
        // the id goes as null with groupMessageId and page. Example: msgId "" with gMsgId 7 and pg
        // 2 takes the else branch and passes (null, 7, 2).
        if (messageId != null && !messageId.isEmpty()) {
            NewsContentFragment newsContentFragment = new NewsContentFragment();
            newsContentFragment.setArguments(NewsContentFragment.newInstance(messageId,-1,-1, nwsCntCig));
            newsFragment = newsContentFragment;
        } else {
            NewsContentFragment newsContentFragment = new NewsContentFragment();
            newsContentFragment.setArguments(NewsContentFragment.newInstance(null,groupMessageId, page, nwsCntCig));
            newsFragment = newsContentFragment;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(manager);
        transaction.g(R.id.vFrame,newsFragment);
        transaction.d();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
