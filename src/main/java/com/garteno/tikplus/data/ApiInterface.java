/*
 * Declares GET endpoints that fetch video embed data, video and user statistics, and user records.
 * Each method returns a Call typed to its response model. Path parameters fill the braced
 * placeholders in the route, and the other arguments are sent as query parameters.
 */
package com.garteno.tikplus.data;

import com.garteno.tikplus.model.video.VideoOembed;

import java.util.Map;

import unnamed.StatResponse;
import unnamed.GetRequest;
import unnamed.HeaderMap;
import unnamed.Call;
import unnamed.PathParam;
import unnamed.QueryParam;
import unnamed.UserResponse;

public interface ApiInterface {
    /**
     * The url argument is the only input and is flagged as encoded.
     */
    @GetRequest("oembed")
    Call<VideoOembed> getVideoOembed(@QueryParam(value = "url", encoded = true) String url);

    /**
     * The literal @ before {username} stays in the path, so username is passed without it. Headers
     * come from a map the caller supplies on each call.
     */
    @GetRequest("node/share/video/@{username}/{id}")
    Call<StatResponse> getVideoStat(
            @HeaderMap Map<String, String> headers,
            @PathParam("username") String username,
            @PathParam("id") String id,
            @QueryParam("request_from") String requestFrom,
            @QueryParam(value = "url", encoded = true) String url,
            @QueryParam("ver") String ver
    );

    /**
     * Same route family as getVideoStat but keyed by username alone, with isUniqueId sent as a
     * boolean query flag.
     */
    @GetRequest("node/share/user/@{username}")
    Call<StatResponse> getUserStat(
            @HeaderMap Map<String, String> headers,
            @PathParam("username") String username,
            @QueryParam("isUniqueId") boolean isUniqueId,
            @QueryParam(value = "url", encoded = true) String url,
            @QueryParam("ver") String ver
    );

    /**
     * Uses the userstr route and returns UserResponse instead of StatResponse, taking only url and
     * ver as query parameters.
     */
    @GetRequest("node/share/userstr/@{username}")
    Call<UserResponse> getUser(
            @HeaderMap Map<String, String> headers,
            @PathParam("username") String username,
            @QueryParam(value = "url", encoded = true) String url,
            @QueryParam("ver") String ver
    );
}
