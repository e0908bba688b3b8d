// Stand-in for Cordova 2.x's org.apache.cordova.api.CordovaInterface: what a plugin sees of its activity.
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
