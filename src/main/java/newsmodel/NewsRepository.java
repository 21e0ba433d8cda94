package newsmodel;

import java.util.List;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import loyalty.reward.model.NewsItem;

/**
 * The news of one list (see NewsDataSource.create).
 */
public interface NewsRepository {

    /** The list's current messages. */
    Single<List<NewsItem>> fetchNews();

    /** One message by its id. */
    Single<NewsItem> getNewsById(String id);

    /** The message at this page of this group in the list; empty when there is none. */
    Maybe<NewsItem> getNewsGroup(long groupId, long page);

    /** A message of the last fetched list by its id; empty when it is not there. */
    Maybe<NewsItem> loadNews(String id);
}
