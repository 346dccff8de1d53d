/*
 * Writes a JSON object to a temp file and points the firebase.remoteconfig.url system property at
 * its file URI. It then initialises and fetches remote config and reads each key back through the
 * typed getters. awaitFetch polls for the completion call because the fetch reports
 * asynchronously; RemoteConfigNoServerTest reuses it.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Remote config fetched from a JSON file the test writes. */
public class RemoteConfigTest extends AppTestBase {

    /** Idles the main looper until the fetch has reported to the game (bounded wait). */
    static List<String> awaitFetch() throws InterruptedException {
        // The loop runs at most 200 rounds of 25 ms, about five seconds. It then returns whatever
        // was recorded, which may be an empty list that fails the caller's assert.
        for (int i = 0; i < 200 && Game.calls("FetchRemoteConfigComplete").isEmpty(); i++) {
            Thread.sleep(25);
            idle();
        }
        return Game.calls("FetchRemoteConfigComplete");
    }

    @Test
    public void fetchGivesTypedValues() throws Exception {
        File json = File.createTempFile("remote", ".json");
        json.deleteOnExit();
        Files.writeString(json.toPath(), "{\"s\":\"hi\",\"i\":4294967297,\"b\":true,\"f\":2.5}");
        System.setProperty("firebase.remoteconfig.url", json.toURI().toString());

        DatabaseManager.InitRemoteConfig(false);
        DatabaseManager.FetchRemoteConfig();
        assertEquals(List.of("FetchRemoteConfigComplete(true)"), awaitFetch());

        assertEquals("hi", DatabaseManager.GetRemoteConfigString("s"));
        // 4294967297 is 2^32 + 1. The expected 1 matches a narrowing cast from long to int, which
        // keeps the low 32 bits: 4294967297 - 4294967296 = 1.
        assertEquals(1, DatabaseManager.GetRemoteConfigInt("i"));
        assertTrue(DatabaseManager.GetRemoteConfigBool("b"));
        assertEquals(2.5f, DatabaseManager.GetRemoteConfigFloat("f"), 0f);
        assertTrue(DatabaseManager.ExsitRemoteConfig("s") && DatabaseManager.ExsitRemoteConfig("i")
                && DatabaseManager.ExsitRemoteConfig("b") && DatabaseManager.ExsitRemoteConfig("f"));

        // With the dev flag set, a key absent from the fetched JSON still gives the empty defaults
        // of every getter.
        Common.setGameIsDev(true);
        assertFalse(DatabaseManager.ExsitRemoteConfig("x"));
        assertEquals("", DatabaseManager.GetRemoteConfigString("x"));
        assertEquals(0, DatabaseManager.GetRemoteConfigInt("x"));
        assertFalse(DatabaseManager.GetRemoteConfigBool("x"));
        assertEquals(0f, DatabaseManager.GetRemoteConfigFloat("x"), 0f);
    }
}
