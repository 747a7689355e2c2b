/*
 * Drives the SDK's login screen through four attempts and checks what reaches the server and the
 * script. An empty account name is refused on the device. A wrong password gets a failure toast
 * and adds no script line. With no network the network toast shows. A correct login sends the
 * password as field b and calls the script back.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norteza.mylibrary.activity.GameLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginScreenRefusesEmptyAndWrongThenCallsBackScript() throws Exception {
        HostActivity host = Game.start();
        Game.server.addAccount("player001", "secret1", "", true);

        GameLoginActivity screen = Game.openLogin(host);
        Game.login(screen, "", "secret1");
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        // The empty name is caught before any request is made, so the login path has no recorded
        // body.
        assertNull(Game.server.lastBody("/login.php"));

        Game.login(Game.openLogin(host), "player001", "wrong99");
        Game.waitFor(() -> ShadowToast.showedToast("登录失败"));
        assertTrue(Game.script().isEmpty());

        ConnectivityManager network = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Clearing the active network info makes the device look offline; the saved info is put
        // back afterwards so the last login can go out.
        shadowOf(network).setActiveNetworkInfo(null);
        Game.login(Game.openLogin(host), "player001", "secret1");
        Game.waitFor(() -> ShadowToast.showedToast("网络不可用，请检测网络连接!"));
        shadowOf(network).setActiveNetworkInfo(online);

        Game.login(Game.openLogin(host), "player001", "secret1");
        Game.waitFor(() -> !Game.script().isEmpty());
        JSONObject sent = Game.server.lastBody("/login.php");
        assertEquals("secret1", sent.getString("b"));
        // The pattern expects account id 10001, a 32-character word token and a numeric value,
        // joined by ~v~.
        assertTrue(Game.script().get(0), Game.script().get(0).matches("SdkLoginCallback\\('10001~v~\\w{32}~v~\\d+'\\)"));
    }
}
