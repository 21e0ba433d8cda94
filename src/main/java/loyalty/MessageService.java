/*
 * Retrofit interface in which each method sends one request with the session token in the token
 * header. The Single methods emit the parsed answer once, and the Completable methods signal only
 * success or failure. Nothing is sent until the returned value is subscribed.
 */
package loyalty;

import app.loyalty2.Catalogue;
import app.loyalty2.LoyaltyCard;
import app.loyalty2.Voucher;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import request.MessageRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Loyalty API calls behind MessageRepositoryImpl: the voucher catalogue, redeeming a catalogue
 * item with points, the member's rewards and the campaigns. Each takes the session token.
 */
public interface MessageService {

    /**
     * Lists the whole catalogue: the same endpoint as getCatalogue, with no tag query.
     */
    @GET("VoucherCatalogues")
    Single<List<Catalogue>> getPrimaryMessages(@Header("token") String token);

    /** The catalogue items of one tag. */
    @GET("VoucherCatalogues")
    Single<List<Catalogue>> getCatalogue(@Header("token") String token, @Query("tag") String tag);

    /**
     * One catalogue entry, with its id placed in the path.
     */
    @GET("VoucherCatalogues/{id}")
    Single<Catalogue> getMessageDetail(@Header("token") String token, @Path("id") String id);

    /**
     * Sends the request object as the body and completes without a payload.
     */
    @POST("VoucherCatalogues/Purchase")
    Completable redeemPrimaryMessage(@Header("token") String token, @Body MessageRequest request);

    /** A redeem (promo) code, redeemed onto the member's card: {cardNumber, redeemCode}. */
    @POST("VoucherCatalogues/Redeem")
    Completable redeemCode(@Header("token") String token, @Body Map<String, String> body);

    @GET("MemberCards")
    Single<List<LoyaltyCard>> getMemberCards(@Header("token") String token);

    /**
     * Emits the member's rewards as vouchers.
     */
    @GET("Rewards")
    Single<List<Voucher>> getPopupMessages(@Header("token") String token);

    /**
     * A null category, status or sort leaves that query parameter out, so the server gets no
     * filter for it.
     */
    @GET("Campaigns")
    Single<List<Campaign>> getFilteredMessages(@Header("token") String token, @Query("category") String category,
                                               @Query("status") String status, @Query("sort") String sort);
}
