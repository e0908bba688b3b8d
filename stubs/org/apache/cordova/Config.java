// Stand-in for Cordova 2.x's org.apache.cordova.Config: reads res/xml/config.xml, the start page and the plugins.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class Config {
    private static String startUrl;
    private static final Map<String, String> pluginClasses = new HashMap<String, String>();

    public static synchronized void init(Activity activity) {
        int id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
        XmlResourceParser xml = activity.getResources().getXml(id);
        try {
            pluginClasses.clear();
            // This stub reads only content and plugin tags, whereas Cordova's Config also reads
            // access and preference tags.
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (xml.getName().equals("content")) {
                    startUrl = "file:///android_asset/www/" + xml.getAttributeValue(null, "src");
                } else if (xml.getName().equals("plugin")) {
                    pluginClasses.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable res/xml/config.xml", e);
        } finally {
            xml.close();
        }
    }

    public static String getStartUrl() {
        return startUrl;
    }

    public static synchronized String getPluginClass(String name) {
        return pluginClasses.get(name);
    }
}
