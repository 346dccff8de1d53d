/*
 * Carries ad results from Java to the native game. Each handle method wraps its call in a Runnable
 * and posts it with Common.runOnGLThread, and the Runnable then calls the matching native method.
 * Callers may therefore be on any thread.
 */
package org.cocos2dx.cpp;

/**
 * Hands ad results to the game on the GL thread. The platform is one of Common's EAdPlatformType
 * codes and the code one of its EAdResultCode values.
 */
public class AdsManager {

    /**
     * platform and code are final so the Runnable can capture them. The game receives the result
     * later, when the GL thread runs it, not before this method returns.
     */
    public static void handleVideoAdCallback(final int platform, final int code) {
        Common.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onVideoAdCallback(platform, code);
            }
        });
    }

    public static void handlePopAdCallback(final int platform, final int code) {
        Common.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onPopAdCallback(platform, code);
            }
        });
    }

    public static void handleSplashAdCallback(final int platform, final int code) {
        Common.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onSplashAdCallback(platform, code);
            }
        });
    }

    /**
     * Implemented in native code; calling it before the native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void onVideoAdCallback(int platform, int code);

    public static native void onPopAdCallback(int platform, int code);

    public static native void onSplashAdCallback(int platform, int code);
}
