package com.vivo.mobilead.splash;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Stand-in for the vivo ad SDK's splash parameters (an ad service, not rebuilt here); the launch
 * screen requests no splash ad, so the values are not kept.
 */
public class SplashAdParams {

    public static class Builder {

        public Builder(String positionId) {
        }

        /**
         * The setters here drop their values; the real builder keeps them for the splash request.
         */
        public Builder setFetchTimeout(int seconds) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
