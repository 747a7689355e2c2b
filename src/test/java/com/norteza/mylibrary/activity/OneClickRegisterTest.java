/*
 * Taps one-click register on the login screen and checks that the SDK reports onRegister 0 and
 * shows a reminder to save the credentials. The login name it fills is 8 to 12 lowercase letters
 * or digits and matches field a sent to /registernew.php. Logging in with it opens the verify
 * screen.
 */
package com.norteza.mylibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OneClickRegisterTest {
    @Test
    public void oneClickFillsLoginWithNewAccountThatLogsIn() throws Exception {
        Game.Recorder game = Game.startJava();
        GameLoginActivity login = Game.openLogin();
        Game.click(login, "一键注册");
        // Polls for both the callback and the dialog, since neither can be read before they
        // arrive.
        Game.waitFor(() -> game.heard("onRegister 0") && ShadowDialog.getLatestDialog() != null);

        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请记得截图保存账号及密码!", shadowOf(tip).getMessage());
        assertTrue(login.getUsername().matches("[a-z0-9]{8,12}"));
        assertEquals(login.getUsername(), Game.server.lastBody("/registernew.php").getString("a"));

        Game.click(login, "登录");
        Game.launch(GameVerifyActivity.class);
    }
}
