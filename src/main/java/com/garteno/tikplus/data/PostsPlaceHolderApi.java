/*
 * Declares the video endpoints as Retrofit calls: paged reward and featured video lists, a user's
 * video feed, video and boost creation, per-video counters for likes, clicks, views, thumbnail
 * views and follows, and a viewer request. Paging is passed as page, limit and max_cursor query
 * values, and several calls also carry provider and ver. Relative paths resolve against the base
 * URL of the Retrofit the interface is created from.
 */
package com.garteno.tikplus.data;

import com.garteno.tikplus.model.BoostReponse;
import com.garteno.tikplus.model.BoostRequest;
import com.garteno.tikplus.model.video.Video;
import com.garteno.tikplus.model.video.VideoListResponse;
import com.garteno.tikplus.model.video.VideoResponse;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Body;
import retrofit2.Call;
import retrofit2.http.GET;

public interface PostsPlaceHolderApi {

    @GET("api/posts/getRewardVideos")
    Call<VideoResponse> getRewardVideos(
            @Query("username") String currentUserName,
            @Query("user_id") String currentUserId,
            @Query("country") String country,
            @Query("reward_type") int rewardType,
            @Query("page") int pageNumber,
            @Query("limit")int pageItemCount,
            @Query("max_cursor")long maxCursor,
            @Query("provider") String provider,
            @Query("ver") String ver
    );

    /**
     * Same path and parameters as getRewardVideos. The two differ only in name, so any difference
     * in the result comes only from the arguments, such as rewardType.
     */
    @GET("api/posts/getRewardVideos")
    Call<VideoResponse> getFeaturedVideos(
            @Query("username") String currentUserName,
            @Query("user_id") String currentUserId,
            @Query("country") String country,
            @Query("reward_type") int rewardType,
            @Query("page") int pageNumber,
            @Query("limit")int pageItemCount,
            @Query("max_cursor")long maxCursor,
            @Query("provider") String provider,
            @Query("ver") String ver
    );

    @GET("node/share/user/feed/@{username}")
    Call<VideoListResponse> getTikTokVideos(
            @Path("username") String currentUserName,
            @Query("user_id") String currentUserId,
            @Query("page") int pageNumber,
            @Query("limit")int pageItemCount,
            @Query("max_cursor")long maxCursor,
            @Query("provider") String provider,
            @Query("ver") String ver
    );


    /**
     * Video and BoostRequest bodies are serialised by the Retrofit's converter, which must handle
     * objects, unlike the scalars converter HtmlClient uses.
     */
    @POST("api/posts/createVideo")
    Call<VideoResponse> createVideo(@Body Video video);

    @POST("api/posts/createVideoBoostRequest")
    Call<BoostReponse> createBoostRequest(@Body BoostRequest request);

    /**
     * The response body is read as a single Integer, and ban is sent as an int query value.
     * countUserFollow has the same shape plus follow_username.
     */
    @POST("api/posts/countVideoLike/{video_id}")
    Call<Integer> countVideoLike(@Path("video_id") String video_id,
                                @Query("user_id") String userId,
                                @Query("username") String userName,
                                @Query("provider") String provider,
                                @Query("ver") String ver,
                                @Query("ban") int ban);
    @POST("api/posts/countVideoClick/{video_id}")
    Call<Integer> countVideoClick(@Path("video_id") String video_id,
                                 @Query("user_id") String userId,
                                 @Query("username") String userName,
                                 @Query("provider") String provider,
                                 @Query("ver") String ver);
    /**
     * Unlike the other counters, this one sends no provider or ver.
     */
    @POST("api/posts/countVideoView/{video_id}")
    Call<Integer> countVideoView(@Path("video_id") String video_id,
                                @Query("user_id") String userId,
                                @Query("username") String userName);

    @POST("api/posts/countVideoThumbView/{video_id}")
    Call<Integer> countVideoThumbView(@Path("video_id") String video_id,
                                @Query("user_id") String userId,
                                @Query("username") String userName,
                                @Query("provider") String provider,
                                @Query("ver") String ver);

    @POST("api/posts/countUserFollow/{video_id}")
    Call<Integer> countUserFollow(@Path("video_id") String video_id,
                                @Query("user_id") String userId,
                                @Query("username") String userName,
                                @Query("follow_username") String followUsername,
                                @Query("provider") String provider,
                                @Query("ver") String ver,
                                @Query("ban") int ban);

    /**
     * Reuses BoostRequest as the body but reads no response body back.
     */
    @POST("api/posts/sendViewRequest")
    Call<Void> sendRequestForViewers(@Body BoostRequest request);

}
