/*
 * Drives the two sharing paths and checks what reaches the share service. DialogUtils.shareContent
 * opens the share screen and fills in content for every platform. NavigationHelper.shareGlobal
 * sends a guest to LoginActivity first; once logged in, it opens GlobalShareActivity, whose grid
 * posts to the tapped platform. Both tests read the UMSocialService held in UMServiceFactory.last
 * and compare the toString of each content with SHARED.
 */
package com.gartalix.gona.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.gartalix.gona.Backend;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ShareContent;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.login.LoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing text, link and image through the share screen and the share board. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Title, text, link and image address joined by '|'. This is the form each shared content's
     * toString must match, in both tests.
     */
    private static final String SHARED = "Great Wall|Five days on foot|http://127.0.0.1/s/1|http://127.0.0.1/tfs/special1.png";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endSession() {
        Backend.endSession();
    }

    @Test
    public void theShareScreenGivesEveryPlatformTheTextLinkAndImage() throws Exception {
        Backend.app();
        // The arguments give the same title, text, link and image that SHARED joins, so each
        // platform's content can be compared with it.
        DialogUtils.shareContent(null, Robolectric.setupActivity(Activity.class), "Great Wall", "Five days on foot",
                "http://127.0.0.1/s/1", "http://127.0.0.1/tfs/special1.png", null, null, null, null);
        // Takes the screen the call started, so the service it opened can be inspected.
        Backend.next();
        UMSocialService service = UMServiceFactory.last;
        assertTrue(service.opened);
        // The share screen fills content for five platforms, and each one must carry the identical
        // text, link and image.
        assertEquals(5, service.shareMedia.size());
        for (BaseShareContent media : service.shareMedia) {
            assertEquals(SHARED, media.toString());
        }
    }

    @Test
    public void theShareBoardPostsToTheTappedPlatformAfterLogin() throws Exception {
        ShareContent content = new ShareContent();
        content.title = "Great Wall";
        content.content = "Five days on foot";
        content.webPage = "http://127.0.0.1/s/1";
        content.imageUrl = "http://127.0.0.1/tfs/special1.png";
        Activity host = Robolectric.setupActivity(Activity.class);
        Backend.app();
        NavigationHelper.shareGlobal(host, content);
        // Without a login, shareGlobal starts LoginActivity instead of the share board.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Backend.login();
        NavigationHelper.shareGlobal(host, content);
        // Once logged in, the same call opens the board, and Backend.next() returns it.
        GlobalShareActivity board = Backend.next();
        GridView targets = board.findViewById(R.id.global_share_grid);
        // The board offers four targets. Tapping position 1, with 1 also passed as the id, must
        // post to SHARE_MEDIA.WEIXIN_CIRCLE with the shared content.
        assertEquals(4, targets.getAdapter().getCount());
        targets.performItemClick(targets.getAdapter().getView(1, null, targets), 1, 1);
        UMSocialService service = UMServiceFactory.last;
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, service.posted);
        assertEquals(SHARED, service.shareMedia.get(0).toString());
        // A successful post shows the success toast and closes the board.
        assertEquals(board.getString(R.string.ym_share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(board.isFinishing());
    }
}
