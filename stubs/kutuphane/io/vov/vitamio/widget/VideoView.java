/*
 * Stand-in for Vitamio's video view: Android's own VideoView plays the stream, and Vitamio's
 * listeners are adapted onto VideoView's, each handed the prepared player wrapped as Vitamio's.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

    private MediaPlayer.OnBufferingUpdateListener tamponDinleyici;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Android's VideoView always fills its frame, so the layout and aspect ratio are not used.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                final MediaPlayer oynatici = new MediaPlayer(mp);
                // Android's VideoView has no buffering listener of its own: it is set on the player.
                if (tamponDinleyici != null) {
                    mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                            tamponDinleyici.onBufferingUpdate(oynatici, percent);
                        }
                    });
                }
                listener.onPrepared(oynatici);
            }
        });
    }

    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                // Each callback builds a new wrapper, so these mp objects differ from the one
                // given at prepare, although all of them wrap Android's single player.
                listener.onCompletion(new MediaPlayer(mp));
            }
        });
    }

    public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onError(new MediaPlayer(mp), what, extra);
            }
        });
    }

    public void setOnInfoListener(final MediaPlayer.OnInfoListener listener) {
        super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onInfo(new MediaPlayer(mp), what, extra);
            }
        });
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        // The listener reaches the player only at the next prepare, and only if
        // setOnPreparedListener was called. Vitamio's view calls a listener that is set at any
        // time.
        tamponDinleyici = listener;
    }
}
