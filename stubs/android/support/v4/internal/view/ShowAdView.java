package android.support.v4.internal.view;

import android.content.Context;
import android.view.View;

/** Stand-in for an outside ad view that the launch screen constructs and never shows. */
public class ShowAdView extends View {

    public ShowAdView(Context context) {
        super(context);
    }
}
