/*
 * Checks three rules directly: the user-name pattern, how a provider is picked from a link and a
 * comma-separated keyword list, and how the base screen's coin counters move on increase and
 * decrease.
 */
package com.garteno.tikplus;

import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.helper.ProviderValidator;
import com.garteno.tikplus.helper.UsernameValidator;
import com.garteno.tikplus.model.Model;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {

    @Test
    public void userNameIsThreeToThirtyLowerCaseNameCharacters() {
        UsernameValidator validator = new UsernameValidator();
        // Accepted: three characters, lower-case letters mixed with '.', '_', '-' and digits, and
        // exactly 30 characters.
        for (String ok : new String[]{"abc", "a.b_c-9", "x".repeat(30)}) {
            assertTrue(ok, validator.validate(ok));
        }
        // Rejected: empty, two characters, an upper-case letter, a space, a leading '@', and 31
        // characters.
        for (String bad : new String[]{"", "ab", "Bob", "a b", "@abc", "x".repeat(31)}) {
            assertFalse(bad, validator.validate(bad));
        }
    }

    @Test
    public void providerIsFirstListedKeywordInLinkThatHasOne() {
        Map<String, String> providers = new HashMap<>();
        providers.put("/video/", "tiktok");
        providers.put("/v/", "other");
        // The match ignores case, so "/VIDEO/" in the link still finds the "/video/" keyword.
        assertEquals("tiktok", ProviderValidator.validate("https://X.com/@A/VIDEO/1", "/video/", providers));
        // "/b/" is in the link but has no provider in the map, so the next keyword decides.
        assertEquals("tiktok", ProviderValidator.validate("https://x.com/b/video/1", "/b/,/video/", providers));
        // Keywords are tried in list order: this link holds both, and whichever is listed first
        // wins, as the next line shows with the order reversed.
        assertEquals("other", ProviderValidator.validate("https://x.com/v/video/1", "/v/,/video/", providers));
        assertEquals("tiktok", ProviderValidator.validate("https://x.com/v/video/1", "/video/,/v/", providers));
        // A link with none of the keywords gives null.
        assertNull(ProviderValidator.validate("https://x.com/watch?v=1", "/video/,/v/", providers));
    }

    @Test
    public void coinCounters() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).create().get();
        screen.setCoins(57);
        assertEquals(5, screen.getLastViews());
        // 57 + 499 + 500 = 1056.
        screen.incCtr(499);
        screen.incCtr(500);
        assertEquals(1056, screen.getCtr());
        // Today's count holds only the first increase. The 500 is not added to it.
        assertEquals(499, Model.getI().todaycoins);
        screen.decCtr(56);
        assertEquals(1000, screen.getCtr());
        // Taking 2000 from 1000 stops at zero rather than going negative, and the stored count
        // follows.
        screen.decCtr(2000);
        assertEquals(0, screen.getCtr());
        assertEquals(0, Model.getI().getLastcoincount(screen));
    }
}
