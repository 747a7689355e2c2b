/*
 * Checks that a role report of type 1 is sent to the game-info path with its fields, while a
 * report of type 2 sends nothing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Test
    public void roleReportOfTypeOneReachesServerOtherTypesSendNothing() throws Exception {
        HostActivity host = Game.start();
        host.sdk.onReport("2~v~勇者~v~uid1~v~300~v~s9~v~九服~v~12~v~ext~v~coo~v~0~v~game");
        Game.idle();
        // Idling first lets any request from the type-2 report finish, so a null here means none
        // was sent.
        assertNull(Game.server.lastBody("/setgameinfo.php"));

        host.sdk.onReport("1~v~勇者~v~uid1~v~300~v~s9~v~九服~v~12~v~ext~v~coo~v~0~v~game");
        Game.waitFor(() -> Game.server.lastBody("/setgameinfo.php") != null);
        JSONObject sent = Game.server.lastBody("/setgameinfo.php");
        // In the sent body, c holds the server s9, d the role name, e the value 300 and f the
        // report type 1. The value 1001 in b does not appear in the report string.
        assertEquals("1001", sent.getString("b"));
        assertEquals("s9", sent.getString("c"));
        assertEquals("勇者", sent.getString("d"));
        assertEquals("300", sent.getString("e"));
        assertEquals("1", sent.getString("f"));
    }
}
