// Stand-in for Cordova 2.x's org.apache.cordova.api.PluginManager: makes the plugins that config.xml names,
// once each, and is the page's exec bridge to them (the JavaScript interface _cordovaNative).
package org.apache.cordova.api;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class PluginManager {
    private final CordovaWebView webView;
    private final CordovaInterface cordova;
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public PluginManager(CordovaWebView webView, CordovaInterface cordova) {
        this.webView = webView;
        this.cordova = cordova;
    }

    /** The plugin that config.xml registers under this name, or null when it names none. */
    public synchronized CordovaPlugin getPlugin(String service) throws ReflectiveOperationException {
        CordovaPlugin plugin = plugins.get(service);
        String className = Config.getPluginClass(service);
        if (plugin == null && className != null) {
            plugin = (CordovaPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
            plugin.cordova = cordova;
            plugin.webView = webView;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /**
     * The page calls this object directly here, whereas Cordova exposes ExposedJsApi, whose exec
     * returns queued results as a string rather than void.
     */
    @JavascriptInterface
    public void exec(String service, String action, String callbackId, String argsJson) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        try {
            CordovaPlugin plugin = getPlugin(service);
            if (plugin == null) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            } else if (!plugin.execute(action, new JSONArray(argsJson), callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (ReflectiveOperationException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION, e.toString()));
        }
    }
}
