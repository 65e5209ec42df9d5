/*
 * Stand-in for the YouTube Android Player API's initialization result. The stand-in player never
 * fails to initialize, so there is no failure to name.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
