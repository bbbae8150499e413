/*
 * An Application subclass that sets up the vivo ad SDK and the vivo union SDK once per process,
 * before any activity is created. It also keeps a static reference to itself. The ad media id is
 * read from SettingSp, with a default used when nothing is stored.
 */
package com.calberix.jsmnq.vivo.sdk.vivo;

import android.app.Application;
import android.content.Context;

import com.calberix.jsmnq.vivo.sdk.vivo.util.Constants;
import com.calberix.jsmnq.vivo.sdk.vivo.util.SettingSp;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class App extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static App app;

    public static App getInstance() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        VOpenLog.setEnableLog(false);
        // Initialisation reports back asynchronously, and both outcomes are only logged, with no
        // retry.
        VivoAdManager.getInstance().init(this, SettingSp.getInstance().getStringValue(Constants.ConfigureKey.MEDIA_ID, "YOUR_VIVO_MEDIA_ID"), new VInitCallback() {
            @Override
            public void failed(VivoAdError vivoAdError) {
                VOpenLog.e("SDKInit", "failed: " + vivoAdError.toString());
            }

            @Override
            public void suceess() {
                VOpenLog.d("SDKInit", "suceess");
            }
        });
        VivoAdManager.getInstance().repairNavigationBar(false);

        VivoConfigInfo info = new VivoConfigInfo();
        // Privacy is marked as passed in the config, and onPrivacyAgreed is called right after
        // initSdk.
        info.setPassPrivacy(true);
        VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", false, info);
        VivoUnionSDK.onPrivacyAgreed(this);
    }

}
