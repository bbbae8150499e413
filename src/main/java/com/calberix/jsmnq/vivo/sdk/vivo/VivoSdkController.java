/*
 * Drives vivo banner and reward video ads and the vivo exit and forum calls for MainActivity, and
 * reports outcomes to the game through MainActivity.sendToJs. The constructor only builds
 * listeners. init(activity) must run after setContentView, because it stores the activity, builds
 * reward parameters and loads the first banner into banner_container. Each showRewardAd loads a
 * fresh video and plays it once ready; isReward, set by onRewardVerify, decides whether closing
 * reports "reward" or "close". The "native ad" calls act on the banner: loadNativeAd reloads it
 * and setNativeAdShow or setNativeAdHide toggle its container.
 */
package com.calberix.jsmnq.vivo.sdk.vivo;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calberix.jsmnq.vivo.MainActivity;
import com.calberix.jsmnq.vivo.R;
import com.calberix.jsmnq.vivo.sdk.vivo.util.Constants;
import com.calberix.jsmnq.vivo.sdk.vivo.util.SettingSp;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class VivoSdkController {

    /**
     * Created lazily by getInstance, first from MainActivity's field initialiser.
     */
    public static VivoSdkController instance;
    private final String tag = "vSdkController---";
    /**
     * Set by init. Every listener sends its result to the game through this activity.
     */
    private MainActivity mainActivity;
    private Timer timer = new Timer();
    private UnifiedVivoBannerAdListener bannerAdListener;
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    private MediaListener mediaListener;
    private FrameLayout flContainer;
    /**
     * banner广告加载实例
     */
    private UnifiedVivoBannerAd vivoBannerAd;
    /**
     * banner广告参数
     */
    private AdParams bannerAdParams;
    private boolean nativeAdLoaded;
    private boolean nativeAdVisible;
    /**
     * The latest banner view from onAdReady, which refreshBannerView puts into the container.
     */
    public View adView;
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    /**
     * 激励视频参数
     */
    private AdParams adParams;
    /**
     * 是否给用户奖励
     */
    private boolean isReward;

    public VivoSdkController() {
        bannerAdListener = new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(@NonNull View view) {
                Log.d(tag, "banner--onAdReady");
                // Keeps the view, then swaps it into the container in place of any older banner
                // view.
                adView = view;
                refreshBannerView();
            }

            @Override
            public void onAdShow() {
                Log.d(tag, "banner--onAdShow");
            }

            @Override
            public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                Log.d(tag, "banner--onAdFailed----" + vivoAdError.toString());

            }

            @Override
            public void onAdClick() {
                Log.d(tag, "banner--onAdClick");
            }

            @Override
            public void onAdClose() {
                // The banner object is destroyed and nulled, so the next showBanner loads a new
                // one. The container is hidden and the game is told "closeBannerAd".
                if (vivoBannerAd != null) {
                    vivoBannerAd.destroy();
                    vivoBannerAd = null;
                }
                setNativeAdHide();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("key", "closeBannerAd");
                mainActivity.sendToJs(map);
                Log.d(tag, "banner--onAdClose");
            }
        };

        rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Log.d(tag, "onAdReady");
                // The video plays as soon as it has loaded, so showRewardAd needs only one game
                // message.
                playVideo();

            }

            @Override
            public void onAdShow() {
                Log.d(tag, "onAdShow");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(tag, "onAdFailed: " + vivoAdError.toString());
                // The load failure is reported as {"key":"showVideoAd","fail":...}.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("key", "showVideoAd");
                map.put("fail", "请求视频广告失败. code:" + vivoAdError.toString());
                mainActivity.sendToJs(map);
            }

            @Override
            public void onAdClick() {
                Log.d(tag, "onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.d(tag, "onAdClose");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("key", "showVideoAd");
                String rs = "close";
                if (isReward) {
                    rs = "reward";
                    Log.d(tag, "给用户发放奖励.");
                }
                // The result string is used as both key and value, for example
                // {"key":"showVideoAd","reward":"reward"} or
                // {"key":"showVideoAd","close":"close"}.
                map.put(rs, rs);
                mainActivity.sendToJs(map);
            }

            @Override
            public void onRewardVerify() {
                Log.d(tag, "onRewardVerify-----------");
                isReward = true;
            }
        };

        mediaListener = new MediaListener() {

            @Override
            public void onVideoStart() {
                Log.d(tag, "onVideoStart");
            }

            @Override
            public void onVideoPlay() {
                Log.d(tag, "onVideoPlay");
            }

            @Override
            public void onVideoPause() {
                Log.d(tag, "onVideoPause");
            }

            @Override
            public void onVideoCompletion() {
                Log.d(tag, "onVideoCompletion");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.d(tag, "onVideoError: " + vivoAdError.toString());
                // A playback error uses the same "fail" key as a load failure, so the game cannot
                // tell the two apart.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("key", "showVideoAd");
                map.put("fail", vivoAdError.toString());
                mainActivity.sendToJs(map);
            }

            @Override
            public void onVideoCached() {
                Log.d(tag, "onVideoCached");
            }
        };

    }

    /**
     * The Egret player is stopped before the activity is finished.
     */
    private void confirmExit(){
        mainActivity.nativeAndroid.exitGame();
        mainActivity.finish();
    }

    private void destroyVideo() {
        Log.d(tag, "释放视频广告资源.");
    }

    public static VivoSdkController getInstance() {
        if (instance == null) {
            instance = new VivoSdkController();
        }
        return instance;
    }

    /**
     * Only the reward parameters are built here. No video loads until showRewardAd is called.
     */
    private void initAds() {
        initRewardAd();
        initNativeAd();
    }

    private void initBannerAd() {
        // Needs the activity's content view, which is why init must follow setContentView.
        flContainer = mainActivity.findViewById(R.id.banner_container);
        AdParams.Builder builder = new AdParams.Builder(SettingSp.getInstance().getStringValue(Constants.ConfigureKey.BANNER_POSITION_ID, Constants.DefaultConfigValue.BANNER_POSITION_ID));

        // The banner refreshes itself every 30 seconds once loaded.
        builder.setRefreshIntervalSeconds(30);
        //点击下载/查看详情后deeplink打开失败时的跳转链接
        builder.setBackUrlInfo(new BackUrlInfo("", "我是Banner的btn_Name"));
        bannerAdParams = builder.build();

        loadBannerAd();
    }

    private void initNativeAd() {
    }

    private void initRewardAd() {
        String codeId = SettingSp.getInstance().getStringValue(Constants.ConfigureKey.VIDEO_POSITION_ID, Constants.DefaultConfigValue.VIDEO_POSITION_ID);

        AdParams.Builder builder = new AdParams.Builder(codeId);

        //设置点击下载/查看详情后deeplink打开失败时的跳转链接
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
        adParams = builder.build();
    }

    private void loadBannerAd() {
        // The previous banner is destroyed before it is replaced, so only one banner ad object
        // stays live.
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(mainActivity, bannerAdParams, bannerAdListener);
        vivoBannerAd.loadAd();
    }

    private void loadVideo() {
        Log.d(tag, "请求加载视频广告.");
        // Cleared so that a reward earned from an earlier video does not carry over to this one.
        isReward = false;
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mainActivity, adParams, rewardVideoAdListener);
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }

    private void playVideo() {
        if (vivoRewardVideoAd != null) {
            vivoRewardVideoAd.showAd(mainActivity);
        }
    }

    private void showImage(String url, ImageView imageView) {

    }

    public void exit() {
        // Opens vivo's exit flow. Cancel does nothing, and confirm finishes the game through
        // confirmExit.
        VivoUnionSDK.exit(mainActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                confirmExit();
            }
        });
    }

    protected void refreshBannerView() {
        // All children are removed first, so the container holds at most one banner view.
        // flContainer is set in initBannerAd, so this depends on init having run.
        flContainer.removeAllViews();
        if (adView != null) {
            flContainer.addView(adView);
        }
    }

    /**
     * The activity is stored before initAds and initBannerAd, because both build ads against it.
     */
    public void init(MainActivity activity) {
        mainActivity = activity;
        initAds();
        initBannerAd();
    }

    /**
     * Replaces the current banner with a freshly loaded one.
     */
    public void loadNativeAd(boolean cache) {
        loadBannerAd();
    }

    public void login() {
    }

    /**
     * Opens vivo's forum through the union SDK.
     */
    public void moreGame() {
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }

    /**
     * GONE hides the container and frees its space. The null check covers calls made before init.
     */
    public void setNativeAdHide() {
        nativeAdVisible = false;
        if (flContainer != null) {
            flContainer.setVisibility(View.GONE);
        }
    }

    public void setNativeAdShow() {
        nativeAdVisible = true;
        if (flContainer != null) {
            flContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new banner loads only when none exists, which is the case after onAdClose. The container
     * is shown either way.
     */
    public void showBanner() {
        if (vivoBannerAd == null) {
            loadBannerAd();
        }
        setNativeAdShow();
    }

    public void showNativeAd() {
    }

    public void showRewardAd() {
        Log.d(tag, "showRewardAd///.");
        loadVideo();
    }

    public void startNativeAd() {
        Log.d(tag, "-------startNativeAd-----");
        loadNativeAd(true);
    }


}
