package com.garteno.tikplus.data;

import com.garteno.tikplus.model.CampaignListResponse;
import com.garteno.tikplus.model.FollowerRequest;
import com.garteno.tikplus.model.MemberAction;
import com.garteno.tikplus.model.OrderRequest;
import com.garteno.tikplus.model.OrderResponse;
import com.garteno.tikplus.model.UserLoginResponse;
import com.garteno.tikplus.model.Wallet;

import java.util.List;

import unnamed.f66;
import unnamed.j66;
import unnamed.k66;
import unnamed.s56;
import unnamed.u56;
import unnamed.w56;
import unnamed.x36;
import unnamed.x56;

/**
 * All paths are relative, so they resolve against the base URL of the z46 this interface is
 * created from.
 */
public interface MembersPlaceHolderApi {

    @f66("api/members/checkwallet")
    @w56
    x36<Wallet> getWallet(@u56("username") String currentUserName,
                          @u56("user_id") String currentUserId,
                          @u56("check") long wallet);

    @f66("api/members/login_without_pass")
    @w56
    x36<UserLoginResponse> loginandloadvideolist(@u56("username") String currentUserName,
                                                 @u56("user_id") String currentUserId,
                                                 @u56("country") String country,
                                                 @k66("ver") String ver);


    @f66("api/members/login")
    @w56
    x36<UserLoginResponse> login(@u56("username") String currentUserName,
                                 @u56("user_id") String currentUserId,
                                 @u56("country") String country,
                                 @k66("verify") int verify,
                                 @k66("provider") String provider,
                                 @k66("ver") String ver,
                                 @k66("ht") long ht,
                                 @k66("fn") long fn,
                                 @k66("fl") long fl);

    /**
     * x36<Void> means no response body is read back from this or the other Void methods.
     */
    @f66("api/members/token")
    @w56
    x36<Void> sendFBToken(@u56("user_id") String currentUserId,
                          @u56("token") String fcmToken);

    @f66("api/members/purchase")
    x36<OrderResponse> handlePurchase(@s56 OrderRequest request);

    @x56("api/members/campaigns/@{username}")
    x36<CampaignListResponse> getMyCampaigns(@j66("username") String currentUserName,
                                             @k66("user_id") String currentUserId,
                                             @k66("limit") int limit,
                                             @k66("page") int page,
                                             @k66("provider") String provider,
                                             @k66("ver") String ver);

    /**
     * Unlike getMyCampaigns, there is no @ before the name here: "alice" gives
     * api/members/alice/action.
     */
    @x56("api/members/{username}/action")
    x36<List<MemberAction>> getRecommendedMemberActions(@j66("username") String currentUserName);

    @f66("api/members/request")
    x36<FollowerRequest> sendRequestForMoreFolllowers(@s56 FollowerRequest request);

    @f66("api/members/consume")
    @w56
    x36<Void> consumePurchase(@u56("order_id") String orderId,
                         @u56("purchase_token") String purchaseToken,
                         @k66("app_id") String appId);

    @f66("api/members/follow")
    @w56
    x36<Void> followMember(@u56("fromUsername") String fromUsername,
                           @u56("toUsername") String toUsername);
}
