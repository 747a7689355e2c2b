package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start and init when the game starts the SDK from onCreate (its own JVM, as the SDK keeps singletons). */
@RunWith(RobolectricTestRunner.class)
public class InitInCreateTest {
    @Test
    public void initInCreateStillMakesTheDeferredPermissionRequest() throws Exception {
        XYSdk.InitInCreate = true;
        Game.openLogin(Game.start());
    }
}
