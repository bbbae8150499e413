package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK's splash error (an ad service, not rebuilt here); the launch screen
 * requests no splash ad, so nothing makes one.
 */
public class AdError {
}
