package com.garteno.tikplus.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UsernameValidator {
    public Pattern pattern;
    public Matcher matcher;

    /**
     * Allows 3 to 30 lowercase letters, digits, dots, underscores or hyphens. For example, "ab"
     * and "Bob" fail.
     */
    public static final String
            USERNAME_PATTERN =
            "^[a-z0-9._-]{3,30}$";


    public UsernameValidator() {
        pattern = Pattern.compile(USERNAME_PATTERN);
    }

    /**
     * Validate username with regular expression
     *
     * @param username username for validation
     * @return true valid username, false invalid username
     */
    public boolean validate(final String username) {

        // matcher is kept in a field and replaced on each call.
        matcher = pattern.matcher(username);
        return matcher.matches();

    }
}
