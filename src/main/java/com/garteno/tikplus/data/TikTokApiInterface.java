package com.garteno.tikplus.data;

import com.garteno.tikplus.model.video.VideoOembed;

import java.util.Map;

import retrofit2.http.HeaderMap;
import unnamed.ia5;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import unnamed.x36;
import retrofit2.http.GET;

public interface TikTokApiInterface {

    @GET
    x36<String> getUserData(@Url String url,
                            @HeaderMap Map<String, String> headers,
                            @Query("isUniqueId") boolean featched,
                            @Query(value = "url", encoded = true) String usernameBlah,
                            @Query("ver") String ver);

    @GET
    x36<String> getVideoData(@Url String url,
                             @HeaderMap Map<String, String> headers,
                             @Query("request_from")String requestFrom,
                             @Query(value = "url", encoded = true) String usernameBlah,
                             @Query("ver") String ver);


    /**
     * getVideo and getVideoStat differ in path prefix (videostr versus video) and in result type:
     * a plain String here, ia5 there.
     */
    @GET("node/share/videostr/@{username}/{id}")
    x36<String> getVideo(@HeaderMap Map<String, String> headers,
                         @Path("username") String userName,
                         @Path("id") String videoId,
                         @Query("request_from")String requestFrom,
                         @Query(value = "url", encoded = true) String usernameBlah,
                         @Query("ver") String ver);

    @GET("node/share/video/@{username}/{id}")
    x36<ia5> getVideoStat(@HeaderMap Map<String, String> headers,
                          @Path("username") String userName,
                          @Path("id") String videoId,
                          @Query("request_from")String requestFrom,
                          @Query(value = "url", encoded = true) String usernameBlah,
                          @Query("ver") String ver);

    /**
     * getUser and getUserStat hit the same path. They differ only in the query values they send:
     * video_id here, isUniqueId there.
     */
    @GET("node/share/user/@{username}")
    x36<ia5> getUser(@HeaderMap Map<String, String> headers,
                     @Path("username") String userName,
                     @Query(value = "url", encoded = true) String usernameBlah,
                     @Query("video_id") String videoId,
                     @Query("ver") String ver);


    @GET("node/share/user/@{username}")
    x36<ia5> getUserStat(@HeaderMap Map<String, String> headers,
                         @Path("username") String userName,
                         @Query("isUniqueId") boolean featched,
                         @Query(value = "url", encoded = true) String usernameBlah,
                         @Query("ver") String ver);


    /**
     * This sends only the url value, with no header map and no ver.
     */
    @GET("oembed")
    x36<VideoOembed> getVideoOembed(@Query(value = "url", encoded = true) String usernameBlah);

}
