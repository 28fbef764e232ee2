/* Stand-in (stubs/): a plain replacement for the ad SDK, which no registry here serves. */
package com.bytedance.sdk.openadsdk;

/**
 * Only PRELOAD is defined in this stub, whereas the real enum also has LOAD.
 */
public enum TTAdLoadType {
    PRELOAD
}
