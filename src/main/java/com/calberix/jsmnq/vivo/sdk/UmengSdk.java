/*
 * Wraps Umeng analytics behind an eagerly created singleton. MainActivity calls preInit and then
 * init after the game view is attached, and forwards pause and resume so sessions are tracked.
 * Game "trackEvent" messages pass through onEvent, which flattens a JSON label into string
 * attributes.
 */
package com.calberix.jsmnq.vivo.sdk;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengSdk {

    private static UmengSdk instance;

    static {
        instance = new UmengSdk();
    }

    public static UmengSdk getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        UMConfigure.init(activity, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // 40 * 1000 = 40000 ms, so returning within 40 seconds continues the same session.
        MobclickAgent.setSessionContinueMillis(40 * 1000);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Each label value is converted with String.valueOf, so 3 becomes "3" and a nested object
     * becomes its JSON text. A null label still sends the event with an empty map, and a key whose
     * lookup throws is skipped.
     */
    public void onEvent(Activity activity, String eventId, JSONObject jsonObject) {
        final String TAG = UmengSdk.class.getSimpleName();
        Log.d(TAG, "-----traceEvent---eventid：" + eventId + "---:" + jsonObject);
        HashMap<String, String> map = new HashMap<>();
        if (null != jsonObject) {
            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    String value = String.valueOf(jsonObject.get(key));
                    map.put(key, value);
                } catch (JSONException e) {
                }
            }

        }

        MobclickAgent.onEvent(activity, eventId, map);
    }

    public void preInit(Activity activity) {
        UMConfigure.preInit(activity, "YOUR_UMENG_APP_KEY", "Umeng");
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }
}
