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
import unnamed.x36;
import retrofit2.http.GET;

/**
 * All paths are relative, so they resolve against the base URL of the Retrofit this interface is
 * created from.
 */
public interface MembersPlaceHolderApi {

    @POST("api/members/checkwallet")
    @FormUrlEncoded
    x36<Wallet> getWallet(@Field("username") String currentUserName,
                          @Field("user_id") String currentUserId,
                          @Field("check") long wallet);

    @POST("api/members/login_without_pass")
    @FormUrlEncoded
    x36<UserLoginResponse> loginandloadvideolist(@Field("username") String currentUserName,
                                                 @Field("user_id") String currentUserId,
                                                 @Field("country") String country,
                                                 @Query("ver") String ver);


    @POST("api/members/login")
    @FormUrlEncoded
    x36<UserLoginResponse> login(@Field("username") String currentUserName,
                                 @Field("user_id") String currentUserId,
                                 @Field("country") String country,
                                 @Query("verify") int verify,
                                 @Query("provider") String provider,
                                 @Query("ver") String ver,
                                 @Query("ht") long ht,
                                 @Query("fn") long fn,
                                 @Query("fl") long fl);

    /**
     * x36<Void> means no response body is read back from this or the other Void methods.
     */
    @POST("api/members/token")
    @FormUrlEncoded
    x36<Void> sendFBToken(@Field("user_id") String currentUserId,
                          @Field("token") String fcmToken);

    @POST("api/members/purchase")
    x36<OrderResponse> handlePurchase(@Body OrderRequest request);

    @GET("api/members/campaigns/@{username}")
    x36<CampaignListResponse> getMyCampaigns(@Path("username") String currentUserName,
                                             @Query("user_id") String currentUserId,
                                             @Query("limit") int limit,
                                             @Query("page") int page,
                                             @Query("provider") String provider,
                                             @Query("ver") String ver);

    /**
     * Unlike getMyCampaigns, there is no @ before the name here: "alice" gives
     * api/members/alice/action.
     */
    @GET("api/members/{username}/action")
    x36<List<MemberAction>> getRecommendedMemberActions(@Path("username") String currentUserName);

    @POST("api/members/request")
    x36<FollowerRequest> sendRequestForMoreFolllowers(@Body FollowerRequest request);

    @POST("api/members/consume")
    @FormUrlEncoded
    x36<Void> consumePurchase(@Field("order_id") String orderId,
                         @Field("purchase_token") String purchaseToken,
                         @Query("app_id") String appId);

    @POST("api/members/follow")
    @FormUrlEncoded
    x36<Void> followMember(@Field("fromUsername") String fromUsername,
                           @Field("toUsername") String toUsername);
}
