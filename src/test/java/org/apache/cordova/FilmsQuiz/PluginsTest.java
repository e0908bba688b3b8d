/*
 * Launches FilmsQuiz and calls the plugins from config.xml through the PluginManager that the
 * WebView exposes as _cordovaNative, all under callback id "cb". After each call the main looper
 * is idled, and the last script the WebView evaluated is read as the reply. result builds the
 * callback script expected for a status and a JSON message. AccountList is tested for filtering,
 * its chooser dialog and a missing argument, and AdMob for its interstitial and banner.
 */
package org.apache.cordova.FilmsQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.apache.cordova.api.PluginManager;
import org.apache.cordova.api.PluginResult.Status;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The plugins that config.xml registers, reached through the page's exec bridge of a launched FilmsQuiz. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    private ViewGroup root;
    private WebView appView;

    @Before
    public void launch() {
        FilmsQuiz activity = Robolectric.buildActivity(FilmsQuiz.class).setup().get();
        // root is the layout that holds the WebView; the banner tests expect the AdView to be
        // inserted above it at index 0.
        root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        appView = (WebView) root.getChildAt(0);
    }

    private String exec(String service, String action, String argsJson) {
        ((PluginManager) shadowOf(appView).getJavascriptInterface("_cordovaNative")).exec(service, action, "cb", argsJson);
        // Replies posted to the main thread only reach the WebView once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(appView).getLastEvaluatedJavascript();
    }

    private static String result(Status status, String message) {
        // For example, an OK reply with an empty list gives
        // cordova.callbackFromNative("cb",true,<ordinal of OK>,[]);. Any other status gives false,
        // and the message is inserted as raw JSON.
        return "cordova.callbackFromNative(\"cb\"," + (status == Status.OK) + "," + status.ordinal() + "," + message + ");";
    }

    @Test
    public void accountListFiltersByTypeAsksAmongSeveralAnswersACancelAndNeedsAnArgument() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(new Account("first@gmail.com", "com.google"));
        shadowOf(accounts).addAccount(new Account("second@work.example", "com.example"));

        // Of the two accounts, only the com.google one is listed when that type is asked for.
        assertEquals(result(Status.OK, "[\"first@gmail.com\"]"), exec("AccountList", "list", "[{\"type\":\"com.google\"}]"));

        // Clearing the last script lets the empty string below show that no reply was sent while
        // the dialog waits.
        appView.evaluateJavascript("", null);
        // With no type, both accounts qualify, so the plugin asks through a dialog instead of
        // answering at once.
        assertEquals("", exec("AccountList", "list", "[{}]"));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select google account", shadowOf(chooser).getTitle().toString());
        // Item 1 is expected to be the second account added.
        shadowOf(chooser).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(result(Status.OK, "[\"second@work.example\"]"), shadowOf(appView).getLastEvaluatedJavascript());
        exec("AccountList", "list", "[{}]");
        // Cancelling the dialog still gives OK, with an empty list.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(result(Status.OK, "[]"), shadowOf(appView).getLastEvaluatedJavascript());

        // With no argument object the call fails with JSON_EXCEPTION and a null message.
        assertEquals(result(Status.JSON_EXCEPTION, "null"), exec("AccountList", "list", "[]"));
    }

    @Test
    public void interstitialReportsDoneOnceClosed() {
        // The interstitial opens and closes right away here, so after the idle the plugin has
        // already replied "done".
        assertEquals(result(Status.OK, "\"done\""), exec("AdMobPlugin", "ShowAdmobInterstitial", "[]"));
    }

    @Test
    public void bannerStandsAboveTheWebViewOnceUntilClosed() {
        exec("AdMobPlugin", "ShowBanner", "[]");
        AdView banner = (AdView) root.getChildAt(0);
        assertSame(appView, root.getChildAt(1));
        // A second ShowBanner while a banner is up must not add another view, so the count stays
        // at 2.
        exec("AdMobPlugin", "ShowBanner", "[]");
        assertEquals(2, root.getChildCount());

        exec("AdMobPlugin", "CloseBanner", "[]");
        assertEquals(1, root.getChildCount());
        // After CloseBanner removed it, a new ShowBanner builds a fresh AdView instead of reusing
        // the old one.
        exec("AdMobPlugin", "ShowBanner", "[]");
        assertTrue(root.getChildAt(0) instanceof AdView);
        assertNotSame(banner, root.getChildAt(0));

        // An action the plugin does not know gets INVALID_ACTION with a null message.
        assertEquals(result(Status.INVALID_ACTION, "null"), exec("AdMobPlugin", "Unknown", "[]"));
    }
}
