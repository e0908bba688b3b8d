// Stand-in for Cordova 2.x's org.apache.cordova.CordovaWebView: the page's WebView, with the plugins' exec bridge.
package org.apache.cordova;

import android.app.Activity;
import android.webkit.WebView;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.PluginManager;

public class CordovaWebView extends WebView {
    public final PluginManager pluginManager;

    public CordovaWebView(CordovaInterface cordova) {
        super(cordova.getActivity());
        getSettings().setJavaScriptEnabled(true);
        pluginManager = new PluginManager(this, cordova);
        addJavascriptInterface(pluginManager, "_cordovaNative");
    }

    /** Runs the script in the page, on the UI thread, from whichever thread calls. */
    public void sendJavascript(final String js) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            public void run() {
                evaluateJavascript(js, null);
            }
        });
    }
}
