/*
 * Registers with a phone number. Requesting a code starts a 60-second countdown that makes the
 * button unclickable. A wrong code is refused on the screen. The issued code registers the number
 * as the account name, sending it as field a and the code as field d, then returns to login with
 * the number filled in.
 */
package com.norteza.mylibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {
    @Test
    public void sentCodeRegistersThePhoneAndWrongCodeIsRefused() throws Exception {
        Game.Recorder game = Game.startJava();
        Game.click(Game.openLogin(), "手机注册");
        GamePhoneRegisterActivity screen = Game.launch(GamePhoneRegisterActivity.class);
        // The button is held before the tap because its text changes to the countdown and could no
        // longer be found by its label.
        TextView getCode = (TextView) Game.views(screen.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && "获取短信验证码".equals(((TextView) v).getText().toString()))
                .findFirst().get();

        Game.type(screen, "请输入合法的手机号码", "13800138000");
        Game.click(screen, "获取短信验证码");
        Game.waitFor(() -> Game.server.smsCode("13800138000") != null);
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isClickable());

        Game.type(screen, "请输入密码(6到12位字母或数字)", "phone123");
        Game.type(screen, "请再次输入密码", "phone123");
        Game.type(screen, "短信验证码", "000000");
        Game.click(screen, "完成注册");
        assertEquals("短信验证码错误!", ShadowToast.getTextOfLatestToast());

        Game.type(screen, "短信验证码", Game.server.smsCode("13800138000"));
        Game.click(screen, "完成注册");
        GameLoginActivity login = Game.launch(GameLoginActivity.class);
        // Index 1 follows the onInit entry recorded by startJava.
        assertEquals("onRegister 0", game.calls.get(1));
        assertEquals("13800138000", Game.server.lastBody("/registernew.php").getString("a"));
        assertEquals(Game.server.smsCode("13800138000"), Game.server.lastBody("/registernew.php").getString("d"));
        assertEquals("13800138000", login.getUsername());
    }
}
