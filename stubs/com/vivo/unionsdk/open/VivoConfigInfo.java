package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK's settings (a sign-in and game-centre service, not rebuilt here). */
public class VivoConfigInfo {

    private boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
