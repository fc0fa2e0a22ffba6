/*
 * Declares the member endpoints as Retrofit calls: wallet check, two login variants, push token
 * registration, purchase and its consumption, campaign listing, recommended actions, follower
 * requests and follows. Methods marked FormUrlEncoded send their Field values as a form body,
 * while any Query values still go into the URL. Each method only returns a Call, and nothing is
 * sent until the caller executes or enqueues it.
 */
package com.garteno.tikplus.data;

import com.garteno.tikplus.model.CampaignListResponse;
import com.garteno.tikplus.model.FollowerRequest;
import com.garteno.tikplus.model.MemberAction;
import com.garteno.tikplus.model.OrderRequest;
import com.garteno.tikplus.model.OrderResponse;
import com.garteno.tikplus.model.UserLoginResponse;
import com.garteno.tikplus.model.Wallet;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * All paths are relative, so they resolve against the base URL of the Retrofit this interface is
 * created from.
 */
public interface MembersPlaceHolderApi {

    @POST("api/members/checkwallet")
    @FormUrlEncoded
    Call<Wallet> getWallet(@Field("username") String currentUserName,
                          @Field("user_id") String currentUserId,
                          @Field("check") long wallet);

    @POST("api/members/login_without_pass")
    @FormUrlEncoded
    Call<UserLoginResponse> loginandloadvideolist(@Field("username") String currentUserName,
                                                 @Field("user_id") String currentUserId,
                                                 @Field("country") String country,
                                                 @Query("ver") String ver);


    /**
     * Only username, user_id and country go in the form body. The rest are query parameters, with
     * hearts, followers and followings sent under the short keys ht, fn and fl.
     */
    @POST("api/members/login")
    @FormUrlEncoded
    Call<UserLoginResponse> login(@Field("username") String currentUserName,
                                 @Field("user_id") String currentUserId,
                                 @Field("country") String country,
                                 @Query("verify") int verify,
                                 @Query("provider") String provider,
                                 @Query("ver") String ver,
                                 @Query("ht") long hearts,
                                 @Query("fn") long followers,
                                 @Query("fl") long followings);

    /**
     * Call<Void> means no response body is read back from this or the other Void methods.
     */
    @POST("api/members/token")
    @FormUrlEncoded
    Call<Void> sendFBToken(@Field("user_id") String currentUserId,
                          @Field("token") String fcmToken);

    /**
     * The request object is written as the body by the Retrofit's converter, so the instance needs
     * one that can serialise objects, such as the Gson converter ApiClient adds.
     */
    @POST("api/members/purchase")
    Call<OrderResponse> handlePurchase(@Body OrderRequest request);

    @GET("api/members/campaigns/@{username}")
    Call<CampaignListResponse> getMyCampaigns(@Path("username") String currentUserName,
                                             @Query("user_id") String currentUserId,
                                             @Query("limit") int limit,
                                             @Query("page") int page,
                                             @Query("provider") String provider,
                                             @Query("ver") String ver);

    /**
     * The response body is expected to be a JSON array, read into a list of MemberAction.
     */
    @GET("api/members/{username}/action")
    Call<List<MemberAction>> getRecommendedMemberActions(@Path("username") String currentUserName);

    @POST("api/members/request")
    Call<FollowerRequest> sendRequestForMoreFolllowers(@Body FollowerRequest request);

    /**
     * Mixes form fields in the body with app_id in the URL.
     */
    @POST("api/members/consume")
    @FormUrlEncoded
    Call<Void> consumePurchase(@Field("order_id") String orderId,
                         @Field("purchase_token") String purchaseToken,
                         @Query("app_id") String appId);

    @POST("api/members/follow")
    @FormUrlEncoded
    Call<Void> followMember(@Field("fromUsername") String fromUsername,
                           @Field("toUsername") String toUsername);
}
