package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK's constants (a sign-in and game-centre service, not rebuilt here). */
public class VivoConstants {

    public enum JumpType {
        FORUM
    }
}
