/*
 * Shows a single news item in detail. onCreate reads the arguments built by newInstance and
 * creates a NewsDetailPresenter over a data source chosen from the content configuration.
 * onViewCreated binds the views and calls loadContent, which fetches either by message id or by
 * group id and page on the io scheduler and delivers on the main thread through observers built
 * with the presenter. The outcome is shown by showMessage, showError or showUnavailable, each of
 * which first hides the loading icon. The subscriptions are added to the presenter's disposables,
 * and onDestroy calls presenter.dispose().
 */
package app.ui.news;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;

import app.auth.ui.Helpers;
import app.compat.CompatHelper;
import app.format.DateUtils;
import app.news.NewsDetailPresenter;
import app.news.NewsErrorSubscriber;
import app.news.NewsLoadingObserver;
import app.news.NewsRefreshObserver;
import app.news.NewsResultSubscriber;
import cachetime.CacheTimes;
import config.RemoteConfig;
import compat.ContextColors;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import loyalty.reward.model.Label;
import loyalty.reward.model.MessageContentConfiguration;
import loyalty.reward.model.NewsDataSource;
import loyalty.reward.model.NewsItem;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import newsview.NewsContentView;

import java.util.HashMap;
import java.util.Objects;

public class NewsContentFragment extends Fragment implements NewsContentView {
   public static final int DEFAULT_INDEX = 0;
   public AlertView alertView;
   public MessageContentConfiguration contentConfig;
   /**
    * Both this and groupMessageId start at -1 and change only through the arguments; loadContent
    * treats any value at or below zero as missing.
    */
   public long contentPage = -1L;
   public ScrollView contentContainer;
   public long groupMessageId = -1L;
   public ContentLoadingProgressBar loadingIcon;
   /**
    * When non-null, loadContent fetches by this id and ignores the group id and page.
    */
   public String messageId;
   /**
    * Set by showMessage; the source-link click handler ignores taps while this is still null.
    */
   public NewsItem message;
   public NewsDetailPresenter presenter;
   public AspectRatioImageView thumbnail;
   public TextView descriptionView;
   public TextView overlineView;
   public TextView sourceNavigateView;
   public TextView titleView;


   /**
    * Returns only the argument bundle, not a fragment, so the caller must attach it as the
    * fragment's arguments. The keys must match those read in onCreate. Pass a null messageId to
    * load by group id and page instead.
    */
   public static Bundle newInstance(String messageId, long groupMessageId, long contentPage, MessageContentConfiguration contentConfig) {
      Bundle arguments = new Bundle();
      arguments.putString("ARGS_MESSAGE_ID", messageId);
      arguments.putLong("ARGS_GROUP_MESSAGE_ID", groupMessageId);
      arguments.putLong("ARGS_CONTENT_PAGE", contentPage);
      arguments.putParcelable("ARGS_NEWS_CONTENT_CONFIG", contentConfig);
      return arguments;
   }

   /**
    * Chooses the fetch path and subscribes through the presenter, so it must run after onCreate
    * has built the presenter and after the views are bound.
    */
   public final void loadContent() {
      String id = this.messageId;
      if (id != null) {
         NewsDetailPresenter detailPresenter = this.presenter;
         CompositeDisposable disposables = detailPresenter.disposables;
         // subscribeOn moves the repository call onto the io scheduler, and observeOn below brings
         // the result back to the main thread, where views may be touched.
         Single source = detailPresenter.repository.getNewsById(id).subscribeOn(Schedulers.io());
         NewsRefreshObserver refreshObserver = new NewsRefreshObserver(detailPresenter);
         Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
         NewsErrorSubscriber resultObserver = new NewsErrorSubscriber(detailPresenter);
         Objects.requireNonNull(resultObserver, "observer is null");

         // Deliver on the main thread and notify the presenter when the subscription starts.
         try {
            // A NullPointerException from subscribe propagates unchanged. A fatal error is
            // rethrown by throwIfFatal. Any other throwable is wrapped in a new
            // NullPointerException that carries it as its cause.
            try {
               source.doOnSubscribe(refreshObserver).observeOn(mainThreadScheduler).subscribe(resultObserver);
            } catch (NullPointerException e) {
               throw e;
            } catch (Throwable e) {
               Exceptions.throwIfFatal(e);
               NullPointerException npe = new NullPointerException("subscribeActual failed");
               npe.initCause(e);
               throw npe;
            }
         } catch (NullPointerException e) {
            throw e;
         } catch (Throwable e) {
            throw Helpers.npeWithCause(e, "subscribeActual failed", e);
         }

         // Added after subscribing so that this request is held in the presenter's composite with
         // its other subscriptions.
         disposables.add(resultObserver);
      } else {
         long groupId = this.groupMessageId;
         // Both values must be positive. For example, with messageId null, groupMessageId 12 and
         // contentPage 0, the check fails and the unavailable message is shown without any
         // request.
         if (groupId <= 0L || this.contentPage <= 0L) {
            this.showUnavailable();
            return;
         }

         NewsDetailPresenter detailPresenter = this.presenter;
         long page = this.contentPage;
         if (groupId > 0L && page >= 0L) {
            CompositeDisposable disposables = detailPresenter.disposables;
            // Group lookups return a Maybe, so the result may also complete empty;
            // NewsResultSubscriber receives whichever outcome arrives.
            Maybe group = detailPresenter.repository.getNewsGroup(groupId, page);
            Scheduler background = Schedulers.io();
            Objects.requireNonNull(group);
            Objects.requireNonNull(background, "scheduler is null");
            Maybe subscribeOn = group.subscribeOn(background);
            NewsLoadingObserver loadingObserver = new NewsLoadingObserver(detailPresenter);
            // The loading observer runs when the subscription is made, before any item or error
            // arrives.
            Maybe withLoading = subscribeOn.doOnSubscribe(loadingObserver);
            Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
            NewsResultSubscriber resultSubscriber = new NewsResultSubscriber(detailPresenter);

            try {
               withLoading.observeOn(mainThreadScheduler).subscribe(resultSubscriber);
            } catch (NullPointerException e) {
               throw e;
            } catch (Throwable e) {
               throw Helpers.npeWithCause(e, "subscribeActual failed", e);
            }

            disposables.add(resultSubscriber);
         } else {
            NewsContentView view = detailPresenter.view;
            if (view != null) {
               ((NewsContentFragment) view).showUnavailable();
            }
         }
      }
   }


   /**
    * Called with a loaded item to fill the screen. Text views whose field is missing are cleared
    * and hidden, so no text from an earlier item stays visible.
    */
   public final void showMessage(NewsItem message) {
      this.message = message;
      // The screen-view event is logged first, with the item and the label text, which is null
      // when the configuration has no label.
      HashMap props = new HashMap();
      props.put("loyalty:message:messageAttribute:newsMessage", message);

      Label label = this.contentConfig.label;
      String labelText;
      if (label == null) {
         labelText = null;
      } else {
         labelText = label.text;
      }

      props.put("loyalty:message:messageAttribute:newsTag", labelText);
      RemoteConfig.logEvent("loyalty:message:newsDetail:screen-viewed", props);
      // Switches to the content state: the loader is off, the alert is hidden and the container is
      // visible.
      this.hideLoading();
      this.alertView.hide();
      this.contentContainer.setVisibility(View.VISIBLE);
      int dominantMeasurement = this.contentConfig.dominantMeasurement;
      // Aspect-ratio sizing is used only for measurement 0 or 1 with a positive ratio. For
      // example, ratio 1.5 with measurement 0 enables it with zero margins, while ratio 0 falls
      // back to FIT_XY stretching.
      if ((dominantMeasurement == 0 || dominantMeasurement == 1) && this.contentConfig.aspectRatio > 0.0F) {
         this.thumbnail.setDominantMeasurement(dominantMeasurement);
         this.thumbnail.setAspectRatio(this.contentConfig.aspectRatio);
         ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.thumbnail.getLayoutParams();
         layoutParams.setMargins(0, 0, 0, 0);
         this.thumbnail.setLayoutParams(layoutParams);
         this.thumbnail.setAspectRatioEnabled(true);
      } else {
         this.thumbnail.setAspectRatioEnabled(false);
         this.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
      }

      // The URL is trimmed for the blank check and again for the load, so a value of "  " counts
      // as missing.
      if (message.thumbnailUrl != null && !message.thumbnailUrl.trim().isEmpty()) {
         RequestBuilder request = Glide.with(this.requireActivity()).load(message.thumbnailUrl.trim());
         int placeholderCacheTime = CacheTimes.NONE;
         // Glide shows the remotely configured placeholder drawable in the view until the image
         // has loaded.
         request.placeholder(RemoteConfig.getDrawable(":loyalty:message:newsThumbnailPlaceholder-drawable", null)).into(this.thumbnail);
         this.thumbnail.setVisibility(View.VISIBLE);
      } else {
         int defaultCacheTime = CacheTimes.NONE;
         // Without a URL, a remotely configured default drawable is shown if one exists; otherwise
         // the image is cleared and the view is removed from the layout.
         Drawable drawable = RemoteConfig.getDrawable(":loyalty:message:newsThumbnailDefault-drawable", null);

         if (drawable != null) {
            this.thumbnail.setImageDrawable(drawable);
         } else {
            this.thumbnail.setImageBitmap(null);
            this.thumbnail.setVisibility(View.GONE);
         }
      }

      if (message.title != null && !message.title.trim().isEmpty()) {
         this.titleView.setText(message.title);
         this.titleView.setVisibility(View.VISIBLE);
      } else {
         this.titleView.setText((CharSequence)null);
         this.titleView.setVisibility(View.GONE);
      }

      // A missing publish date hides the overline. Otherwise the overline shows the date as
      // formatted by DateUtils.formatSimpleDate.
      if (message.publishDate == null) {
         this.overlineView.setText((CharSequence)null);
         this.overlineView.setVisibility(View.GONE);
      } else {
         TextView overline = this.overlineView;
         String formattedDate;
         if (message.publishDate == null) {
            formattedDate = "";
         } else {
            formattedDate = DateUtils.formatSimpleDate(message.publishDate);
         }

         overline.setText(formattedDate);
      }

      Spanned description = null;
      if (message.description != null && !message.description.trim().isEmpty()) {
         // Wraps the text in a justified paragraph and turns newlines into <br/>, because HTML
         // collapses raw line breaks. For example, "a\nb" becomes a paragraph holding a<br/>b.
         description = Html.fromHtml(Helpers.newBuilder("<p style= \"text-align: justify;\">").append(message.description.replace("\n", "<br/>")).append("</p>").toString(), 0);
      }

      if (description == null) {
         this.descriptionView.setText((CharSequence)null);
         this.descriptionView.setVisibility(View.GONE);
      } else {
         this.descriptionView.setText(description);
         this.descriptionView.setVisibility(View.VISIBLE);
      }

      if (message.sourceLink != null && !message.sourceLink.trim().isEmpty()) {
         // The hint string takes the source name and is parsed as HTML. Tapping it is handled by
         // the listener set in onViewCreated.
         this.sourceNavigateView.setText(Html.fromHtml(this.getString(R.string.loyalty_message_sourceNavigateHint, new Object[]{message.sourceName})));
         this.sourceNavigateView.setVisibility(View.VISIBLE);
      } else {
         this.sourceNavigateView.setText((CharSequence)null);
         this.sourceNavigateView.setVisibility(View.GONE);
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The keys match newInstance. Missing ids default to -1, so loadContent treats them as
      // absent.
      if (this.getArguments() != null) {
         this.messageId = this.getArguments().getString("ARGS_MESSAGE_ID");
         this.groupMessageId = this.getArguments().getLong("ARGS_GROUP_MESSAGE_ID", -1L);
         this.contentPage = this.getArguments().getLong("ARGS_CONTENT_PAGE", -1L);
         this.contentConfig = (MessageContentConfiguration)this.getArguments().getParcelable("ARGS_NEWS_CONTENT_CONFIG");
      }

      // Fails at creation, because the data source and showMessage both read this configuration,
      // so the configuration and its source are required.
      if (this.contentConfig == null) {
         throw new IllegalArgumentException("News Content Fragment should be instantiated with messageContentConfiguration");
      } else if (this.contentConfig.source == null) {
         throw new IllegalArgumentException("News Content Fragment should be instantiated with news type");
      } else {
         Label label = this.contentConfig.label;
         // The data source is built from the configured source and the label text, or from null
         // when there is no label.
         this.presenter = new NewsDetailPresenter(this, NewsDataSource.create(this.contentConfig.source, label == null ? null : label.text));
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.presenter.dispose();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Views are looked up once here, and every show and hide method reads these fields, so none
      // of those methods may run before this point.
      this.alertView = (AlertView)view.findViewById(R.id.vAlertView);
      this.loadingIcon = (ContentLoadingProgressBar)view.findViewById(R.id.vLoadingIcon);
      this.contentContainer = (ScrollView)view.findViewById(R.id.vMessageContentContainer);
      this.thumbnail = (AspectRatioImageView)view.findViewById(R.id.vMessageContentThumbnail);
      this.titleView = (TextView)view.findViewById(R.id.vMessageTitle);
      this.overlineView = (TextView)view.findViewById(R.id.vMessageOverline);
      this.descriptionView = (TextView)view.findViewById(R.id.vMessageContentDescription);
      this.sourceNavigateView = (TextView)view.findViewById(R.id.vMessageSourceNavigate);
      this.sourceNavigateView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // Ignores taps made before an item has loaded.
            if (NewsContentFragment.this.message == null) {
               return;
            }

            String sourceLink = NewsContentFragment.this.message.sourceLink;
            if (sourceLink != null && !sourceLink.trim().isEmpty()) {
               // Open the source link as a custom tab view intent.
               Intent intent = new Intent("android.intent.action.VIEW");
               // The custom tabs protocol recognises the intent by the presence of the session
               // extra, so the key is added with a null value when it is absent.
               if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                  Bundle extras = new Bundle();
                  CompatHelper.putValue(extras, "android.support.customtabs.extra.SESSION", null);
                  intent.putExtras(extras);
               }

               intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
               intent.putExtras(new Bundle());
               intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
               FragmentActivity activity = NewsContentFragment.this.requireActivity();
               // The stored link is trimmed before parsing, in the same way as the blank check
               // above.
               intent.setData(Uri.parse(NewsContentFragment.this.message.sourceLink.trim()));
               Object lock = ContextColors.LOCK;
               ContextColors.CustomTabLauncher.launchUrl(activity, intent, null);
            }

         }
      });
      // Runs last, so every view field is set before any result can arrive.
      this.loadContent();
   }

   /**
    * Shows the error's message with a retry button. If the throwable has no message, null is
    * passed to the alert. Retry calls loadContent again, which repeats the same choice of path.
    */
   public final void showError(Throwable error) {
      this.hideLoading();
      this.hideContent();
      this.alertView.showPositive(error.getMessage(), this.getString(R.string.general_retry), new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            NewsContentFragment fragment = NewsContentFragment.this;
            int defaultIndex = NewsContentFragment.DEFAULT_INDEX;
            fragment.loadContent();
         }
      });
   }

   /**
    * Used when no fetch can be made. The loader and the content are hidden, so only the alert
    * message remains.
    */
   public final void showUnavailable() {
      this.hideLoading();
      this.hideContent();
      this.alertView.showMessage(this.getString(R.string.loyalty_message_contentUnavailableError));
   }

   /**
    * GONE removes the container from the layout, so it takes no space while the alert is shown.
    */
   public final void hideContent() {
      this.contentContainer.setVisibility(View.GONE);
   }

   public final void hideLoading() {
      this.loadingIcon.a();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflates without attaching to the container, because the fragment manager adds the
      // returned view itself.
      return inflater.inflate(R.layout.loyalty_message_fragment_news_content, container, false);
   }
}
