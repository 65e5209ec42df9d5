/*
 * Plays a YouTube channel. onCreate shows the name and description from the intent, stores the
 * ServerUrl extra in video and starts the player view's initialisation with the developer key.
 * Initialisation reports back through this class: success loads video, failure shows a toast.
 */
package canli.tv.mobil.loya.player;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import canli.tv.mobil.loya.R;
import canli.tv.mobil.loya.utils.DeveloperKey;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * YouTube channel: the channel's name and description, and its ServerUrl loaded as a video id.
 */
public class YoutubePlay extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Set in onCreate before initialize, so it is ready when onInitializationSuccess runs.
     */
    String video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        video = getIntent().getStringExtra("ServerUrl");
        ((TextView) findViewById(R.id.kanal_adi)).setText(getIntent().getStringExtra("KanalAdi"));
        ((TextView) findViewById(R.id.aciklama)).setText(getIntent().getStringExtra("Aciklama"));

        YouTubePlayerView youtube_view = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youtube_view.initialize(DeveloperKey.DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player restored its own state, loading again would restart the video, so it is
        // skipped.
        if (!wasRestored) {
            player.loadVideo(video);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only a toast appears; the name and description stay on screen.
        Toast.makeText(this, "Video açılamadı", Toast.LENGTH_SHORT).show();
    }
}
