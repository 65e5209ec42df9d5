/*
 * Stand-in for ExoMedia 3's video scale types.
 */
package com.devbrackets.android.exomedia.core.video.scale;

/**
 * Only NONE here; ExoMedia's enum also has fitting modes such as CENTER_CROP.
 */
public enum ScaleType {
    NONE
}
