package org.cocos2dx.cpp;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Store links on the TapTap channel: the TapTap app when it handles the link, else the web page. */
public class TaptapChannelTest extends AppTestBase {
    @Override
    public void startApp() {
        VivoChannelTest.metaData().putString("APP_STORE", "taptap");
        super.startApp();
    }

    @Test
    public void storePagesOpenInTapTapOrTheWeb() {
        assertTrue(Common.CheckIsChinaChannel());
        Common.comment(true);
        assertEquals("https://www.taptap.com/app/TAPTAP_APP_ID/review", StoreAndLinksTest.opened());
        Common.UpdateAppVersion();
        assertEquals("https://www.taptap.com/app/TAPTAP_APP_ID", StoreAndLinksTest.opened());
        assertTrue(ShadowLog.getLogsForTag("PlayReview").isEmpty());

        String review = "taptap://taptap.com/app?tab_name=review&app_id=TAPTAP_APP_ID";
        String update = "taptap://taptap.com/app?app_id=TAPTAP_APP_ID&source=outer|update";
        StoreAndLinksTest.handles(review);
        StoreAndLinksTest.handles(update);
        // comment(false) opens the same review link that comment(true) reached on the web, so the
        // flag makes no difference on this channel.
        Common.comment(false);
        assertEquals(review, StoreAndLinksTest.opened());
        Common.UpdateAppVersion();
        assertEquals(update, StoreAndLinksTest.opened());
    }
}
