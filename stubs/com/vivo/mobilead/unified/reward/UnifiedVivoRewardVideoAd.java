package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's reward video (an ad service, not rebuilt here). showAd shows a
 * plain full-screen placeholder with a close button; the video plays for VIDEO_MILLIS on the main
 * looper and then earns the reward. Closing before that earns none.
 */
public class UnifiedVivoRewardVideoAd {

    public static final long VIDEO_MILLIS = 5000;

    private final AdParams adParams;
    private final UnifiedVivoRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().load(adParams, listener::onAdFailed, listener::onAdReady);
    }

    /**
     * Here showAd shows a black full-screen dialog and times VIDEO_MILLIS on the main looper,
     * whereas the real SDK plays a fetched video ad. A finishing activity gets onVideoError
     * instead of the dialog.
     */
    public void showAd(Activity activity) {
        if (activity.isFinishing()) {
            mediaListener.onVideoError(new VivoAdError(VivoAdError.NOT_SHOWN, "activity is finishing"));
            return;
        }
        Dialog screen = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        content.setBackgroundColor(Color.BLACK);
        TextView word = new TextView(activity);
        word.setText("视频广告");
        word.setTextColor(Color.WHITE);
        content.addView(word, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button close = new Button(activity);
        close.setId(android.R.id.closeButton);
        close.setText("关闭");
        content.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        Runnable completion = () -> {
            mediaListener.onVideoCompletion();
            listener.onRewardVerify();
        };
        close.setOnClickListener(v -> {
            handler.removeCallbacks(completion);
            screen.dismiss();
            listener.onAdClose();
        });
        screen.setContentView(content);
        screen.setCancelable(false);
        screen.show();
        handler.post(() -> {
            listener.onAdShow();
            mediaListener.onVideoStart();
        });
        handler.postDelayed(completion, VIDEO_MILLIS);
    }
}
