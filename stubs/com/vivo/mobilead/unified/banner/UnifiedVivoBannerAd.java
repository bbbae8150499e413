package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * Stand-in for the vivo ad SDK's banner (an ad service, not rebuilt here): a solid bar with a word
 * on it and a close button. A tap on the bar is onAdClick, the button onAdClose; onAdShow comes
 * once the bar is attached.
 */
public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoBannerAdListener listener;
    private View bannerView;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().load(adParams, listener::onAdFailed, () -> {
            bannerView = createBannerView();
            listener.onAdReady(bannerView);
        });
    }

    /**
     * This stub builds the bar locally, blue with fixed text and a close button, whereas the real
     * SDK renders an ad it fetched.
     */
    private View createBannerView() {
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(0xFF1565C0);
        bar.setOnClickListener(v -> listener.onAdClick());
        bar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        TextView word = new TextView(activity);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setPadding(32, 32, 32, 32);
        bar.addView(word, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(activity);
        close.setId(android.R.id.closeButton);
        close.setText("关闭");
        close.setOnClickListener(v -> listener.onAdClose());
        bar.addView(close);
        return bar;
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }
}
