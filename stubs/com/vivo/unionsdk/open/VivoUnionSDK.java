package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vivo union SDK (a sign-in and game-centre service, not rebuilt here). exit shows
 * a plain confirm dialog; jumpTo only logs, as there is no game centre here.
 */
public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";

    /**
     * Only logs; the real SDK uses these arguments to initialize itself.
     */
    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo info) {
        Log.d(TAG, "initSdk: " + appId);
    }

    public static void onPrivacyAgreed(Context context) {
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("继续游戏", (dialog, which) -> callback.onExitCancel())
                .setCancelable(false)
                .show();
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        Log.d(TAG, "jumpTo " + type + ": no game centre here");
    }
}
