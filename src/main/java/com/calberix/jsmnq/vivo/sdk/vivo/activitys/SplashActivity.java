/*
 * Launch screen that makes first-time users accept a privacy consent dialog and then hands off to
 * MainActivity. onCreate reads a flag from the "newGame" preferences. On first launch the dialog
 * is shown, and accepting it stores the flag through saveNew before continueSdk runs; later
 * launches call continueSdk at once. continueSdk leads through fetchSplashAd to goToMainActivity,
 * which starts MainActivity and finishes this screen. The isForceMain flag is shared by onPause,
 * onResume and next, so a splash-ad callback or a resume moves on only when the flag was already
 * set.
 */
package com.calberix.jsmnq.vivo.sdk.vivo.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.internal.view.ShowAdView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calberix.jsmnq.vivo.MainActivity;
import com.calberix.jsmnq.vivo.R;
import com.calberix.jsmnq.vivo.sdk.vivo.util.Constants;
import com.calberix.jsmnq.vivo.sdk.vivo.util.SettingSp;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.wh.authsdk.AuthApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    private static final String TAG = "TAG-" + SplashActivity.class.getSimpleName() + "--";
    /**
     * Filled by checkHasAllPermissions with each permission not yet granted, then copied into the
     * array passed to requestPermissions; entries are only appended, never removed.
     */
    private final List<String> mNeedRequestPMSList = new ArrayList<>();   //检查动态权限
    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the request made in
     * checkAndRequestPermissions.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private SplashAdParams adParams;
    /**
     * Two-step gate: next() and onResume go to MainActivity only when this is already true, and
     * otherwise set it to true; onPause resets it to false.
     */
    private boolean isForceMain = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called ahead of super.onCreate and the layout, so keep it first if this method is
        // reordered.
        AuthApplication.attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A fresh install must pass the consent dialog first, while returning users go straight
        // on.
        if (isNew()) {
            showPrivacyConsentDialog();
        } else {
            continueSdk();
        }
        ShowAdView showAdView = new ShowAdView(this);
    }

    public boolean isNew() {
        // A missing "new" key reads as 0, so the app counts as new until saveNew writes 1.
        SharedPreferences sp = getSharedPreferences("newGame", Context.MODE_PRIVATE);
        int i = sp.getInt("new", 0);
        if (i == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 存档
     */
    public void saveNew() {
        // commit writes synchronously, so the flag is stored before continueSdk leaves this
        // screen.
        SharedPreferences sp = getSharedPreferences("newGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("new", 1);
        edit.commit();
    }

    /**
     * 继续执行
     */
    private void continueSdk() {
        Log.d(TAG, "--------continueSdk-----------");
        // Both the dialog's accept button and the returning-user path in onCreate come through
        // here.
        fetchSplashAd();
    }

    /**
     * 直接进入主界面
     */
    private void fetchSplashAd() {
        // No ad is loaded on this path. checkAndRequestPermissions and onRequestPermissionsResult
        // also end here, so each of them leads straight to the main screen.
        goToMainActivity();
    }

    /***************************以下为广告内容********************************************************************/

    /**
     * 初始化开屏广告参数
     */
    private void initPortraitParams() {
        // Each builder value is read from SettingSp under a ConfigureKey and falls back to the
        // matching DefaultConfigValue when nothing is stored, for example a fetch timeout of 3.
        String splashPositionId = SettingSp.getInstance().getStringValue(Constants.ConfigureKey.SPLASH_POSITION_ID,
                Constants.DefaultConfigValue.SPLASH_POSITION_ID);
        SplashAdParams.Builder builder = new SplashAdParams.Builder(splashPositionId);

        // 开屏加载超时时间
        builder.setFetchTimeout(SettingSp.getInstance().getInt(Constants.ConfigureKey.SPLASH_AD_TIME,
                Constants.DefaultConfigValue.SPLASH_AD_TIME));
        // app标题
        builder.setAppTitle(SettingSp.getInstance().getStringValue(Constants.ConfigureKey.APP_TITLE,
                Constants.DefaultConfigValue.APP_TITLE));
        // app描述
        builder.setAppDesc(SettingSp.getInstance().getStringValue(Constants.ConfigureKey.APP_DESC,
                Constants.DefaultConfigValue.APP_DESC));
        // 设置拉起url的参数
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"));
        // 竖屏
        builder.setSplashOrientation(1);

        // Only stores the built parameters in adParams; building them starts no ad load.
        adParams = builder.build();
    }

    /**
     * Example: onResume has set the flag to true, so a dismissal goes to MainActivity. If the app
     * was paused, the dismissal only sets the flag, and the next onResume calls next() again to
     * finish the hand-off.
     */
    private void next() {
        Log.d(TAG, "---endSplash-----next------------");
        if (isForceMain) {
            goToMainActivity();
        } else {
            isForceMain = true;
        }
    }

    /**
     * Both the no-ad and the dismissed callbacks route through next(); present and click events
     * are only logged.
     */
    private SplashAdListener splashAdListener = new SplashAdListener() {
        @Override
        public void onNoAD(AdError error) {
            Log.d(TAG, "onNoAD: " + error.toString());
            next();
        }

        @Override
        public void onADPresent() {
            Log.d(TAG, "onADPresent");
        }

        @Override
        public void onADClicked() {
            Log.d(TAG, "onADClicked");
        }

        @Override
        public void onADDismissed() {
            Log.d(TAG, "onAdDismissed");
            next();
        }
    };

    /**
     * 取得权限
     * 检查动态权限 检查是否有权限
     */

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkHasAllPermissions() {
        // READ_PHONE_STATE is checked only below Android 10 (Q), while storage and fine location
        // are checked on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // True only when this call added nothing and the list was already empty.
        return (mNeedRequestPMSList.size() == 0);
    }

    /**
     * Only READ_PHONE_STATE counts here, and from Android 10 it is treated as granted without a
     * check, in line with checkHasAllPermissions.
     */
    private boolean hasNecessaryPMSGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 请求权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        // If anything is missing, the system dialog is shown and the flow resumes in
        // onRequestPermissionsResult; otherwise fetchSplashAd runs at once.
        if (!checkHasAllPermissions()) {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        } else {
            fetchSplashAd();
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // A denial is only logged; fetchSplashAd runs whether or not the permissions were
            // granted.
            if (!hasNecessaryPMSGranted()) {
                Log.d(TAG, "------没有获得权限。。--------------");
            }
            fetchSplashAd();
        }
    }

    /**
     * 读取assets中的文本文件
     */
    public String initPrivacyTxt(String path) {
        // Returns null when the asset cannot be opened because the IOException is swallowed;
        // try-with-resources closes the stream either way.
        String str = null;
        try (InputStream open = getAssets().open(path)) {
            str = getStringFromInputStream(open);
        } catch (IOException e) {

        }
        return str;
    }

    /**
     * 将流转换为String字符串
     */
    private String getStringFromInputStream(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            // Lines are decoded as UTF-8 and each gets a trailing newline, so a file holding "a",
            // a line break and "b" becomes "a\nb\n".
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (Exception e) {
        }
        reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {

        }
        return sb.toString();
    }

    /**
     * 隐私协议
     */
    public void showPrivacy() {
        // Shows privacy.txt from assets as the message; if initPrivacyTxt returns null, the dialog
        // has no message text.
        String str = initPrivacyTxt("privacy.txt");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tt_app_privacy_dialog_title).setMessage(str).setPositiveButton("确定", null).show();
    }

    private void showPrivacyConsentDialog() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.tt_app_privacy_dialog_title)); //我是要添加高亮的文字
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPrivacy();
            }
        };
        // Only characters 0 to 3 of the title string become the clickable link; a string shorter
        // than 4 characters makes setSpan throw.
        spannableString.setSpan(clickableSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The positive button ("退出游戏") finishes the activity, and the negative button ("确定")
        // stores consent and continues; setCancelable(false) leaves those two buttons as the only
        // way out.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_title)
                .setMessage(R.string.secret_content)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveNew();
                        continueSdk();
                    }
                })
                .setCancelable(false);

        TextView privacyLinkView = new TextView(this);
        privacyLinkView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        privacyLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setView(privacyLinkView);
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        Log.d(TAG, "--------onDestroy----------");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // splash 等待期间屏蔽点击键
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event, so these keys cannot leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that an ad callback arriving while paused only sets the flag instead of
        // navigating.
        isForceMain = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is false, so this only sets it; a later resume after a
        // callback has set it completes the hand-off.
        if (isForceMain) {
            next();
        }
        isForceMain = true;
    }

    public void goToMainActivity() {
        Log.d(TAG, "--------goMainActivity----------");
        Intent intentMain = new Intent(this, MainActivity.class);
        startActivity(intentMain);
        // finish takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

}
