/*
 * Registers an account through the register screen and checks three outcomes. Mismatched passwords
 * are refused on the screen before any /registernew.php request. A matching pair registers and
 * returns to login, filled with the new name and password. Reusing the name is refused by the
 * server with onRegister -1 and a toast.
 */
package com.norteza.mylibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {
    /**
     * Finds each field by its hint and taps finish; Game.type fails the test if no field has that
     * hint.
     */
    private static void fill(GameRegisterActivity screen, String name, String pass, String repass) {
        Game.type(screen, "请输入账号(8到12位的字母或数字)", name);
        Game.type(screen, "请输入密码(6到12位字母或数字)", pass);
        Game.type(screen, "请再次输入密码", repass);
        Game.click(screen, "完成注册");
    }

    @Test
    public void registerKeepsAccountForLoginAndRefusesTakenName() throws Exception {
        Game.Recorder game = Game.startJava();
        Game.click(Game.openLogin(), "账号注册");
        GameRegisterActivity screen = Game.launch(GameRegisterActivity.class);

        fill(screen, "newplayer1", "pass123", "pass124");
        assertEquals("前后两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        assertNull(Game.server.lastBody("/registernew.php"));

        fill(screen, "newplayer1", "pass123", "pass123");
        GameLoginActivity login = Game.launch(GameLoginActivity.class);
        // Index 1, because index 0 holds the onInit call that startJava recorded.
        assertEquals("onRegister 0", game.calls.get(1));
        assertEquals("newplayer1", login.getUsername());
        assertEquals("pass123", login.getPass());

        Game.click(login, "账号注册");
        fill(Game.launch(GameRegisterActivity.class), "newplayer1", "other99", "other99");
        // Waiting for the login screen to start ensures the failed register call is recorded
        // before index 2 is read.
        Game.launch(GameLoginActivity.class);
        assertEquals("onRegister -1", game.calls.get(2));
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
    }
}
