/*
 * Checks the WeChat pay path. With the WeChat package installed and a player logged in, ticking
 * the WeChat box and paying opens PayActivity with pay way 19. The address its web view is sent to
 * decides the script's answer. A fail address gives the failure line. A second activity built from
 * the same intent and sent the success address gives the success line.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.norteza.mylibrary.PayActivity;
import com.norteza.mylibrary.activity.PayUiFragment;
import com.norteza.mylibrary.activity.UnitePayActivity;
import com.norteza.mylibrary.constants.Constants;
import com.norteza.mylibrary.entity.PayRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WechatPayTest {
    /**
     * Passes the URL to the page's web view client, waits for one new script line and returns it.
     * The count is taken first so that earlier lines are skipped.
     */
    private static String answer(PayActivity page, String url) {
        int lines = Game.script().size();
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, url);
        Game.waitFor(() -> Game.script().size() > lines);
        return Game.script().get(lines);
    }

    @Test
    public void wechatBoxOpensPayActivityAndItsAnswerReachesScript() throws Exception {
        HostActivity host = Game.start();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes the device report WeChat as installed.
        shadowOf(host.getPackageManager()).installPackage(wechat);
        Game.server.addAccount("player009", "secret9", "", true);
        Game.login(Game.openLogin(host), "player009", "secret9");
        Game.waitFor(() -> Game.script().size() == 1);
        // With this flag off, unpaid answers reach the script as failures rather than successes.
        XYSdk.SdkPayBlur = false;

        host.sdk.onPay(PayTest.ORDER);
        PayUiFragment fragment = (PayUiFragment) Game.launch(UnitePayActivity.class)
                .getSupportFragmentManager().findFragmentByTag("payUiFragment");
        fragment.wxcheckbox.setChecked(true);
        fragment.paybtn.performClick();
        PayActivity page = Game.launch(PayActivity.class);
        Intent intent = page.getIntent();
        assertEquals("19", ((PayRequest) intent.getSerializableExtra("payRequest")).getPayway());
        assertEquals("SdkPayCallback('error:支付失败')", answer(page, Constants.NEW_PAY_FAIL_URL));

        PayActivity paid = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("SdkPayCallback('finish:支付成功')", answer(paid, Constants.NEW_PAY_SUCCESSFUL_URL + "?orderid=order77"));
    }
}
