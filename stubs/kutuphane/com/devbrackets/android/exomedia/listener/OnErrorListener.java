/*
 * Stand-in for ExoMedia 3's error listener.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError();
}
