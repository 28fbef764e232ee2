/*
 * Replaces SdkHelper's native reward hook under Robolectric, so tests count rewards without
 * loading the engine's native library.
 */
package org.renvora.sdk.Helper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game engine's native half of SdkHelper: it prints each reward that reaches the
 * game and counts it.
 */
@Implements(SdkHelper.class)
public class ShadowSdkHelper {
    public static int rewards;

    @Implementation
    protected static void nativeVerifyRewardAd() {
        rewards++;
        System.out.println("game: reward " + rewards + " reached the game");
    }
}
