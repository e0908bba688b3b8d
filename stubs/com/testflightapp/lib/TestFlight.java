// Stand-in for the TestFlight beta-tracking library: takeOff only notes that tracking would start.
package com.testflightapp.lib;

import android.app.Application;
import android.util.Log;

public class TestFlight {
    public static void takeOff(Application application, String appToken) {
        Log.i("TestFlight", "takeOff for " + application.getPackageName() + " (stand-in, nothing is sent)");
    }
}
