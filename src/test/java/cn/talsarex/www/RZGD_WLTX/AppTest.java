/*
 * Base for the app's Robolectric tests. Before each test it starts a LenderServer from two files
 * and clears the static login and CC state; after each test it stops the server. The static
 * helpers open activities, fill fields, click and wait for the toast that follows, and check which
 * screen was started next.
 */
package cn.talsarex.www.RZGD_WLTX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Model.CC;
import Model.MyUserInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.LenderServer;

/** Runs the app in Robolectric against the lender's stand-in, started anew for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    LenderServer server;

    @Before
    public void startServer() throws Exception {
        server = LenderServer.start("stubs/accounts.txt", "target/stub.p12");
        // These fields are static, so without this reset a test would see the login and flags left
        // by an earlier one.
        MyUserInfo.LoginTrue = false;
        MyUserInfo.LoginName = null;
        CC.is_user_info_base = CC.is_user_info_vcard = CC.is_user_info_contact = CC.is_user_info_yunyingshang = 0;
        CC.selJinE = CC.selqixian = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void logIn(String name) {
        MyUserInfo.LoginTrue = true;
        MyUserInfo.LoginName = name;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup drives the activity through its create, start and resume steps, so checks in
        // onCreate, such as the login redirect, have already run.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Fills the fields given as id, text, id, text, … */
    static void fill(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the toast that follows, waiting for the server's reply. */
    static String click(Activity a, int id) {
        // Counting toasts before the click lets both a synchronous validation toast and a later
        // server toast be detected.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static void await(BooleanSupplier done) {
        // Polls every 10 ms for up to 10 s; idling the main looper runs the HTTP callbacks queued
        // there.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void assertStarted(Class<?> screen, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call checks the next start; when
        // nothing was started the comparison is with null and fails.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
