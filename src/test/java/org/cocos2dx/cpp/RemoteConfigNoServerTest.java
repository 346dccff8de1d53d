/*
 * Checks remote config without the firebase.remoteconfig.url property that RemoteConfigTest sets.
 * Before InitRemoteConfig a fetch reports nothing and lookups give empty, false or zero. After
 * InitRemoteConfig the fetch completes with false.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.List;

/** Remote config in a fresh JVM: nothing before InitRemoteConfig, and a fetch with no server reports false. */
public class RemoteConfigNoServerTest extends AppTestBase {
    @Test
    public void absentBeforeInitAndFailsWithoutServer() throws Exception {
        DatabaseManager.FetchRemoteConfig();
        idle();
        // A fetch made before InitRemoteConfig is expected to post no completion at all, even
        // after idle.
        assertEquals(List.of(), Game.calls);
        assertFalse(DatabaseManager.ExsitRemoteConfig("s"));
        assertEquals("", DatabaseManager.GetRemoteConfigString("s"));
        assertEquals(0, DatabaseManager.GetRemoteConfigInt("s"));

        DatabaseManager.InitRemoteConfig(false);
        DatabaseManager.FetchRemoteConfig();
        assertEquals(List.of("FetchRemoteConfigComplete(false)"), RemoteConfigTest.awaitFetch());
    }
}
