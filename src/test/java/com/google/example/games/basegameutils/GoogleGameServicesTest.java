/*
 * Checks the GoogleGameServices plugin built around a freshly set-up Robolectric activity whose
 * AccountManager holds one Google account. login asks the plugin to start the account chooser,
 * then hands the chooser's answer straight back through onActivityResult. The tests read the
 * outcome from the alert dialogs shown, from the GamesClient's connection state, and from the
 * helper's achievement percents.
 */
package com.google.example.games.basegameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.renvovia.plugins.googleGames.GoogleGameServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** GoogleGameServices made around a running host activity, which hands it the chooser's result. */
@RunWith(RobolectricTestRunner.class)
public class GoogleGameServicesTest {
    private Activity host;
    private GoogleGameServices games;

    @Before
    public void launch() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The player's account is added before the plugin is built, so the account exists on the
        // device when the chooser starts.
        shadowOf(AccountManager.get(host)).addAccount(new Account("player@gmail.com", "com.google"));
        games = new GoogleGameServices(host);
    }

    /**
     * loginUser must report true. The next activity started for a result is taken as the chooser,
     * and its own request code is passed back so the helper accepts the answer; the alert checked
     * below shows that code as 9001.
     */
    private void login(int resultCode) {
        assertTrue(games.loginUser());
        IntentForResult chooser = shadowOf(host).getNextStartedActivityForResult();
        games.onActivityResult(chooser.requestCode, resultCode,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@gmail.com"));
    }

    /**
     * Each shown dialog becomes "title/message", in the order the dialogs were shown.
     */
    private static List<String> alerts() {
        List<String> alerts = new ArrayList<String>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            alerts.add(shadowOf((AlertDialog) dialog).getTitle() + "/" + shadowOf((AlertDialog) dialog).getMessage());
        }
        return alerts;
    }

    @Test
    public void loginShowsTheOutcomeAndTheResultCodes() {
        login(Activity.RESULT_OK);
        assertTrue(games.getGamesClient().isConnected());
        // Two alerts are expected in order: first the listener's success, then the plugin's report
        // of the result, where -1 is Activity.RESULT_OK.
        assertEquals(List.of("OK/onSignInSucceeded", "onActivityResult/requestCode: 9001 resultCode: -1"), alerts());
    }

    @Test
    public void cancelledLoginShowsTheError() {
        login(Activity.RESULT_CANCELED);
        assertEquals("Error/onSignInFailed", alerts().get(0));
        assertFalse(games.getGamesClient().isConnected());
    }

    @Test
    public void unlockAchievementOnlyWhenSignedIn() {
        // Before login the plugin must skip the unlock, since GamesClient.unlockAchievement throws
        // IllegalStateException while disconnected. Only "unlocked" is then listed, at TOTAL_STEPS
        // * 100 / TOTAL_STEPS = 100 percent.
        games.unlockAchievement("skipped");
        login(Activity.RESULT_OK);
        games.unlockAchievement("unlocked");
        // loadAchievementsPercentDictionary clears the map and refills it from the connected
        // client, so the map holds only what the client reports.
        games.mHelper.loadAchievementsPercentDictionary();
        assertEquals(Map.of("unlocked", 100), games.mHelper.achievementsPercent);
    }

    @Test
    public void logoutUserSignsOut() {
        login(Activity.RESULT_OK);
        games.logoutUser();
        assertFalse(games.getGamesClient().isConnected());
    }
}
