package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Egret native runtime, a game engine and renderer that is not rebuilt here. It
 * keeps the app's external interfaces and shows a plain placeholder for the game. Its page side,
 * for the start and the tests alone, is callFromPage (the game's script calling an interface) and
 * sentToPage (what the app sent to the page through an interface).
 */
public class EgretNativeAndroid {

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    /**
     * Nothing here reads these settings, which the real runtime applies on start.
     */
    public final Config config = new Config();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final Map<String, List<String>> sent = new HashMap<>();
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public boolean initialize(String url) {
        // Checks the URL's form only and shows a plain frame; the real runtime loads the game from
        // it.
        if (url == null || !url.matches("https?://.+")) {
            return false;
        }
        rootFrameLayout = new FrameLayout(context);
        rootFrameLayout.setBackgroundColor(0xFF2E7D32);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    // No game loop runs here to pause, resume or end.
    public void pause() {
    }

    public void resume() {
    }

    public void exitGame() {
    }

    public void callExternalInterface(String name, String message) {
        // Kept for sentToPage; the real runtime delivers it to the game's script.
        sentToPage(name).add(message);
    }

    public void callFromPage(String name, String message) {
        handler.post(() -> {
            INativePlayer.INativeInterface callback = interfaces.get(name);
            if (callback != null) {
                callback.callback(message);
            }
        });
    }

    public List<String> sentToPage(String name) {
        return sent.computeIfAbsent(name, key -> new ArrayList<>());
    }
}
