package com.wh.authsdk;

import android.app.Activity;

/** Stand-in for an outside auth SDK that the launch screen attaches first; it does nothing here. */
public class AuthApplication {

    public static void attach(Activity activity) {
    }
}
