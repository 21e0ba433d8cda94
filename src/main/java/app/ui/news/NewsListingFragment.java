/*
 * Lists news for one section. onCreate reads a SectionConfig from the "__nlc" argument and builds
 * a NewsListPresenter over a data source chosen from that config. onViewCreated binds the views,
 * picks a grid or a linear layout from the config, installs a NewsAdapter with click listeners and
 * then asks the presenter to load news. Tapping a row logs an analytics event and starts
 * NewsContentActivity with the item's group id, its page and a content configuration copied from
 * the listing config. The tag view-all listener is installed only when showRules is set, and it
 * only logs an event.
 */
package app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.message.presentation.activity.NewsContentActivity;

import java.util.HashMap;

import app.news.NewsListPresenter;
import config.RemoteConfig;
import listeners.NewsItemClickListener;
import listeners.NewsTagClickListener;
import loyalty.message.news.NewsAdapter;
import loyalty.reward.model.Label;
import loyalty.reward.model.MessageContentConfiguration;
import loyalty.reward.model.NewsDataSource;
import loyalty.reward.model.NewsItem;
import loyalty.reward.model.SectionConfig;
import newsview.NewsListingView;

public class NewsListingFragment extends Fragment implements NewsListingView {
   public ProgressBar loadingIcon;
   public AlertView alertView;
   public RecyclerView newsListView;
   public NewsAdapter adapter;
   public NewsListPresenter presenter;
   /**
    * Set in onCreate and read by onViewCreated and onNewsClicked, so those methods depend on
    * onCreate having succeeded.
    */
   public SectionConfig listingConfig;

   /**
    * The row listener; ItemClickListener reaches this fragment's presenter through it.
    */
   public abstract static class ItemListener implements NewsItemClickListener {
      public final NewsListingFragment fragment;

      public ItemListener(NewsListingFragment fragment) {
         this.fragment = fragment;
      }
   }

   /**
    * The "view all" listener, holding this fragment like ItemListener.
    */
   public abstract static class ViewAllListener implements NewsTagClickListener {
      public final NewsListingFragment fragment;

      public ViewAllListener(NewsListingFragment fragment) {
         this.fragment = fragment;
      }
   }


   @Override
   public void onNewsClicked(NewsItem item) {
      HashMap props = new HashMap();
      props.put("loyalty:message:messageAttribute:newsMessage", item);
      String labelText;
      Label label = this.listingConfig.label;
      if (label == null) {
         labelText = null;
      } else {
         labelText = label.text;
      }

      props.put("loyalty:message:messageAttribute:newsTag", labelText);
      // The display-name attribute is filled from the label's link field. Both label reads give
      // null when the section has no label.
      label = this.listingConfig.label;
      String link = null;
      if (label != null) {
         link = label.link;
      }

      props.put("loyalty:message:messageAttribute:newsTagDisplayName", link);
      RemoteConfig.logEvent("loyalty:message:newsListing:listItem-clicked", props);
      // Copies the source, label, span count and aspect ratio of the listing config into a new
      // content configuration for the detail screen.
      MessageContentConfiguration config = new MessageContentConfiguration(this.listingConfig.source, this.listingConfig.label, this.listingConfig.spanCount, this.listingConfig.aspectRatio);
      Context context = this.requireContext();
      long groupMessageId = item.groupMessageId;
      long contentPage = item.contentPage;
      int activityFlag = NewsContentActivity.NONE;
      Intent intent = new Intent(context, NewsContentActivity.class);
      // Only the group id and the page are sent, with no message id.
      intent.putExtra("gMsgId", groupMessageId);
      intent.putExtra("pg", contentPage);
      intent.putExtra("nwsCntCig", config);
      this.startActivity(intent);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A missing argument bundle and a missing config both fail at creation rather than later in
      // onViewCreated.
      if (this.getArguments() == null) {
         throw new IllegalArgumentException("News Fragment should be instantiated with few required arguments");
      }
      SectionConfig config = (SectionConfig) this.getArguments().getParcelable("__nlc");
      this.listingConfig = config;
      if (config == null) {
         throw new IllegalArgumentException("News Fragment should be instantiated with valid messageListingConfiguration");
      }

      Label label = config.label;
      this.presenter = new NewsListPresenter(this, NewsDataSource.create(config.source, label == null ? null : label.text));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.presenter.dispose();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.loadingIcon = (ProgressBar)view.findViewById(R.id.vLoadingIcon);
      this.alertView = (AlertView)view.findViewById(R.id.vAlertView);
      this.newsListView = (RecyclerView)view.findViewById(R.id.vNewsListView);
      this.newsListView.setHasFixedSize(true);
      // Nested scrolling is turned off, so the list does not take part in an enclosing parent's
      // nested scrolling.
      this.newsListView.setNestedScrollingEnabled(false);
      RecyclerView listView = this.newsListView;
      LinearLayoutManager layoutManager;
      // Grid mode uses 3 columns when the isTablet resource is true and 2 otherwise. Every other
      // display mode gets a linear list.
      if (this.listingConfig.displayMode.equals(SectionConfig.DisplayMode.GRID)) {
         Context context = this.requireContext();
         int columns;
         if (this.getResources().getBoolean(R.bool.isTablet)) {
            columns = 3;
         } else {
            columns = 2;
         }

         layoutManager = new GridLayoutManager(context, columns);
      } else {
         this.requireContext();
         int orientation;
         // Any orientation other than VERTICAL maps to 0, which LinearLayoutManager treats as
         // horizontal, and VERTICAL maps to 1.
         if (this.listingConfig.orientation != SectionConfig.Orientation.VERTICAL) {
            orientation = 0;
         } else {
            orientation = 1;
         }

         layoutManager = new LinearLayoutManager(this.requireContext(), orientation, false);
      }

      listView.setLayoutManager(layoutManager);
      listView = this.newsListView;
      this.adapter = new NewsAdapter(this.listingConfig);
      listView.setAdapter(this.adapter);
      NewsAdapter newsAdapter = this.adapter;
      // The anonymous subclass calls onNewsClicked through the enclosing instance; the stored
      // fragment field refers to the same fragment.
      newsAdapter.itemClickListener = new ItemListener(this) {
         @Override
         public final void onItemClicked(NewsItem item) {
            NewsListingFragment.this.onNewsClicked(item);
         }
      };
      if (this.listingConfig.showRules) {
         // When showRules is false, this listener is never assigned here.
         newsAdapter.viewAllClickListener = new ViewAllListener(this) {
            @Override
            public final void onTagClicked(Label label) {
               HashMap props = new HashMap();
               props.put("loyalty:message:messageAttribute:newsTag", label.text);
               props.put("loyalty:message:messageAttribute:newsTagDisplayName", label.link);
               RemoteConfig.logEvent("loyalty:message:newsListing:tagViewAll-clicked", props);
            }
         };
      }

      // Called last, once the views, the layout manager, the adapter and the listeners are in
      // place.
      this.presenter.loadNews();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.loyalty_message_fragment_news, container, false);
   }
}
