/*
 * Gives the tests their way into the app. open sets the OpenGL ES version the device reports on
 * Robolectric's ActivityManager shadow, then starts whatever activity the package's launch intent
 * names. next follows the intent that an earlier activity started. clickDialogButton taps the
 * newest AlertDialog and drains the main looper. Every path ends in start, which resolves the
 * intent's class by name and runs the full lifecycle. The start test prints the consent dialog
 * when one is showing, and otherwise walks the main screen's view tree.
 */
package com.calberix.jsmnq.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, and no test: under Robolectric it opens the app as a phone does when its icon is
 * tapped (the manifest's Application, then the launcher activity through the package manager's
 * launch intent, on a device with OpenGL ES 2.0) and prints what the screen shows. Run it with
 * mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower, so
     * 0x20000 is 2.0; open(0) reports no support.
     */
    public static final int GL_ES_2 = 0x20000;

    /** Opens the launcher activity on a device that reports the given OpenGL ES version. */
    public static ActivityController<Activity> open(int glEsVersion) {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo configurationInfo = new ConfigurationInfo();
        configurationInfo.reqGlEsVersion = glEsVersion;
        // This is set before start so that the launched activities see this configuration when
        // setup creates them.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(configurationInfo);
        // The launch intent is null when the manifest has no launcher activity, and start then
        // fails with a NullPointerException on getComponent.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    public static ActivityController<Activity> next(Activity from) {
        // getNextStartedActivity removes the intent it returns. A second next on the same activity
        // therefore gets the one after it, or null, which fails in start.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Taps a button of the dialog on screen and lets its click run. */
    public static void clickDialogButton(int button) {
        // This throws a NullPointerException if no AlertDialog has been shown yet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The click's effects may be posted to the main looper. Idling runs them, so the caller
        // sees results such as the activity finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<Activity> start(Intent intent) {
        try {
            Class<? extends Activity> activityClass =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The cast is unchecked because buildActivity takes the class with its exact type.
            // setup runs create, start, postCreate, resume and visible in order.
            return Robolectric.buildActivity((Class<Activity>) activityClass, intent).setup();
        } catch (ClassNotFoundException e) {
            // An intent naming a class that is not on the classpath means the setup is broken, so
            // the error surfaces unchecked rather than as a test result.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() {
        Activity activity = open(GL_ES_2).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With fresh Robolectric preferences no consent is stored, so a plain run takes this
        // branch. When consent is stored, the splash has already started the next activity and
        // shows no dialog.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[" + activity.getClass().getSimpleName() + "] dialog");
            System.out.println("title: " + shadowOf(dialog).getTitle());
            System.out.println("text: " + shadowOf(dialog).getMessage());
            // The dialog's custom view is a TextView holding the privacy link; the cast fails if
            // that view becomes another type.
            System.out.println("link: " + ((TextView) shadowOf(dialog).getView()).getText());
            System.out.println("buttons: [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                    + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        } else {
            Activity main = next(activity).get();
            System.out.println("[" + main.getClass().getSimpleName() + "] main screen");
            // android.R.id.content is the frame that holds the activity's own layout, so the dump
            // starts at the app's views.
            print((ViewGroup) main.findViewById(android.R.id.content), "");
        }
    }

    private static void print(View view, String indent) {
        // getResourceEntryName throws for an id that is not a resource, so only views without an
        // id skip the lookup.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // The walk goes depth-first and adds two spaces per level. For example, a view two levels
        // below content prints with four spaces of indent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
