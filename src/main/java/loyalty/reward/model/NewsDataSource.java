/*
 * Repository over PublicMessageApi for one fixed list, chosen by source (plus tag for the tag
 * list). fetchNews converts each PublicMessage with toNews and replaces lastNews, which loadNews
 * then searches. getNewsGroup refetches the list, and getNewsById asks the API directly. loadNews
 * therefore finds nothing until a fetch has completed.
 */
package loyalty.reward.model;

import java.util.ArrayList;
import java.util.List;

import app.message.model.PublicMessage;
import app.message.model.PublicMessageApi;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import loyalty.network.LoyaltyApi;
import newsmodel.NewsRepository;

/**
 * News read from the public messages of the loyalty API: the primary, secondary, tertiary or
 * pop-up list, or the messages carrying a tag. The last fetched list is kept for lookups by id.
 */
public final class NewsDataSource implements NewsRepository {

    public final PublicMessageApi api;
    public final Source source;
    public final String tag;
    /**
     * Each fetch replaces this with a new list, and the list is never changed in place. It is
     * volatile so that a reader on another thread sees the latest list.
     */
    public volatile List<NewsItem> lastNews = new ArrayList<>();

    public NewsDataSource(PublicMessageApi api, Source source, String tag) {
        this.api = api;
        this.source = source;
        this.tag = tag;
    }

    public static NewsRepository create(Source source, String tag) {
        return new NewsDataSource(LoyaltyApi.getInstance().getRetrofit().create(PublicMessageApi.class), source, tag);
    }

    /**
     * PRIMARY_SOURCE and any other source value fall through to the primary list; only NEWS_TAG
     * uses tag.
     */
    private Single<List<PublicMessage>> messages() {
        switch (source) {
            case SECONDARY_SOURCE:
                return api.getSecondaryMessages();
            case TERTIARY_SOURCE:
                return api.getTertiaryMessages();
            case POPUP_SOURCE:
                return api.getPopupMessages();
            case NEWS_TAG:
                return api.getSimplifiedMessages(tag);
            case PRIMARY_SOURCE:
            default:
                return api.getPrimaryMessages();
        }
    }

    @Override
    public Single<List<NewsItem>> fetchNews() {
        return messages().map(list -> {
            List<NewsItem> news = new ArrayList<>();
            for (PublicMessage message : list) {
                news.add(toNews(message));
            }
            lastNews = news;
            return news;
        });
    }

    @Override
    public Single<NewsItem> getNewsById(String id) {
        return api.getMessage(id).map(NewsDataSource::toNews);
    }

    @Override
    public Maybe<NewsItem> getNewsGroup(long groupId, long page) {
        // Refetches the whole list on every call, which also replaces lastNews. It emits the first
        // item whose group and page both match. For example, groupId 7 with page 2 skips an item
        // at group 7, page 1.
        return fetchNews().flatMapMaybe(news -> {
            for (NewsItem item : news) {
                if (item.groupMessageId == groupId && item.contentPage == page) {
                    return Maybe.just(item);
                }
            }
            return Maybe.empty();
        });
    }

    @Override
    public Maybe<NewsItem> loadNews(String id) {
        // Deferred so that lastNews is read at subscription, not when loadNews is called. Items
        // with a null id never match.
        return Maybe.defer(() -> {
            for (NewsItem item : lastNews) {
                if (item.id != null && item.id.equals(id)) {
                    return Maybe.just(item);
                }
            }
            return Maybe.empty();
        });
    }

    /**
     * A feed post opens its post page when tapped; a loyalty message opens in the app and offers
     * its share page as the source.
     */
    public static NewsItem toNews(PublicMessage message) {
        // Only feed messages get a link, which opens the post on tap; other messages keep it null
        // and take the share URL as sourceLink. sourceName falls back to the origin's name when
        // the message has none.
        boolean feed = message.getSource() == PublicMessage.MessageSource.INSTAGRAM;
        NewsItem.Origin origin = feed ? NewsItem.Origin.INSTAGRAM : NewsItem.Origin.XILNEX;
        return new NewsItem(message.getId(), message.getTitle(), message.getContent(), message.getMediaUrl(),
                message.getMediaUrl(), message.getActiveDate(), message.getGroupId(), message.getGroupItemSequence(),
                feed ? message.getPostUrl() : null, origin,
                message.getSourceName() != null ? message.getSourceName() : origin.getName(),
                feed ? message.getPostUrl() : message.getShareUrl(), message.getShareUrl());
    }
}
