package com.garteno.tikplus.model;

/**
 * Answer of api/members/login: the member, or no user when the login is refused.
 */
public class UserLoginResponse {
    public User user;

    public static class User {
        public String username;
        public String user_id;
        public String video_id;
        public long coins;
        public int banned;
        public long daily_max_coins;
    }
}
