/*
 * Opens the registration agreement from the register screen. Checks that the agreement fragment's
 * dialog loads the terms page in a WebView. Also checks that tapping the close icon finishes
 * AgreeActivity and leaves the dialog gone or hidden.
 */
package com.norteza.mylibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    @Test
    public void agreementShowsTheTermsPageAndCloseEndsBoth() throws Exception {
        Game.startJava();
        Game.click(Game.openLogin(), "账号注册");
        Game.click(Game.launch(GameRegisterActivity.class), "《用户注册协议》");
        AgreeActivity agree = Game.launch(AgreeActivity.class);
        // The fragment is looked up by the tag AgreeActivity adds it under; its dialog's decor
        // view holds the page.
        AgreeUiFragment fragment = (AgreeUiFragment) agree.getSupportFragmentManager().findFragmentByTag("agreeUiFragment");
        View page = fragment.getDialog().getWindow().getDecorView();

        WebView terms = (WebView) Game.views(page).stream().filter(v -> v instanceof WebView).findFirst().get();
        assertEquals("http://agreement.example/default.html", shadowOf(terms).getLastLoadedUrl());

        // The close control is taken as the first ImageView in the dialog's view tree that has a
        // click listener.
        Game.views(page).stream().filter(v -> v instanceof ImageView && v.hasOnClickListeners()).findFirst().get().performClick();
        Game.idle();
        assertTrue(agree.isFinishing());
        // After dismissal the dialog may be cleared or only hidden, so either state passes.
        assertTrue(fragment.getDialog() == null || !fragment.getDialog().isShowing());
    }
}
