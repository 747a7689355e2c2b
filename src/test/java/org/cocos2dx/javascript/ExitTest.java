package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private static AlertDialog confirm(HostActivity host) {
        host.sdk.onDestroy();
        Game.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitAsksFirstThenLogsOutAndFinishesTheGame() throws Exception {
        HostActivity host = Game.start();
        Game.server.addAccount("player008", "secret8", "", true);
        Game.login(Game.openLogin(host), "player008", "secret8");
        Game.waitFor(() -> Game.script().size() == 1);

        AlertDialog dialog = confirm(host);
        assertEquals("否", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertNull(Game.server.lastBody("/logout.php"));
        assertFalse(host.isFinishing());

        confirm(host).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.waitFor(host::isFinishing);
        assertEquals("player008", Game.server.lastBody("/logout.php").getString("a"));
    }
}
