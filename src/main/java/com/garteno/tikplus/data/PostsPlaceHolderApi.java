package com.garteno.tikplus.data;

import com.garteno.tikplus.model.BoostReponse;
import com.garteno.tikplus.model.BoostRequest;
import com.garteno.tikplus.model.video.Video;
import com.garteno.tikplus.model.video.VideoListResponse;
import com.garteno.tikplus.model.video.VideoResponse;

import unnamed.f66;
import unnamed.j66;
import unnamed.k66;
import unnamed.s56;
import unnamed.x36;
import unnamed.x56;

public interface PostsPlaceHolderApi {

    /**
     * getRewardVideos and getFeaturedVideos call the same path with the same parameters. Only the
     * rewardType each caller passes tells the two apart on the server.
     */
    @x56("api/posts/getRewardVideos")
    x36<VideoResponse> getRewardVideos(
            @k66("username") String currentUserName,
            @k66("user_id") String currentUserId,
            @k66("country") String country,
            @k66("reward_type") int rewardType,
            @k66("page") int pageNumber,
            @k66("limit")int pageItemCount,
            @k66("max_cursor")long maxCursor,
            @k66("provider") String provider,
            @k66("ver") String ver
    );

    @x56("api/posts/getRewardVideos")
    x36<VideoResponse> getFeaturedVideos(
            @k66("username") String currentUserName,
            @k66("user_id") String currentUserId,
            @k66("country") String country,
            @k66("reward_type") int rewardType,
            @k66("page") int pageNumber,
            @k66("limit")int pageItemCount,
            @k66("max_cursor")long maxCursor,
            @k66("provider") String provider,
            @k66("ver") String ver
    );

    @x56("node/share/user/feed/@{username}")
    x36<VideoListResponse> getTikTokVideos(
            @j66("username") String currentUserName,
            @k66("user_id") String currentUserId,
            @k66("page") int pageNumber,
            @k66("limit")int pageItemCount,
            @k66("max_cursor")long maxCursor,
            @k66("provider") String provider,
            @k66("ver") String ver
    );


    @f66("api/posts/createVideo")
    x36<VideoResponse> createVideo(@s56 Video video);

    @f66("api/posts/createVideoBoostRequest")
    x36<BoostReponse> createBoostRequest(@s56 BoostRequest request);

    /**
     * Only countVideoLike and countUserFollow carry ban. countVideoClick and countVideoThumbView
     * omit it, and countVideoView sends neither provider nor ver.
     */
    @f66("api/posts/countVideoLike/{video_id}")
    x36<Integer> countVideoLike(@j66("video_id") String video_id,
                                @k66("user_id") String userId,
                                @k66("username") String userName,
                                @k66("provider") String provider,
                                @k66("ver") String ver,
                                @k66("ban") int ban);
    @f66("api/posts/countVideoClick/{video_id}")
    x36<Integer> countVideoClick(@j66("video_id") String video_id,
                                 @k66("user_id") String userId,
                                 @k66("username") String userName,
                                 @k66("provider") String provider,
                                 @k66("ver") String ver);
    @f66("api/posts/countVideoView/{video_id}")
    x36<Integer> countVideoView(@j66("video_id") String video_id,
                                @k66("user_id") String userId,
                                @k66("username") String userName);

    @f66("api/posts/countVideoThumbView/{video_id}")
    x36<Integer> countVideoThumbView(@j66("video_id") String video_id,
                                @k66("user_id") String userId,
                                @k66("username") String userName,
                                @k66("provider") String provider,
                                @k66("ver") String ver);

    /**
     * Despite the method name, the path carries video_id. The followed account goes in
     * follow_username.
     */
    @f66("api/posts/countUserFollow/{video_id}")
    x36<Integer> countUserFollow(@j66("video_id") String video_id,
                                @k66("user_id") String userId,
                                @k66("username") String userName,
                                @k66("follow_username") String followUsername,
                                @k66("provider") String provider,
                                @k66("ver") String ver,
                                @k66("ban") int ban);

    /**
     * This reuses BoostRequest as the body but expects nothing back, unlike createBoostRequest,
     * which returns BoostReponse.
     */
    @f66("api/posts/sendViewRequest")
    x36<Void> sendRequestForViewers(@s56 BoostRequest request);

}
