/*
 * Stand-in for Vitamio's media player: it wraps the android.media.MediaPlayer that Android's
 * VideoView prepared.
 */
package io.vov.vitamio;

import android.media.PlaybackParams;

public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /**
     * Info codes come straight from Android's player, where 701 and 702 mean the same buffering
     * events, but 901 is Android's unsupported-subtitle code rather than a download rate.
     */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    private final android.media.MediaPlayer oynatici;

    public MediaPlayer(android.media.MediaPlayer oynatici) {
        this.oynatici = oynatici;
    }

    public void setPlaybackSpeed(float speed) {
        oynatici.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setVolume(float leftVolume, float rightVolume) {
        oynatici.setVolume(leftVolume, rightVolume);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }
}
