/*
 * Retrofit endpoints that fetch the referral campaign and the list of standard event web info as
 * RxJava Singles.
 */
package app.api;

import event.EventData;
import event.ReferralCampaign;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.GET;

public interface ProjectSettingApi {
    @GET("ProjectSetting/ReferralCampaign")
    Single<ReferralCampaign> getReferralCampaign();

    @GET("ProjectSetting/StandardEventWebInfo")
    Single<List<EventData>> getStandardEventWebInfo();
}
