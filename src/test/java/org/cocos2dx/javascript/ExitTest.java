/*
 * Runs a Cocos-style host through login, then checks the exit prompt that XYSdk.onDestroy shows on
 * the host. Its positive button, labelled no, keeps the game running and sends no /logout.php
 * request. Its negative button logs the account out and finishes the host.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.norteza.mylibrary.IXXwanSdkAllManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Raises the prompt through onDestroy, then checks that it is showing and that it was built on
     * the host activity rather than on another context.
     */
    private static AlertDialog confirm(HostActivity host) {
        host.sdk.onDestroy();
        Game.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(host, ((ContextWrapper) dialog.getContext()).getBaseContext());
        return dialog;
    }

    @Test
    public void exitAsksOnResumedHostThenLogsOutAndFinishesTheGame() throws Exception {
        HostActivity host = Game.start();
        Game.server.addAccount("player008", "secret8", "", true);
        Game.login(Game.openLogin(host), "player008", "secret8");
        Game.waitFor(() -> Game.script().size() == 1);
        // the resumed host is the SDK's context again once another activity was
        IXXwanSdkAllManager.getInstance().setcurrentmCtx(Robolectric.buildActivity(Activity.class).setup().get());
        // Resuming the host must make it the SDK's context again, which confirm checks through the
        // dialog's base context.
        host.sdk.onResume();

        AlertDialog dialog = confirm(host);
        assertEquals("否", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        // Declining sends no logout request and leaves the host running.
        assertNull(Game.server.lastBody("/logout.php"));
        assertFalse(host.isFinishing());

        confirm(host).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.waitFor(host::isFinishing);
        // Confirming sends the logged-in account name as field a of /logout.php.
        assertEquals("player008", Game.server.lastBody("/logout.php").getString("a"));
    }
}
