package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia 3's error listener.
 */
public interface OnErrorListener {
    boolean onError();
}
