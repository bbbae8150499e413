/*
 * Holds string keys and fallback values for ad and app settings. ConfigureKey names each stored
 * setting, and DefaultConfigValue gives the value of the same name that SplashActivity falls back
 * to when SettingSp has nothing stored. IntentKey holds an extra name for passing a position id in
 * an Intent.
 */
package com.calberix.jsmnq.vivo.sdk.vivo.util;

public final class Constants {

    public interface IntentKey {
        String POSITION_ID = "position_id";
    }

    /**
     * Keys looked up through SettingSp; SplashActivity reads the splash position id, splash time,
     * title and description.
     */
    public interface ConfigureKey {
        String SPLASH_POSITION_ID = "splash_position_id";
        String BANNER_POSITION_ID = "banner_position_id";
        String INTERSTITIAL_POSITION_ID = "interstitial_position_id";
        String VIDEO_INTERSTITIAL_POSITION_ID = "interstitial_video_position_id";
        String NATIVE_STREAM_POSITION_ID = "native_stream_position_id";
        String VIDEO_POSITION_ID = "video_position_id";
        String MEDIA_ID = "media_id";
        // 悬浮icon
        String FLOAT_ICON = "float_icon";
        String SPLASH_AD_TIME = "splash_ad_time";
        String BANNER_AD_TIME = "banner_ad_time";
        String APP_TITLE = "app_title";
        String APP_DESC = "app_desc";
        // 是否为热启动
        String HOT_SPLASH = "hot_splash";
    }

    /**
     * Entries pair by name with ConfigureKey, but the NATIVE_EXPRESS material ids have no matching
     * key.
     */
    public interface DefaultConfigValue {
        String SPLASH_POSITION_ID = "YOUR_SPLASH_POSITION_ID";
        String MEDIA_ID = "YOUR_MEDIA_ID";
        String VIDEO_POSITION_ID = "YOUR_VIDEO_POSITION_ID";
        String VIDEO_INTERSTITIAL_POSITION_ID = "YOUR_VIDEO_INTERSTITIAL_POSITION_ID";
        String INTERSTITIAL_POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";
        String BANNER_POSITION_ID = "YOUR_BANNER_POSITION_ID";
        String NATIVE_STREAM_POSITION_ID = "YOUR_NATIVE_STREAM_POSITION_ID";
        String FLOAT_ICON = "YOUR_FLOAT_ICON_POSITION_ID";
        String NATIVE_EXPRESS_MATERIAL_ID = "YOUR_NATIVE_EXPRESS_MATERIAL_ID";
        String NATIVE_EXPRESS_MATERIAL_LEFT_ID = "YOUR_NATIVE_EXPRESS_MATERIAL_LEFT_ID";
        String NATIVE_EXPRESS_MATERIAL_RIGHT_ID = "YOUR_NATIVE_EXPRESS_MATERIAL_RIGHT_ID";
        String NATIVE_EXPRESS_MATERIAL_BOTTOM_ID = "YOUR_NATIVE_EXPRESS_MATERIAL_BOTTOM_ID";
        String NATIVE_EXPRESS_MATERIAL_TOP_ID = "YOUR_NATIVE_EXPRESS_MATERIAL_TOP_ID";
        String NATIVE_EXPRESS_MATERIAL_GROUP_ID = "YOUR_NATIVE_EXPRESS_MATERIAL_GROUP_ID";
        String NATIVE_EXPRESS_VERTICAL_MATERIAL_ID = "YOUR_NATIVE_EXPRESS_VERTICAL_MATERIAL_ID";

        String APP_TITLE = "奸商模拟器";
        String APP_DESC = "砍价我最强！";
        /**
         * Default for SPLASH_AD_TIME, which SplashActivity passes to setFetchTimeout.
         */
        int SPLASH_AD_TIME = 3;
        int BANNER_AD_TIME = 15;
        // 默认热启动
        int HOT_SPLASH = 1;
    }

}
