/*
 * Launches FilmsQuiz as Robolectric builds it, digs the WebView out of the content view, and takes
 * the object the page sees under the name GameActivity. Tests sign in by answering the account
 * chooser, then check the connection across stop and restart, and the achievement percents and
 * leaderboard best score. They also check the achievements and leaderboard screens and an
 * achievement reset posted to a local HTTP server. Each test gets a fresh activity from launch.
 */
package org.apache.cordova.FilmsQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.games.GamesClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.LinearLayoutSoftKeyboardDetect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** FilmsQuiz launched as the launcher starts it, driven through the page's GameActivity interface. */
@RunWith(RobolectricTestRunner.class)
public class FilmsQuizTest {
    private static final String PLAYER = "player@gmail.com";
    /**
     * The script the activity is expected to run on the page once the chooser has answered,
     * whether sign-in succeeded or failed.
     */
    private static final String VERIFY = "window.basetis.filmsquiz.verifyGameCenterSignIn()";

    private ActivityController<FilmsQuiz> controller;
    private FilmsQuiz activity;
    private WebView appView;
    private FilmsQuiz page;

    @Before
    public void launch() {
        // The account goes on the application's AccountManager before the activity exists, because
        // GoogleAuthUtil.getToken only gives a token for an account held there and throws
        // IOException otherwise.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(PLAYER, "com.google"));
        controller = Robolectric.buildActivity(FilmsQuiz.class).setup();
        activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view's first child is a LinearLayoutSoftKeyboardDetect, and the WebView is
        // its first child. A change to that layout breaks this lookup.
        appView = (WebView) ((LinearLayoutSoftKeyboardDetect) content.getChildAt(0)).getChildAt(0);
        // The interface registered as GameActivity is cast to FilmsQuiz; the first test checks it
        // is the activity itself.
        page = (FilmsQuiz) shadowOf(appView).getJavascriptInterface("GameActivity");
    }

    /**
     * Takes the next intent started for a result, taken to be the chooser. receiveResult then
     * delivers the answer to the activity's onActivityResult under the request code that intent
     * was started with, and the chooser is returned for checks.
     */
    private IntentForResult answerChooser(int resultCode, String accountName) {
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, resultCode,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName));
        return chooser;
    }

    @Test
    public void startLoadsThePageWithGameActivity() throws Exception {
        // The start page is the www folder plus the content src that Config reads from config.xml.
        // Opening the asset throws if index.html is not packaged.
        assertEquals("file:///android_asset/www/index.html", shadowOf(appView).getLastLoadedUrl());
        assertSame(activity, page);
        activity.getAssets().open("www/index.html").close();
    }

    @Test
    public void loginSignsInThroughTheChooserAndSignOutForgetsThePlayer() {
        assertFalse(page.isConnected());
        page.login();
        IntentForResult chooser = answerChooser(Activity.RESULT_OK, PLAYER);
        // Comparing components with a freshly built Google-account chooser intent shows that login
        // started AccountManager's chooser.
        assertEquals(AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" }, null, null,
                null, null).getComponent(), chooser.intent.getComponent());
        assertTrue(page.isConnected());
        assertEquals(VERIFY, shadowOf(appView).getLastEvaluatedJavascript());

        // Stopping must disconnect the client. Restarting must reconnect it from the account saved
        // at sign-in, which GameHelper keeps in its SharedPreferences.
        controller.pause().stop();
        assertFalse(page.isConnected());
        controller.restart();
        assertTrue(page.isConnected());

        // signOut removes the saved account, so the next restart has nothing to reconnect.
        page.signOut();
        controller.pause().stop().restart();
        assertFalse(page.isConnected());
    }

    @Test
    public void cancelledChooserFailsTheSignIn() {
        page.login();
        // Clearing the last evaluated script makes sure the VERIFY seen below comes from the
        // cancelled answer and not from earlier.
        appView.evaluateJavascript("", null);
        // A cancel with no account name takes GameHelper's failure branch, which calls
        // onSignInFailed instead of connecting.
        answerChooser(Activity.RESULT_CANCELED, null);
        assertFalse(page.isConnected());
        assertEquals(VERIFY, shadowOf(appView).getLastEvaluatedJavascript());
    }

    @Test
    public void achievementPercentsComeFromWhatWasReported() {
        page.login();
        answerChooser(Activity.RESULT_OK, PLAYER);
        page.reportAchievement("unlocked");
        // Increments add up and are capped at TOTAL_STEPS: 30 + 25 = 55 steps, and 55 * 100 / 100
        // = 55 percent.
        page.reportAchievementPercent("stepped", 30);
        page.reportAchievementPercent("stepped", 25);
        // Percents are read only after this reload, which refills the helper's map from the
        // client.
        page.reloadAchievementsPercentDictionary();
        assertEquals(100, page.getAchievementPercentObtained("unlocked"));
        assertEquals(55, page.getAchievementPercentObtained("stepped"));
    }

    @Test
    public void leaderboardShowsTheBestScore() {
        page.login();
        answerChooser(Activity.RESULT_OK, PLAYER);
        page.reportScore("weekly", 700);
        // GamesClient keeps only a higher score, so 300 leaves the best at 700, and 700 is what
        // the leaderboard intent carries.
        page.reportScore("weekly", 300);
        page.showLeaderboard("weekly");
        IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        // Both the leaderboard screen and the achievements screen are expected to start under
        // request code 1982.
        assertEquals(1982, shown.requestCode);
        assertEquals("weekly", shown.intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
        assertEquals(700, shown.intent.getLongExtra(GamesClient.EXTRA_BEST_SCORE, 0));

        page.showAchievements();
        shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1982, shown.requestCode);
        assertEquals(GamesClient.ACTION_VIEW_ACHIEVEMENTS, shown.intent.getAction());
    }

    @Test
    public void resetAchievementsPostsTheTokenOnlyWhenSignedIn() throws Exception {
        BlockingQueue<String> posts = new LinkedBlockingQueue<String>();
        // Port 0 lets the system pick a free port. The handler records the method and URI of each
        // request and answers 204 with no body, since a length of -1 means none.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // The property points the reset at the local server. The finally block clears it so that
        // later tests never see it.
        System.setProperty("filmsquiz.googleapis", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // This first reset happens before sign-in, so it must post nothing; the empty queue
            // checked at the end proves only one POST arrived.
            page.resetAchievements();
            page.login();
            answerChooser(Activity.RESULT_OK, PLAYER);
            page.resetAchievements();

            // getToken returns the same token for the same account and scope, so the test can
            // rebuild the token the activity sent.
            String token = GoogleAuthUtil.getToken(activity, PLAYER, activity.mHelper.getScopes());
            // The POST may arrive after resetAchievements returns, so poll waits up to 20 seconds
            // for it.
            assertEquals("POST /games/v1management/achievements/reset?access_token=" + token, posts.poll(20, TimeUnit.SECONDS));
            IntentForResult opened = null;
            // Up to 200 rounds of 50 ms, about 10 seconds, idling the main looper each round so
            // work posted there runs, until the achievements screen starts.
            for (int i = 0; i < 200 && opened == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                opened = shadowOf(activity).getNextStartedActivityForResult();
            }
            assertEquals(GamesClient.ACTION_VIEW_ACHIEVEMENTS, opened.intent.getAction());
            // Exactly one screen is expected to open after the reset.
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertTrue(posts.isEmpty());
        } finally {
            System.clearProperty("filmsquiz.googleapis");
            server.stop(0);
        }
    }
}
