/*
 * Checks the consent gate that SplashActivity puts before the game. With nothing stored under
 * "new" in the "newGame" preferences, it shows a dialog whose custom view carries a privacy link.
 * Declining finishes the splash without storing anything. Accepting stores 1 and starts
 * MainActivity, and a stored 1 skips the dialog altogether. Each test opens the app through Launch
 * on a new Robolectric application, so the preferences start empty.
 */
package com.calberix.jsmnq.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same file and key that MainActivityTest.openMain writes to skip the dialog.
     */
    private final SharedPreferences consent = context.getSharedPreferences("newGame", Context.MODE_PRIVATE);

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static TextView linkView() {
        return (TextView) shadowOf(dialog()).getView();
    }

    private static void assertOpenedMain(Activity splash) {
        // getNextStartedActivity removes the intent, so this can be called only once for each
        // splash.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunShowsConsentDialogWithPrivacyLink() {
        Launch.open(Launch.GL_ES_2);
        assertTrue(dialog().isShowing());
        assertEquals(context.getString(R.string.alert_title), shadowOf(dialog()).getTitle());
        assertEquals(context.getString(R.string.secret_content), shadowOf(dialog()).getMessage());
        // The positive button is the one that exits the game, and the negative button accepts.
        assertEquals("退出游戏", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("确定", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Spanned text = (Spanned) linkView().getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The link covers characters 0 to 4 of the view's text, which is the range the next test
        // clicks.
        assertEquals(0, text.getSpanStart(links[0]));
        assertEquals(4, text.getSpanEnd(links[0]));
    }

    @Test
    public void privacyLinkOpensPrivacyText() throws Exception {
        Launch.open(Launch.GL_ES_2);
        Spanned text = (Spanned) linkView().getText();
        // After the click, the newest dialog shows assets/privacy.txt, read as UTF-8, under the
        // privacy title.
        text.getSpans(0, 4, ClickableSpan.class)[0].onClick(linkView());
        try (InputStream privacy = context.getAssets().open("privacy.txt")) {
            assertEquals(new String(privacy.readAllBytes(), StandardCharsets.UTF_8), shadowOf(dialog()).getMessage());
        }
        assertEquals(context.getString(R.string.tt_app_privacy_dialog_title), shadowOf(dialog()).getTitle());
    }

    @Test
    public void declineClosesAndAsksAgainNextLaunch() {
        Activity splash = Launch.open(Launch.GL_ES_2).get();
        AlertDialog first = dialog();
        // Positive means decline here: the splash finishes, nothing is started and no consent is
        // written.
        Launch.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(consent.contains("new"));

        // Because no consent was stored, the next launch builds a new dialog.
        Launch.open(Launch.GL_ES_2);
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void acceptStoresConsentAndOpensMain() {
        Activity splash = Launch.open(Launch.GL_ES_2).get();
        // Negative means accept: the value 1 is stored and the main activity starts.
        Launch.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, consent.getInt("new", 0));
        assertOpenedMain(splash);
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        consent.edit().putInt("new", 1).commit();
        Activity splash = Launch.open(Launch.GL_ES_2).get();
        assertNull(dialog());
        assertOpenedMain(splash);
    }

    @Test
    public void backAndHomeAreSwallowed() {
        Activity splash = Launch.open(Launch.GL_ES_2).get();
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            // onKeyDown returns true for back and home, marking them as consumed, and
            // onBackPressed must not finish the splash either.
            assertTrue(splash.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }
}
