/*
 * Tests the campaign status screen against the local test server. One test boosts alice's video,
 * records a view by bob, and checks the likes and views rows with the server's progress. The other
 * checks that the hashtags dialog shows fifteen tags and copies exactly that text.
 */
package com.garteno.tikplus;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.PostsPlaceHolderApi;
import com.garteno.tikplus.model.Model;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CampaignTest extends AppTest {

    static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tableListsMembersCampaignsWithServerProgress() throws Exception {
        // bob logs in only to get his user id; campaignOf then logs alice in, so the screen shows
        // alice's campaigns.
        loginAs("bob");
        String bobId = Model.getI().userId;
        campaignOf("alice", 0, 5, 10);
        // Records one view by bob for id "1" at the server, which the views row then shows as 1 of
        // 10.
        ApiClient.getClient(base).create(PostsPlaceHolderApi.class).countVideoView("1", bobId, "bob").execute();

        PostStatusActivity status = launch(PostStatusActivity.class);
        TableLayout table = status.findViewById(R.id.tableCampaign);
        // Waits for three children; only rows 1 and 2, likes then views, are checked.
        idleUntil("campaigns", () -> table.getChildCount() == 3);
        View likes = table.getChildAt(1);
        View views = table.getChildAt(2);
        assertEquals("1", cell(likes, R.id.txtCampaign));
        assertEquals("Likes", cell(likes, R.id.txtType));
        assertEquals("0/5", cell(likes, R.id.txtProgress));
        assertEquals("Views", cell(views, R.id.txtType));
        assertEquals("1/10", cell(views, R.id.txtProgress));
        // The created time must read as yyyy-MM-dd HH:mm, with no seconds.
        assertTrue(cell(views, R.id.txtCreated).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("alice", ((TextView) status.findViewById(R.id.camp_txtPageName)).getText().toString());
    }

    @Test
    public void hashtagsButtonCopiesTheShownTags() throws Exception {
        loginAs("alice");
        PostStatusActivity status = launch(PostStatusActivity.class);
        status.findViewById(R.id.btnHashtags).performClick();
        String shown = PostTest.shownMessage();
        // With limit -1 trailing empty pieces are kept, so pieces minus one equals the number of #
        // signs.
        assertEquals(15, shown.split("#", -1).length - 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click so the clip is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) status.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
