/*
 * Once Game.start has granted permissions and init has finished, checks the switches stored on
 * XXwanAppService: payflag is "1" and isshow is 1.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.norteza.mylibrary.XXwanAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Test
    public void initAfterGrantStoresServerSwitches() throws Exception {
        Game.start();
        assertEquals("1", XXwanAppService.payflag);
        assertEquals(1, XXwanAppService.isshow);
    }
}
