package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * Base of a class that signs the player in to games on a running activity: initGame sets up the
 * GameHelper there, and the sign-in outcome comes to the GameHelperListener methods.
 */
public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {

    protected GameHelper mHelper;
    // Requested clients. By default, that's just the games client.
    protected int mRequestedClients = CLIENT_GAMES;
    public static final int CLIENT_GAMES = 0x01;
    // The running activity that shows the account chooser and the alerts
    private Activity mGameActivity;

    protected void initGame(Activity activity) {
        mGameActivity = activity;
        mHelper = new GameHelper(activity);
        mHelper.setup(this, mRequestedClients);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    protected GamesClient getGamesClient() {
        return mHelper.getGamesClient();
    }

    protected void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }

    protected void signOut() {
        mHelper.signOut();
    }

    protected void showAlert(String title, String message) {
        new AlertDialog.Builder(mGameActivity).setTitle(title).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }
}
