// Stand-in for Cordova 2.x's org.apache.cordova.LinearLayoutSoftKeyboardDetect: the root layout that holds appView.
package org.apache.cordova;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutSoftKeyboardDetect extends LinearLayout {
    public LinearLayoutSoftKeyboardDetect(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
