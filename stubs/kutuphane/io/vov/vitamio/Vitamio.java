/*
 * Stand-in for Vitamio's set-up class. The real library unpacks its native decoders first; this
 * stand-in plays through Android's own player, so it has nothing to unpack and is always ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    /**
     * The context is never read, and every call returns true.
     */
    public static boolean isInitialized(Context context) {
        return true;
    }
}
