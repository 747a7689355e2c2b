/*
 * Changes a password through the change-password screen. A new password equal to the old one is
 * refused before any /updatepwd.php request. A wrong old password is refused by the server. The
 * right old password succeeds and returns to login with the new password filled in.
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
public class ChangePasswordTest {
    /**
     * Types the old and new passwords by hint and taps confirm; the account field is typed once by
     * the test and stays filled across calls.
     */
    private static void change(GameUpdpwdActivity screen, String old, String now) {
        Game.type(screen, "请输入旧密码", old);
        Game.type(screen, "请输入新密码", now);
        Game.click(screen, "确定");
    }

    @Test
    public void rightOldPasswordChangesItOthersAreRefused() throws Exception {
        Game.startJava();
        Game.server.addAccount("player004", "secret4", "", true);
        Game.click(Game.openLogin(), "修改密码");
        GameUpdpwdActivity screen = Game.launch(GameUpdpwdActivity.class);
        Game.type(screen, "请输入账号", "player004");

        change(screen, "secret4", "secret4");
        assertEquals("新密码和旧密码一致！", ShadowToast.getTextOfLatestToast());
        assertNull(Game.server.lastBody("/updatepwd.php"));

        change(screen, "wrong44", "fresh44");
        Game.waitFor(() -> ShadowToast.showedToast("旧密码错误"));

        change(screen, "secret4", "fresh44");
        // Waiting for the login screen to start ensures the success toast has been shown before it
        // is read.
        GameLoginActivity login = Game.launch(GameLoginActivity.class);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh44", login.getPass());
    }
}
