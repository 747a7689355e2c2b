/*
 * Drives the SDK facade as a Java game would, through a Recorder listener, and checks the order of
 * codes it hears. Init succeeds, and a logout before any login reports -1. A logout after a login
 * reports 0, and a second logout reports -1 again. Confirming the exit dialog reports onExit 0.
 */
package com.norteza.mylibrary;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JavaDoorTest {
    @Test
    public void javaGameListenerHearsInitLoginLogoutAndExit() throws Exception {
        Game.Recorder game = Game.startJava();
        // Idling the main looper delivers any queued init callback before index 0 is read.
        Game.idle();
        assertEquals("onInit 0", game.calls.get(0));

        // No account is logged in yet, so the -1 is already recorded without idling.
        IXXwanSdkAllManager.getInstance().sdkLogout();
        assertEquals("onLogout -1", game.calls.get(1));

        Game.server.addAccount("player001", "secret1", "", true);
        Game.login(Game.openLogin(), "player001", "secret1");
        Game.waitFor(() -> game.heard("onLogin 0"));
        IXXwanSdkAllManager.getInstance().sdkLogout();
        Game.idle();
        assertEquals("onLogout 0", game.calls.get(game.calls.size() - 1));
        IXXwanSdkAllManager.getInstance().sdkLogout();
        assertEquals("onLogout -1", game.calls.get(game.calls.size() - 1));

        // Tapping the latest dialog's positive button is what confirms the exit here.
        IXXwanSdkAllManager.sdkReuqest.sdkExit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertEquals("onExit 0", game.calls.get(game.calls.size() - 1));
    }
}
