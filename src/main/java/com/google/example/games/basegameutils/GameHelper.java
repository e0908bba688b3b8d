package com.google.example.games.basegameutils;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.GamesClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the player in to the games client with the Google account the player picks, remembers that
 * account for the next start, and loads the player's achievements as percents obtained.
 */
public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();
        void onSignInSucceeded();
    }

    // Request code of the account chooser
    static final int RC_SIGN_IN = 9001;
    private static final int CLIENT_GAMES = 0x01;
    private static final String GAMES_SCOPE = "https://www.googleapis.com/auth/games";
    private static final String KEY_ACCOUNT_NAME = "accountName";

    Activity mActivity;
    GameHelperListener mListener;
    GamesClient mGamesClient;
    String[] mAdditionalScopes;

    // Percent obtained of each of the player's achievements, by achievement id
    public Map<String, Integer> achievementsPercent = new HashMap<String, Integer>();

    public GameHelper(Activity activity) {
        mActivity = activity;
    }

    public void setup(GameHelperListener listener, int clientsToUse, String... additionalScopes) {
        mListener = listener;
        mAdditionalScopes = additionalScopes;
        if ((clientsToUse & CLIENT_GAMES) != 0) {
            mGamesClient = new GamesClient();
        }
    }

    public GamesClient getGamesClient() {
        return mGamesClient;
    }

    public boolean isSignedIn() {
        return mGamesClient.isConnected();
    }

    // OAuth scope string for GoogleAuthUtil.getToken: the games scope and the additional ones
    public String getScopes() {
        StringBuilder scopes = new StringBuilder("oauth2:" + GAMES_SCOPE);
        if (mAdditionalScopes != null) {
            for (String scope : mAdditionalScopes) {
                scopes.append(' ').append(scope);
            }
        }
        return scopes.toString();
    }

    // Lets the player pick a Google account; the answer comes to onActivityResult
    public void beginUserInitiatedSignIn() {
        Intent chooser = AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" },
                null, null, null, null);
        mActivity.startActivityForResult(chooser, RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        String accountName = intent == null ? null : intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (responseCode == Activity.RESULT_OK && accountName != null) {
            prefs().edit().putString(KEY_ACCOUNT_NAME, accountName).apply();
            connect(accountName);
        } else {
            mListener.onSignInFailed();
        }
    }

    // Reconnects the account that signed in before, if there is one
    public void onStart(Activity activity) {
        mActivity = activity;
        String accountName = prefs().getString(KEY_ACCOUNT_NAME, null);
        if (accountName != null) {
            connect(accountName);
        } else {
            mListener.onSignInFailed();
        }
    }

    public void onStop() {
        mGamesClient.disconnect();
    }

    public void signOut() {
        prefs().edit().remove(KEY_ACCOUNT_NAME).apply();
        mGamesClient.disconnect();
    }

    public Intent getAchievementsIntent() {
        return mGamesClient.getAchievementsIntent();
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return mGamesClient.getLeaderboardIntent(leaderboardId);
    }

    // Fills achievementsPercent from the games client; nothing is loaded while nobody is signed in
    public void loadAchievementsPercentDictionary() {
        achievementsPercent.clear();
        if (!mGamesClient.isConnected()) {
            return;
        }
        for (Map.Entry<String, Integer> achievement : mGamesClient.loadAchievements().entrySet()) {
            achievementsPercent.put(achievement.getKey(), achievement.getValue() * 100 / GamesClient.TOTAL_STEPS);
        }
    }

    private void connect(String accountName) {
        mGamesClient.connect(accountName);
        mListener.onSignInSucceeded();
    }

    private SharedPreferences prefs() {
        return mActivity.getSharedPreferences("GameHelper", Context.MODE_PRIVATE);
    }
}
