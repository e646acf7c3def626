/*
 * Plain stand-in for the Pangle ad SDK: whether a request loads or preloads.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
