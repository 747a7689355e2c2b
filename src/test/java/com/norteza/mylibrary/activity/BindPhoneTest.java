/*
 * Binds a phone to an existing account. Once a code is requested and Game.server has issued one
 * for the number, a wrong code is refused on the screen with no /bindtel.php request. The issued
 * code then binds the phone, which is sent as field c with the code as field d.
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
public class BindPhoneTest {
    @Test
    public void sentCodeBindsThePhoneAndWrongCodeIsRefused() throws Exception {
        Game.startJava();
        Game.server.addAccount("player005", "secret5", "", true);
        Game.click(Game.openLogin(), "绑定手机");
        GameBundPhoneActivity screen = Game.launch(GameBundPhoneActivity.class);
        Game.type(screen, "请输入账号(8到12位的字母或数字)", "player005");
        Game.type(screen, "请输入密码(6到12的字母或数字)", "secret5");

        Game.type(screen, "请输入11位合法手机号码", "13900139000");
        Game.click(screen, "获取短信验证码");
        // Polls until Game.server holds a code for this number before any code is typed.
        Game.waitFor(() -> Game.server.smsCode("13900139000") != null);
        Game.type(screen, "短信验证码", "000000");
        Game.click(screen, "完成绑定");
        assertEquals("短信验证码错误!", ShadowToast.getTextOfLatestToast());
        // The wrong code is caught by the screen itself, so no bind request reached the server.
        assertNull(Game.server.lastBody("/bindtel.php"));

        Game.type(screen, "短信验证码", Game.server.smsCode("13900139000"));
        Game.click(screen, "完成绑定");
        Game.waitFor(() -> ShadowToast.showedToast("绑定成功"));
        assertEquals("13900139000", Game.server.lastBody("/bindtel.php").getString("c"));
        assertEquals(Game.server.smsCode("13900139000"), Game.server.lastBody("/bindtel.php").getString("d"));
    }
}
