/*
 * Hosts an Egret native game view and bridges it to the ad and analytics helpers. onCreate builds
 * the EgretNativeAndroid player, registers the JS-callable interfaces, loads the game and only
 * then initialises VivoSdkController and UmengSdk with this activity. Messages from the game
 * arrive as JSON strings on "sendToNative", are parsed and dispatched by key in getFromJs. Results
 * go back through sendToJs, which VivoSdkController calls on the activity it was given in init.
 * Pause and resume are forwarded to both the player and Umeng.
 */
package com.calberix.jsmnq.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calberix.jsmnq.vivo.sdk.UmengSdk;
import com.calberix.jsmnq.vivo.sdk.vivo.VivoSdkController;

import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Public because VivoSdkController.confirmExit calls exitGame on it. It is null until onCreate
     * runs.
     */
    public EgretNativeAndroid nativeAndroid;

    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Shared singleton, the same object returned by the getInstance call used for "showVideoAd".
     */
    private VivoSdkController sdkController = VivoSdkController.getInstance();

    /**
     * Only messages with type 1 are acted on, and a key with no branch is ignored. A missing "key"
     * or "type", or a "label" that is not a JSON object, throws and is logged at the catch below.
     * For example, {"type":1,"key":"trackEvent","eventId":"e1","label":{"lv":3}} reaches
     * UmengSdk.onEvent with eventId "e1".
     */
    private void getFromJs(JSONObject obj) {
        try {
            Log.d(TAG, "--------getFromJs---------" + obj.getString("key"));
            int type = obj.getInt("type");
            if (type == 1) {
                if (obj.getString("key").equals("showVideoAd")) {
                    VivoSdkController.getInstance().showRewardAd();
                } else if (obj.getString("key").equals("loadNativeAd")) {
                    sdkController.startNativeAd();
                } else if (obj.getString("key").equals("setNativeAdShow")) {
                    sdkController.setNativeAdShow();
                } else if (obj.getString("key").equals("showBannerAd")) {
                    sdkController.showBanner();
                } else if (obj.getString("key").equals("setNativeAdHide")) {
                    sdkController.setNativeAdHide();
                }  else if (obj.getString("key").equals("quitGame")) {
                    sdkController.exit();
                }  else if (obj.getString("key").equals("moreGame")) {
                    sdkController.moreGame();
                }else if (obj.getString("key").equals("trackEvent")) {
                    UmengSdk.getInstance().onEvent(this, obj.getString("eventId"), obj.getJSONObject("label"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getFromJs failed: " + obj, e);
        }
    }

    private void setExternalInterfaces() {
        // The game's outbound channel. If the text is not valid JSON, the JSONObject constructor
        // throws and the message is dropped without a log entry.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject obj = new JSONObject(message);
                    Log.d(TAG, "Get message--from js: " + obj);
                    getFromJs(obj);
                } catch (Exception e) {

                }
            }
        });

        // The @onState, @onError and @onJSError channels are only logged and never change app
        // state.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nativeAndroid = new EgretNativeAndroid(this);

        // The early return skips the configuration, the layout and SDK setup, so neither
        // VivoSdkController nor Umeng is initialised on such devices.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Player options are assigned before initialize loads the game.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        // Registered before initialize, so the handlers already exist when the game starts.
        setExternalInterfaces();

        if (!nativeAndroid
                .initialize("http://tool.egret-labs.org/Weiduan/game/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The layout must hold both game_view and banner_container. sdkController.init looks up
        // banner_container through this activity, so it has to run after setContentView.
        setContentView(R.layout.activity_main);
        ViewGroup container = findViewById(R.id.game_view);
        container.addView(nativeAndroid.getRootFrameLayout());

        sdkController.init(this);
        // Umeng preInit is called before init on every launch.
        UmengSdk.getInstance().preInit(this);
        UmengSdk.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the activity here. Super is not called and the event is reported
        // unhandled. The activity closes in VivoSdkController.confirmExit after the user confirms
        // in vivo's exit flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sdkController.exit();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        UmengSdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        UmengSdk.getInstance().onResume(this);
    }

    /**
     * Serialises the map to JSON and delivers it on the "sendToJS" interface, for example
     * {"key":"closeBannerAd"}. Serialisation or delivery errors are logged and then dropped.
     */
    public void sendToJs(Map<String, Object> map) {
        try {
            nativeAndroid.callExternalInterface("sendToJS", new JSONObject(map).toString());
        } catch (Exception e) {
            Log.d(TAG, "-------------sendToJs----报错！" + e);
        }
    }
}
