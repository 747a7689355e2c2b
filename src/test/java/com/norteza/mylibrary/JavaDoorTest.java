package com.norteza.mylibrary;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaDoorTest {
    @Test
    public void javaGameListenerHearsInitAndLogout() throws Exception {
        Game.Recorder game = Game.startJava();
        Game.idle();
        assertEquals("onInit 0", game.calls.get(0));

        IXXwanSdkAllManager.getInstance().sdkLogout();
        assertEquals("onLogout -1", game.calls.get(1));
    }
}
