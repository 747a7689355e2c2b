/*
 * Checks that logging in with an account not yet verified opens the real-name screen and holds
 * back the script callback. Three bad name and ID pairs are each refused on the device with a
 * toast, and none sends a request. A valid pair then reaches the verify path with the account
 * name, closes the screen and lets the login callback through.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norteza.mylibrary.activity.GameVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    @Test
    public void unverifiedLoginPassesRealNameBeforeCallback() throws Exception {
        HostActivity host = Game.start();
        Game.server.addAccount("player002", "secret2", "", false);
        Game.login(Game.openLogin(host), "player002", "secret2");
        GameVerifyActivity verify = Game.launch(GameVerifyActivity.class);
        assertTrue(Game.script().isEmpty());

        String[][] refused = {
                {"Tom", "110101199003071233", "姓名不合法！"},
                {"张三", "110101199003071234", "身份证号码不合法！"},
                {"张三", "110101201501011233", "小于18岁不允许登录游戏！"}};
        for (String[] input : refused) {
            Game.type(verify, "请输入正确的姓名", input[0]);
            Game.type(verify, "请输入正确的身份证号码", input[1]);
            Game.click(verify, "认证");
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
            Game.later();
        }
        assertNull(Game.server.lastBody("/smVerify.php"));

        // The name field still holds 张三 from the last refused try, so only the ID number is
        // retyped.
        Game.type(verify, "请输入正确的身份证号码", "110101199003071233");
        Game.click(verify, "认证");
        Game.waitFor(() -> !Game.script().isEmpty());
        assertTrue(Game.script().get(0).startsWith("SdkLoginCallback('10001~v~"));
        assertTrue(verify.isFinishing());
        assertEquals("player002", Game.server.lastBody("/smVerify.php").getString("e"));
    }
}
