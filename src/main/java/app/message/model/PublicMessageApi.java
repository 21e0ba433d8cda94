package app.message.model;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API for retrieving messages
 */
public interface PublicMessageApi {

    /**
     * Get simplified public messages by tag names
     */
    @GET("publicMessages/simplified")
    Single<List<PublicMessage>> getSimplifiedMessages(@Query("tagNames") String tagNames);

    /**
     * Get all Primary Messages
     */
    @GET("publicMessages/primary")
    Single<List<PublicMessage>> getPrimaryMessages();

    /**
     * Get all Secondary Messages
     */
    @GET("publicMessages/secondary")
    Single<List<PublicMessage>> getSecondaryMessages();

    /**
     * Get all Popup Messages
     */
    @GET("publicMessages/popup")
    Single<List<PublicMessage>> getPopupMessages();

    /**
     * Get all Tertiary Messages
     */
    @GET("publicMessages/tertiary")
    Single<List<PublicMessage>> getTertiaryMessages();

    /**
     * Get the details of a single message.
     */
    @GET("publicMessages/simplified/{id}")
    Single<PublicMessage> getMessage(@Path(value = "id", encoded = false) String id);
}
