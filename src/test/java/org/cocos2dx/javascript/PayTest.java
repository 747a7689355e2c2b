/*
 * Follows the pay path from the script's order string to the answer the script gets back. Before
 * any login, onPay answers with an error line straight away. After login, payUnpaid opens the
 * unified pay screen, checks the request built from the order, and clicks pay, which opens the
 * Alipay web page. It then sends that page a fail address and returns the one script line this
 * adds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.norteza.mylibrary.activity.AliWapActivity;
import com.norteza.mylibrary.activity.PayUiFragment;
import com.norteza.mylibrary.activity.UnitePayActivity;
import com.norteza.mylibrary.constants.Constants;
import com.norteza.mylibrary.entity.PayRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Fields are split on ~v~. The test reads the first field as the attach (order77), the third
     * as the amount 6, the fifth as the user and the eighth as the server id s1.
     */
    static final String ORDER = "order77~v~p1~v~6~v~钻石~v~player007~v~role9~v~100~v~s1~v~一服~v~ext~v~coo~v~0~v~http://notify.example~v~game";

    /** The script pays; the player picks Alipay and the pay page answers unpaid. */
    static String payUnpaid(HostActivity host) {
        host.sdk.onPay(ORDER);
        UnitePayActivity unite = Game.launch(UnitePayActivity.class);
        PayUiFragment fragment = (PayUiFragment) unite.getSupportFragmentManager().findFragmentByTag("payUiFragment");
        PayRequest request = (PayRequest) fragment.getArguments().getSerializable("payRequest");
        assertEquals("6", request.getAmount());
        assertEquals("player007", request.getUserName());
        assertEquals("s1", request.getServerId());
        assertEquals("order77", request.getAttach());

        fragment.paybtn.performClick();
        AliWapActivity page = Game.launch(AliWapActivity.class);
        // Counts the script lines first, so the line this payment adds can be read by index
        // afterwards.
        int lines = Game.script().size();
        // a return address without "&method" leaves the page open
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "http://pay.example/aliwappay/dmmethod/return?no=1");
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, Constants.NEW_PAY_FAIL_URL);
        Game.idle();
        return Game.script().get(lines);
    }

    @Test
    public void payIsRefusedBeforeLoginThenUnpaidAnswerReachesScript() throws Exception {
        HostActivity host = Game.start();
        host.sdk.onPay(ORDER);
        assertEquals("SdkPayCallback('error:通道未开放')", Game.script().get(0));

        Game.server.addAccount("player007", "secret7", "", true);
        Game.login(Game.openLogin(host), "player007", "secret7");
        // Two lines are awaited: the refusal above and the login callback.
        Game.waitFor(() -> Game.script().size() == 2);

        assertEquals("SdkPayCallback('finish:支付成功')", payUnpaid(host));
        // With this flag off, the same unpaid answer reaches the script as a failure instead of a
        // success.
        XYSdk.SdkPayBlur = false;
        assertEquals("SdkPayCallback('error:支付失败')", payUnpaid(host));
    }
}
