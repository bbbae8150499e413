/*
 * Declares an init and exit pair for SDK controllers that take an Activity.
 */
package com.calberix.jsmnq.vivo.sdk;

import android.app.Activity;

public interface ISdkController {

    public void init(Activity activity);

    public void exit(Activity activity);

}
