package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's fallback link (an ad service, not rebuilt here); the stand-in
 * ads open no links, so nothing reads it.
 */
public class BackUrlInfo {

    public BackUrlInfo(String backUrl, String btnName) {
    }
}
