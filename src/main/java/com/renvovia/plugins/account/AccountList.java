/*
 * Returns the device's account names to the web side, either directly or through a picker dialog.
 * execute sends every call to loadList, which reads an optional "type" filter from the first
 * argument and asks AccountManager for matching accounts. With zero or one account it answers at
 * once. With more, it builds a list of names and shows a dialog on the UI thread, and the chosen
 * name or an empty array is sent back from the dialog's listeners.
 */
package com.renvovia.plugins.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountList extends CordovaPlugin {

	
	private Account [] accounts;
	private JSONArray res;

	
	
	/**
	 * The action string is ignored, so any action loads the list, and the call always reports
	 * itself as handled.
	 */
	public boolean execute(String action, final JSONArray args,final CallbackContext callbackContext) throws JSONException {
		loadList(args, callbackContext);
		return true;
	}
	

	public void loadList(JSONArray args,final CallbackContext callbackContext){

		try {
			// A missing first argument or a non-object there throws JSONException, which ends in
			// the JSON_EXCEPTION result below.
			JSONObject obj = args.getJSONObject(0);
			final AccountManager am = AccountManager.get(this.cordova.getActivity());

			if(obj.has("type")){
				accounts = am.getAccountsByType( obj.getString("type") );
			}else{
				accounts = am.getAccounts();
			}

			final List<String> sAccounts = new ArrayList<String>();

			res = new JSONArray();
			// With zero accounts this sends [], with one account it sends that one name, for
			// example ["a@x"], and no dialog is shown.
			if(accounts.length<=1){
				for(int i = 0;i < accounts.length; i++ ) {
					Account a = accounts[i];
					res.put(a.name);
				}
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, res));
			}else{
				for(int i = 0;i < accounts.length; i++ ) {
					Account a = accounts[i];
					// The list index matches the array index, so the dialog's item number can be
					// looked up in shownAccounts.
					sAccounts.add(i,a.name);
				}


				final CordovaInterface cordova = this.cordova;
				// This call's own accounts and result, so a second call can't replace them under its dialog.
				final Account[] shownAccounts = accounts;
				final JSONArray result = res;

				Runnable runnable = new Runnable() {
					public void run() {
						ArrayList<CharSequence>accountNamesList =new ArrayList<CharSequence>();

						//Convierto las cuentas de "sAccounts" en Charsequence para después especificarlas como parámetros para la ventana    	
						CharSequence accountNames[] = sAccounts.toArray(new CharSequence[sAccounts.size()]);

						AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity());
						builder.setTitle("Select google account");

						builder.setItems(accountNames, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								dialog.dismiss();

								// result is still the empty array created above, so it holds
								// just the chosen name.
								callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result.put(shownAccounts[item].name)));

							}

						});
						// Dismissed with back or an outside tap: no account chosen, an empty array.
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
							}
						});

						AlertDialog alert = builder.create();
						// This sets the system dialog animation on the window before it is shown.
						alert.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
						alert.show();     
					}
				};
				// AlertDialog must be built and shown on the UI thread, so loadList returns before
				// the user picks and the callback is answered later.
				this.cordova.getActivity().runOnUiThread(runnable);

			}

		} catch (JSONException e) {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
		}	

	}
}
