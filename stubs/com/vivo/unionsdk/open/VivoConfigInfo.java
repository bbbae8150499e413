package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's settings (a sign-in and game-centre service, not rebuilt here);
 * the stand-in SDK asks no privacy question of its own, so nothing reads them.
 */
public class VivoConfigInfo {

    public void setPassPrivacy(boolean passPrivacy) {
    }
}
