package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia 3's prepared listener.
 */
public interface OnPreparedListener {
    void onPrepared();
}
