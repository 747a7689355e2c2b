package com.norteza.mylibrary.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.norteza.mylibrary.IXXwanSdkAllManager;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaDoorTest {
    @Test
    public void listenerHearsInitAndLogoutAndResumedActivityBecomesContext() throws Exception {
        Game.Recorder game = Game.startJava();
        Game.idle();
        assertEquals("onInit 0", game.calls.get(0));

        IXXwanSdkAllManager.getInstance().sdkLogout();
        assertEquals("onLogout -1", game.calls.get(1));

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        IXXwanSdkAllManager.getInstance().setcurrentmCtx(other);
        assertSame(other, IXXwanSdkAllManager.sdkReuqest.mCtx);
        IXXwanSdkAllManager.getInstance().onResume(resumed);
        assertSame(resumed, IXXwanSdkAllManager.sdkReuqest.mCtx);
    }
}
