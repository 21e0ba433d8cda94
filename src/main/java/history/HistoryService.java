/*
 * Retrofit interface whose one call sends the token as a request header and yields the parsed
 * response as a single RxJava value or an error.
 */
package history;

import io.reactivex.rxjava3.core.Single;
import loyalty.response.PointsResponse;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * The member's point history: every earning and spending of points, newest first. The path is
 * relative to the loyalty Retrofit base URL.
 */
public interface HistoryService {

    @GET("MemberCards/PointHistory")
    Single<PointsResponse> fetchHistory(@Header("token") String token);
}
