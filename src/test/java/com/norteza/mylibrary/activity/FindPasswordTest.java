/*
 * Resets a password by SMS code. open fills the find-password screen for player006 with newpass6
 * and waits for a code to be issued. A number not bound to the account is refused and the screen
 * stays open. The bound number resets the password and returns to login, filled in. Afterwards
 * only the new password logs in.
 */
package com.norteza.mylibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    /**
     * Shared with FindPasswordCodeTest; returns only once Game.server holds a code for the given
     * phone.
     */
    static GameFindpwdActivity open(String phone) {
        Game.click(Game.openLogin(), "找回密码");
        GameFindpwdActivity screen = Game.launch(GameFindpwdActivity.class);
        Game.type(screen, "请输入账号(8到12位的字母或数字)", "player006");
        Game.type(screen, "请输入新密码(6到12的字母或数字)", "newpass6");
        Game.type(screen, "请输入绑定的手机号码", phone);
        Game.click(screen, "获取短信验证码");
        Game.waitFor(() -> Game.server.smsCode(phone) != null);
        return screen;
    }

    @Test
    public void boundPhoneWithSentCodeSetsNewPassword() throws Exception {
        Game.Recorder game = Game.startJava();
        Game.server.addAccount("player006", "oldpass6", "13700137000", true);

        // The account is bound to the number ending 000, so a code sent to the one ending 001 is
        // issued but the reset is refused.
        GameFindpwdActivity screen = open("13700137001");
        Game.type(screen, "短信验证码", Game.server.smsCode("13700137001"));
        Game.click(screen, "找回密码");
        Game.waitFor(() -> ShadowToast.showedToast("手机号与账号不匹配"));
        assertFalse(screen.isFinishing());

        // Advancing the main looper 60 seconds lets the resend countdown end, so the resend label
        // takes a tap again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Game.type(screen, "请输入绑定的手机号码", "13700137000");
        Game.click(screen, "重新获取验证码");
        Game.waitFor(() -> Game.server.smsCode("13700137000") != null);
        Game.type(screen, "短信验证码", Game.server.smsCode("13700137000"));
        Game.click(screen, "找回密码");
        GameLoginActivity login = Game.launch(GameLoginActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass6", login.getPass());

        Game.login(login, "player006", "oldpass6");
        Game.waitFor(() -> ShadowToast.showedToast("账号或密码错误"));
        // Game.later sleeps a little over two seconds and idles, so the login screen accepts the
        // next tap.
        Game.later();
        Game.login(login, "player006", "newpass6");
        Game.waitFor(() -> game.heard("onLogin 0"));
        // Index 1 is the failed login with the old password; index 0 is onInit.
        assertEquals("onLogin -1", game.calls.get(1));
    }
}
