package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's init callback (an ad service, not rebuilt here). */
public interface VInitCallback {

    void failed(VivoAdError vivoAdError);

    void suceess();
}
