/*
 * Stand-in for ExoMedia 3's prepared listener.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
