/*
 * Shows AdMob interstitial and banner ads for the web side through three actions on the UI thread.
 * execute stores the latest callback in contextApp and resets done, and the ad listeners later
 * report through that stored context. An interstitial is created fresh on each request and shown
 * as soon as it loads. A single banner is kept in mAdView, added above the web view and removed
 * and destroyed on CloseBanner.
 */
package com.renvovia.plugins.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.apache.cordova.LinearLayoutSoftKeyboardDetect;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

public class AdMobPlugin extends CordovaPlugin {
	
	/**
	 * The listeners answer through this field, so they reach the context of the most recent
	 * execute call, which may not be the call that started the ad.
	 */
	private CallbackContext contextApp;
	/**
	 * Set to true by the listeners when an ad fails to load or is closed.
	 */
	private boolean done;
	protected InterstitialAd interstitial;
	private AdView mAdView;
    /**
     * The AdMob ad unit ID.
     */
    private static final String AdMob_Ad_Unit = "YOUR_ADMOB_AD_UNIT_ID";
    
    @Override
	public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {
    	boolean ret = false;
    	// Reset the AdMob finished flag
    	done = false;
    	// Handle the action
    	contextApp = callbackContext;
    	System.out.println("Llega la orden de..."+action); 
    	
    	// Any other action leaves ret false, which tells Cordova that the action is not handled.
    	if (action.equals("ShowAdmobInterstitial")) {
    		
        	//REALIZA TODO DIRECTAMENTE EL ANUNCIO 
            ret = ShowAdmobInterstitial(callbackContext);

    	}else if(action.equals("ShowBanner")){
				
    		ret = ShowBanner(callbackContext);
			
		}else if(action.equals("CloseBanner")){
				
			ret = CloseBanner(callbackContext);
				
		}

    	return ret;

    }
    
    private boolean ShowAdmobInterstitial(CallbackContext callbackContext) {
    
     	cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
            	
            	//Ejecuta el anuncio Admob intersticial oficial
            	showAdMob();
            }
        });
        
        // done was reset in execute just before this check, so this returns true unless a listener
        // has already set it.
        if(done == false){
	        return true;
        }
        return false;
    }
     
    public void showAdMob() {
        // Each call replaces the previous interstitial, and its listener then drives the result.
        interstitial = new InterstitialAd(cordova.getActivity());
        interstitial.setAdUnitId(AdMob_Ad_Unit);

        interstitial.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            // The ad is shown as soon as it loads, so a request ends with the ad on screen or with
            // an error.
            interstitial.show();
            System.out.println("JLVN-onReceiveAd");
          }

          @Override
          public void onAdFailedToLoad(int errorcode) {
        	done = true;
        	contextApp.error("error:"+errorcode);
            System.out.println("JLVN-onFailedToReceiveAd" + errorcode);
          }

          @Override
          public void onAdOpened() {
            System.out.println("JLVN-onAdOpened");
          }

          @Override
          public void onAdClosed() {
            System.out.println("JLVN-onAdClosed");
            
            done = true;
            // The callback succeeds only once the user has closed the interstitial, not when it
            // appears.
            contextApp.success("done");
          }

          @Override
          public void onAdLeftApplication() {
            System.out.println("JLVN-onAdLeftApplication");
          }
        });

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }
    
//------------------------------------------- CODIGO PARA UTILIZAR CON EL BANNER -----------------------------------------
    
    private boolean ShowBanner(CallbackContext callbackContext) {
     
    	cordova.getActivity().runOnUiThread(new Runnable() {
           public void run() {
        	   
           	showBannerTask();

           }
       });
    	
    	// The answer comes later from the banner listener, if it comes at all.
    	return true;
    }
    
    private boolean CloseBanner(CallbackContext callbackContext) {
     
    	cordova.getActivity().runOnUiThread(new Runnable() {
           public void run() {
           	closeBanner();

           }
       });
       
       
       return true;
    }
    
    public boolean closeBanner(){
    
    	if(mAdView != null){
    		
    		System.out.println("Existe el mAdView");
    		
			// The cast requires the web view's parent to be this layout class; any other parent
			// throws ClassCastException.
			LinearLayoutSoftKeyboardDetect parentView = (LinearLayoutSoftKeyboardDetect) webView.getParent();
			parentView.removeView(mAdView);
			mAdView.destroy(); //LIBERO RECURSOS
			// Clearing the field lets the next ShowBanner build a new banner.
			mAdView = null;    		
    	}
    	
    	 return true;
    }
    
    public void showBannerTask(){
    	
    	// While a banner exists, repeat ShowBanner calls do nothing and attach no new listener.
    	if(mAdView == null){
    	
	    	// Create an ad.
	    	mAdView = new AdView(cordova.getActivity());
	    	mAdView.setAdSize(AdSize.BANNER);
	    	mAdView.setAdUnitId(AdMob_Ad_Unit);
	    	
	        mAdView.setAdListener(new AdListener() {
	          @Override
	          public void onAdLoaded() {
	            System.out.println("JLVN-onReceiveAd");
	          }

	          @Override
	          public void onAdFailedToLoad(int errorcode) {
	        	done = true;
	        	contextApp.error("error:"+errorcode);
	            System.out.println("JLVN-onFailedToReceiveAd" + errorcode);
	          }

	          @Override
	          public void onAdOpened() {
	            System.out.println("JLVN-onAdOpened");
	          }

	          @Override
	          public void onAdClosed() {
	            System.out.println("JLVN-onAdClosed");
	            
	            done = true;
	            contextApp.success("done");
	          }

	          @Override
	          public void onAdLeftApplication() {
	            System.out.println("JLVN-onAdLeftApplication");
	          }
	        });
	        
			//create a LinearLayout Variable
			LinearLayoutSoftKeyboardDetect parentView =(LinearLayoutSoftKeyboardDetect) webView.getParent();
			// Index 0 places the banner before the web view in its parent layout.
			parentView.addView(mAdView, 0);
	        
			// Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
    	
    	}
    	
    	
    }
    
}
