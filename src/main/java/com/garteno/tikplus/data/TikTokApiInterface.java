/*
 * Declares read calls for user, video and oEmbed data, each taking a header map applied per
 * request. The url query values are marked encoded, so Retrofit inserts them as given and the
 * caller must percent-encode them beforehand. String results suit a scalars converter such as
 * HtmlClient's, while JsonObject and VideoOembed results need an object converter such as Gson.
 */
package com.garteno.tikplus.data;

import com.garteno.tikplus.model.video.VideoOembed;

import java.util.Map;

import retrofit2.http.HeaderMap;
import com.google.gson.JsonObject;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.Call;
import retrofit2.http.GET;

public interface TikTokApiInterface {

    /**
     * With no path on GET, the full address comes from the Url argument on each call, and the
     * query values are appended to it.
     */
    @GET
    Call<String> getUserData(@Url String url,
                            @HeaderMap Map<String, String> headers,
                            @Query("isUniqueId") boolean isUniqueId,
                            @Query(value = "url", encoded = true) String authorUrl,
                            @Query("ver") String ver);

    /**
     * Like getUserData, but sends request_from instead of isUniqueId.
     */
    @GET
    Call<String> getVideoData(@Url String url,
                             @HeaderMap Map<String, String> headers,
                             @Query("request_from")String requestFrom,
                             @Query(value = "url", encoded = true) String authorUrl,
                             @Query("ver") String ver);


    /**
     * getVideo and getVideoStat differ in path prefix (videostr versus video) and in result type:
     * a plain String here, JsonObject there.
     */
    @GET("node/share/videostr/@{username}/{id}")
    Call<String> getVideo(@HeaderMap Map<String, String> headers,
                         @Path("username") String userName,
                         @Path("id") String videoId,
                         @Query("request_from")String requestFrom,
                         @Query(value = "url", encoded = true) String authorUrl,
                         @Query("ver") String ver);

    @GET("node/share/video/@{username}/{id}")
    Call<JsonObject> getVideoStat(@HeaderMap Map<String, String> headers,
                          @Path("username") String userName,
                          @Path("id") String videoId,
                          @Query("request_from")String requestFrom,
                          @Query(value = "url", encoded = true) String authorUrl,
                          @Query("ver") String ver);

    @GET("node/share/user/@{username}")
    Call<JsonObject> getUser(@HeaderMap Map<String, String> headers,
                     @Path("username") String userName,
                     @Query(value = "url", encoded = true) String authorUrl,
                     @Query("video_id") String videoId,
                     @Query("ver") String ver);


    /**
     * Same path as getUser; here isUniqueId replaces video_id in the query.
     */
    @GET("node/share/user/@{username}")
    Call<JsonObject> getUserStat(@HeaderMap Map<String, String> headers,
                         @Path("username") String userName,
                         @Query("isUniqueId") boolean isUniqueId,
                         @Query(value = "url", encoded = true) String authorUrl,
                         @Query("ver") String ver);


    /**
     * Only the video URL is sent, already encoded, against the relative path oembed.
     */
    @GET("oembed")
    Call<VideoOembed> getVideoOembed(@Query(value = "url", encoded = true) String videoUrl);

}
