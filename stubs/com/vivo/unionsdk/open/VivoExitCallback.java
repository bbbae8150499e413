package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK's exit callback (a sign-in and game-centre service, not rebuilt here). */
public interface VivoExitCallback {

    void onExitCancel();

    void onExitConfirm();
}
