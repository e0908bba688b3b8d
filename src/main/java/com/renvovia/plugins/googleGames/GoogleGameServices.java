/*
 * Wraps the game helper base class so that a plugin can start and end sign-in and unlock
 * achievements for a given host activity. The constructor hands that activity to initGame. The
 * sign-in callbacks mark the login as processed and show an alert.
 */
package com.renvovia.plugins.googleGames;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.example.games.basegameutils.BaseGameActivity;

public class GoogleGameServices extends BaseGameActivity implements View.OnClickListener  {
	/**
	 * Set once either sign-in callback has run, whether it succeeded or failed.
	 */
	private boolean procesadoLogin = false;

	public GoogleGameServices(Activity activityContext){
		this.initGame(activityContext);
	}
 
	///////////// OVERRIDES
	@Override
	public void onActivityResult(int requestCode,
	                                int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showAlert("onActivityResult", "requestCode: "+requestCode+ " resultCode: "+resultCode);
	}
	@Override
	public void onSignInFailed() {
		procesadoLogin = true;
		showAlert("Error", "onSignInFailed");
	}
	@Override
	public void onSignInSucceeded() {
		procesadoLogin = true;
		showAlert("OK", "onSignInSucceeded");
	}
	@Override
	public void onClick(View view) {
		view.getId();
	}
	
	public boolean loginUser() {
	        // Returns true once sign-in has been started, whatever its outcome.
	        beginUserInitiatedSignIn();
	        return true;
	}
	
	public void logoutUser() {
		signOut();
	}
	
	public void unlockAchievement(String idAchievement){
		// When the client is not connected, the unlock is dropped silently and not queued.
		if(getGamesClient().isConnected()){
			getGamesClient().unlockAchievement(idAchievement);			
		}
	} 

}
