package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.function.Consumer;

/**
 * Stand-in for the vivo ad SDK's manager (an ad service, not rebuilt here). init succeeds for any
 * non-empty media id; until it has, the ads in this folder answer onAdFailed.
 */
public class VivoAdManager {

    private static final VivoAdManager instance = new VivoAdManager();
    private boolean initialised;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String mediaId, VInitCallback callback) {
        final boolean success = !TextUtils.isEmpty(mediaId);
        initialised = success;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(VivoAdError.NOT_READY, "media id is empty"));
            }
        });
    }

    /** Loads an ad of the stand-ins: posts onFailed, or onReady when it can be shown. */
    public void load(AdParams adParams, Consumer<VivoAdError> onFailed, Runnable onReady) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialised) {
                onFailed.accept(new VivoAdError(VivoAdError.NOT_READY, "ad sdk not initialised"));
            } else if (TextUtils.isEmpty(adParams.getPositionId())) {
                onFailed.accept(new VivoAdError(VivoAdError.NO_POSITION, "position id is empty"));
            } else {
                onReady.run();
            }
        });
    }

    public void repairNavigationBar(boolean repair) {
    }
}
