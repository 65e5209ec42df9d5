package com.devbrackets.android.exomedia.core.video.scale;

/**
 * Stand-in for ExoMedia 3's video scale types.
 */
public enum ScaleType {
    NONE
}
