package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norteza.mylibrary.XXwanAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The example start (README): the host activity as a Cocos game, the server stand-in, the player
 * granting the permissions, then the script's first calls onInit("1") and onLogin("").
 * Run alone with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        HostActivity host = Game.start();
        System.out.println("服务端替身: http://127.0.0.1:" + Game.server.port());
        Field inited = XYSdk.class.getDeclaredField("sdkInited");
        inited.setAccessible(true);
        System.out.println("onInit(\"1\") -> 监听 onInit(0) 已收到: " + inited.get(host.sdk));
        System.out.println("init.php 开关: issm=" + XXwanAppService.issm + " payflag=" + XXwanAppService.payflag
                + " isholiday=" + XXwanAppService.isholiday + " isshow=" + XXwanAppService.isshow);

        host.sdk.onLogin("");
        Game.idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        System.out.println("onLogin(\"\") -> 打开界面: " + opened.getComponent().getClassName());
        System.out.println("脚本收到的回调: " + Game.script());
    }
}
