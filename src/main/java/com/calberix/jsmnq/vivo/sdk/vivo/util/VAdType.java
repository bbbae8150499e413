/*
 * Integer codes for ad types, one per kind named in the comment beside each constant.
 */
package com.calberix.jsmnq.vivo.sdk.vivo.util;

public interface VAdType {
    // 网页广告
    int AD_WEBSITE = 1;
    // 应用下载类广告
    int AD_APP_DOWNLOADER = 2;
    // rpk广告
    int AD_RPK = 8;
    // 应用预约广告
    int AD_APP_APPOINTMENT = 9;
}
