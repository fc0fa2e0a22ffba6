package com.garteno.tikplus.data;

import com.garteno.tikplus.model.video.VideoOembed;

import java.util.Map;

import unnamed.b66;
import unnamed.ia5;
import unnamed.j66;
import unnamed.k66;
import unnamed.o66;
import unnamed.x36;
import unnamed.x56;

public interface TikTokApiInterface {

    @x56
    x36<String> getUserData(@o66 String url,
                            @b66 Map<String, String> headers,
                            @k66("isUniqueId") boolean featched,
                            @k66(value = "url", encoded = true) String usernameBlah,
                            @k66("ver") String ver);

    @x56
    x36<String> getVideoData(@o66 String url,
                             @b66 Map<String, String> headers,
                             @k66("request_from")String requestFrom,
                             @k66(value = "url", encoded = true) String usernameBlah,
                             @k66("ver") String ver);


    /**
     * getVideo and getVideoStat differ in path prefix (videostr versus video) and in result type:
     * a plain String here, ia5 there.
     */
    @x56("node/share/videostr/@{username}/{id}")
    x36<String> getVideo(@b66 Map<String, String> headers,
                         @j66("username") String userName,
                         @j66("id") String videoId,
                         @k66("request_from")String requestFrom,
                         @k66(value = "url", encoded = true) String usernameBlah,
                         @k66("ver") String ver);

    @x56("node/share/video/@{username}/{id}")
    x36<ia5> getVideoStat(@b66 Map<String, String> headers,
                          @j66("username") String userName,
                          @j66("id") String videoId,
                          @k66("request_from")String requestFrom,
                          @k66(value = "url", encoded = true) String usernameBlah,
                          @k66("ver") String ver);

    /**
     * getUser and getUserStat hit the same path. They differ only in the query values they send:
     * video_id here, isUniqueId there.
     */
    @x56("node/share/user/@{username}")
    x36<ia5> getUser(@b66 Map<String, String> headers,
                     @j66("username") String userName,
                     @k66(value = "url", encoded = true) String usernameBlah,
                     @k66("video_id") String videoId,
                     @k66("ver") String ver);


    @x56("node/share/user/@{username}")
    x36<ia5> getUserStat(@b66 Map<String, String> headers,
                         @j66("username") String userName,
                         @k66("isUniqueId") boolean featched,
                         @k66(value = "url", encoded = true) String usernameBlah,
                         @k66("ver") String ver);


    /**
     * This sends only the url value, with no header map and no ver.
     */
    @x56("oembed")
    x36<VideoOembed> getVideoOembed(@k66(value = "url", encoded = true) String usernameBlah);

}
