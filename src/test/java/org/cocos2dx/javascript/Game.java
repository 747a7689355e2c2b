package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norteza.mylibrary.IXXwanSdkAllManager;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.activity.GameLoginActivity;
import com.norteza.mylibrary.entity.SDKInitInfo;
import com.norteza.mylibrary.listener.OnSDKListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServerStub;

/**
 * Plays the game around the SDK: the server stand-in, the host activity, the player's taps.
 * Each test class runs in its own JVM, one game process.
 */
public class Game {
    public static SdkServerStub server;

    private static void serve() throws IOException {
        if (server == null) {
            server = SdkServerStub.start();
        }
        // a tap's request is answered before the player's next step
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the game as a Cocos game does: host activity, onInit("1"), the player grants. */
    public static HostActivity start() throws IOException {
        serve();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.sdk.onInit("1");
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        shadowOf(host.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        waitFor(() -> XXwanAppService.payflag != null);
        return host;
    }

    /** Starts the game as a Java game does: its activity hands its listener to the facade. */
    public static Recorder startJava() throws IOException {
        serve();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKInitInfo initInfo = new SDKInitInfo();
        initInfo.setmCtx(game);
        Recorder recorder = new Recorder();
        IXXwanSdkAllManager.getInstance().sdkInit(initInfo, recorder);
        waitFor(() -> XXwanAppService.payflag != null);
        return recorder;
    }

    /** The Java game calls sdkLogin and the login screen opens. */
    public static GameLoginActivity openLogin() {
        IXXwanSdkAllManager.getInstance().sdkLogin();
        return launch(GameLoginActivity.class);
    }

    /** The script calls onLogin and the login screen opens. */
    public static GameLoginActivity openLogin(HostActivity host) {
        host.sdk.onLogin("");
        idle();
        return launch(GameLoginActivity.class);
    }

    /** Fills the login screen and taps 登录. */
    public static void login(GameLoginActivity screen, String name, String pass) {
        screen.setUsername(name);
        screen.setPass(pass);
        click(screen, "登录");
    }

    /** Opens the next activity the SDK started, checking its class. */
    public static <T extends Activity> T launch(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity screen, String hint, String text) {
        for (View view : views(screen.getWindow().getDecorView())) {
            if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
                ((EditText) view).setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    /** Taps the text, or the row around it that takes the tap. */
    public static void click(Activity screen, String text) {
        for (View view : views(screen.getWindow().getDecorView())) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                for (View tapped = view; tapped != null; tapped = tapped.getParent() instanceof View ? (View) tapped.getParent() : null) {
                    if (tapped.hasOnClickListeners()) {
                        assertTrue(tapped.performClick());
                        idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    /** Every script line the SDK evaluated so far. */
    public static List<String> script() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Lets the player wait, so a screen takes the next tap. */
    public static void later() throws InterruptedException {
        Thread.sleep(2100);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests run on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int tries = 0; ; tries++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (tries > 500) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A Java game's listener: keeps each call as "onX code". */
    public static class Recorder implements OnSDKListener {
        public final List<String> calls = new ArrayList<>();
        private void keep(String call) {
            synchronized (calls) {
                calls.add(call);
            }
        }

        public boolean heard(String call) {
            synchronized (calls) {
                return calls.contains(call);
            }
        }

        public void onInit(int code) {
            keep("onInit " + code);
        }

        public void onLogin(Object result, int code) {
            keep("onLogin " + code);
        }

        public void onRegister(Object result, int code) {
            keep("onRegister " + code);
        }

        public void onLogout(int code, String msg) {
            keep("onLogout " + code);
        }

        public void onPay(Object result, int code) {
            keep("onPay " + code);
        }

        public void onExit(int code) {
            keep("onExit " + code);
        }
    }
}
