// Stand-in for Cordova 2.x's org.apache.cordova.DroidGap: the activity that shows the page in appView.
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {
    protected CordovaWebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.init(this);
    }

    public void init() {
        LinearLayoutSoftKeyboardDetect root = new LinearLayoutSoftKeyboardDetect(this);
        // Unlike Cordova's DroidGap, this sets no CordovaWebViewClient or CordovaChromeClient on
        // the view.
        appView = new CordovaWebView(this);
        appView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        root.addView(appView);
        setContentView(root);
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    public Activity getActivity() {
        return this;
    }
}
