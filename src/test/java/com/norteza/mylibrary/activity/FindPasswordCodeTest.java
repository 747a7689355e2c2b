/*
 * Checks that a wrong SMS code on the find-password screen is refused with a toast and sends no
 * /forgetpwd.php request. The screen is opened and the code requested through
 * FindPasswordTest.open.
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
public class FindPasswordCodeTest {
    @Test
    public void wrongSmsCodeIsRefusedOnTheScreen() throws Exception {
        Game.startJava();
        GameFindpwdActivity screen = FindPasswordTest.open("13700137000");
        Game.type(screen, "短信验证码", "000000");
        Game.click(screen, "找回密码");
        assertEquals("短信验证码错误!", ShadowToast.getTextOfLatestToast());
        assertNull(Game.server.lastBody("/forgetpwd.php"));
    }
}
