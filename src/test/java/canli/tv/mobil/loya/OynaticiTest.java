/*
 * Runs each player activity through the same scenarios against the local server rule: ac builds
 * the activity from a channel intent, oynatilan reads back the address its video view was given,
 * hata fires the error listener the player registered, and dokun taps the touch overlay.
 * Addresses, patterns, static prefixes and header values go in as comma-separated lists that the
 * tests treat as parallel by position, a blank pattern meaning the address is played as it is.
 */
package canli.tv.mobil.loya;

import static canli.tv.mobil.loya.TestSunucusu.bekle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import canli.tv.mobil.loya.player.ExoPlayer;
import canli.tv.mobil.loya.player.TvPlay;
import canli.tv.mobil.loya.player.TvPlay2;
import canli.tv.mobil.loya.player.YoutubePlay;

/**
 * The three players share their jobs: each is run through the same cases.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OynaticiTest {

    static final String YAYIN = TestSunucusu.ADRES + "/yayin/";

    /**
     * The first column only names each run; the third is the id of the VideoView in that player's
     * layout.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> oynaticilar() {
        return Arrays.asList(new Object[][]{
                {ExoPlayer.class.getSimpleName(), ExoPlayer.class, R.id.video_view},
                {TvPlay.class.getSimpleName(), TvPlay.class, R.id.surface_view},
                {TvPlay2.class.getSimpleName(), TvPlay2.class, R.id.videoView1}});
    }

    @Rule
    public TestSunucusu sunucu = new TestSunucusu();

    final Class<? extends Activity> oynatici;
    final int videoId;
    Activity ekran;

    public OynaticiTest(String ad, Class<? extends Activity> oynatici, int videoId) {
        this.oynatici = oynatici;
        this.videoId = videoId;
    }

    void ac(String sunucular, String desen, String statik, String userAgent, String headers) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), oynatici)
                .putExtra("ServerUrl", sunucular).putExtra("KanalAdi", "Deneme").putExtra("id", "9")
                .putExtra("PatternText", desen).putExtra("StaticText", statik)
                .putExtra("UserAgent", userAgent).putExtra("Headers", headers)
                .putExtra("favoriler", "0").putExtra("kategoriid", "2");
        ekran = Robolectric.buildActivity(oynatici, intent).setup().get();
    }

    /**
     * EMVideoView, as given here, extends VideoView, which is why one cast serves ExoPlayer as
     * well as the two other players.
     */
    VideoView video() {
        return (VideoView) ekran.findViewById(videoId);
    }

    /**
     * The address handed to the video view, with or without a header map.
     */
    String oynatilan() {
        // mUri is the private field of the real VideoView; when it is null the address is taken
        // from what the Robolectric shadow recorded instead.
        Object adres = ReflectionHelpers.getField(video(), "mUri");
        return adres != null ? adres.toString() : shadowOf(video()).getVideoURIString();
    }

    void hata() {
        // Calls the player's listener as if the MediaPlayer had failed with what 1 and extra 0; no
        // player object is passed.
        shadowOf(video()).getOnErrorListener().onError(null, 1, 0);
    }

    void dokun() {
        ekran.findViewById(R.id.tiklama).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void dogrudanYayinOynanirPanelKategoriyiListeler() throws Exception {
        ac(YAYIN + "a.m3u8", "", "", "", "");
        assertEquals(YAYIN + "a.m3u8", oynatilan());
        final ListView panel = (ListView) ekran.findViewById(R.id.lv_videolayout);
        // The panel adapter and mInterstitial appear only after the server replies, so the looper
        // runs until both exist; category 2 holds two channels.
        bekle(() -> panel.getAdapter() != null && ReflectionHelpers.getField(ekran, "mInterstitial") != null);
        assertEquals(2, panel.getAdapter().getCount());

        ShadowVideoView video = shadowOf(video());
        // START is accepted as the current or the previous state, so a further state change right
        // after starting still passes.
        video.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertTrue(video.getCurrentVideoState() == ShadowVideoView.START || video.getPrevVideoState() == ShadowVideoView.START);
    }

    @Test
    public void sayfadanAyiklananLinkBasliklarlaAlinir() throws Exception {
        final Map<String, String> basliklar = new HashMap<>();
        final CountDownLatch dokunuldu = new CountDownLatch(1);
        // The handler runs on the server's thread and holds the page back until both taps are
        // done, so the fetch is still pending while the panel is toggled.
        sunucu.sunucu.createContext("/sayfa-test", istek -> {
            try {
                dokunuldu.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            basliklar.put("User-Agent", istek.getRequestHeaders().getFirst("User-Agent"));
            basliklar.put("Referer", istek.getRequestHeaders().getFirst("Referer"));
            // The page escapes the slash; with StaticText ADRES + "/", the expected
            // ADRES/yayin/b.m3u8 shows that the captured yayin\/b.m3u8 is unescaped and appended
            // to it.
            byte[] sayfa = "var a = {\"yayin\":\"yayin\\/b.m3u8\"};".getBytes(StandardCharsets.UTF_8);
            istek.sendResponseHeaders(200, sayfa.length);
            istek.getResponseBody().write(sayfa);
            istek.close();
        });
        ac(TestSunucusu.ADRES + "/sayfa-test", "\"yayin\":\"(.*?)\"", TestSunucusu.ADRES + "/", "TestAjan", TestSunucusu.ADRES + "/ana");
        dokun();
        dokun();
        dokunuldu.countDown();
        bekle(() -> (YAYIN + "b.m3u8").equals(oynatilan()));
        assertEquals("TestAjan", basliklar.get("User-Agent"));
        assertEquals(TestSunucusu.ADRES + "/ana", basliklar.get("Referer"));
    }

    @Test
    public void sayfasiAlinamayanSunucudanSonrakiDogrudanYayinaGecer() throws Exception {
        // The first page cannot be fetched, and the second pattern entry is blank, so sayfa.html
        // itself is expected as the played address.
        ac(TestSunucusu.ADRES + "/yok.html," + TestSunucusu.ADRES + "/sayfa.html", "\"yayin\":\"(.*?)\", ", "", "", "");
        bekle(() -> (TestSunucusu.ADRES + "/sayfa.html").equals(oynatilan()));
    }

    @Test
    public void hatadaSonrakiSunucuyaGecerHepsiBitinceBildirir() throws Exception {
        // " , " gives two blank entries, so both addresses are played directly.
        ac(YAYIN + "a.m3u8," + YAYIN + "b.m3u8", " , ", " , ", "", " , ");
        // One error moves to the next address at once and reports the failed one, which ends up in
        // bildirimler.txt.
        hata();
        assertEquals(YAYIN + "b.m3u8", oynatilan());
        bekle(() -> sunucu.bildirimler().contains("mesaj: " + YAYIN + "a.m3u8"));

        hata();
        bekle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog rapor = ShadowAlertDialog.getLatestAlertDialog();
        String mesaj = shadowOf(rapor).getMessage().toString();
        assertTrue(mesaj, mesaj.startsWith("Bildiriminiz kaydedildi") && mesaj.contains("mesaj: " + YAYIN + "b.m3u8"));
        rapor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog passes button clicks through a handler message, so the looper is idled before
        // finishing can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void paneldenSecilenKanalIlkSunucusundanBaslar() throws Exception {
        // Category 2 now holds three channels: the first gets an unknown player type, servers c
        // and d and two blank patterns; the others get youtube and direkac.
        sunucu.yaz("kanallar.json", "{\"Kanallar\":[" + EkranlarTest.kanal("1", "2", "").replace("exoplayer2", "bilinmeyen")
                .replace("\"ServerUrl\":\"\"", "\"ServerUrl\":\"" + YAYIN + "c.m3u8," + YAYIN + "d.m3u8\"")
                .replace("\"PatternText\":\"\"", "\"PatternText\":\",\"") + ","
                + EkranlarTest.kanal("2", "2", "").replace("exoplayer2", "youtube") + ","
                + EkranlarTest.kanal("3", "2", "").replace("exoplayer2", "direkac") + "]}");
        ac(YAYIN + "a.m3u8," + YAYIN + "b.m3u8", "", "", "", "");
        // The error moves the player to b, so the check below shows that a panel choice restarts
        // at the chosen channel's first server.
        hata();
        final ListView panel = (ListView) ekran.findViewById(R.id.lv_videolayout);
        bekle(() -> panel.getAdapter() != null);

        panel.performItemClick(null, 0, 0);
        assertEquals(YAYIN + "c.m3u8", oynatilan());
        panel.performItemClick(null, 1, 0);
        assertEquals(YoutubePlay.class.getName(), EkranlarTest.sonrakiEkran().getComponent().getClassName());
        // From here Robolectric makes startActivity fail when no activity resolves the intent,
        // which the player must turn into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        panel.performItemClick(null, 2, 0);
        assertEquals("Bu yayını açacak uygulama yok", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dokunmaPaneliGosterirVeGizler() {
        ac(YAYIN + "a.m3u8", "", "", "", "");
        View panel = ekran.findViewById(R.id.channels_videolayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, panel.getVisibility());

        dokun();
        assertEquals(View.VISIBLE, panel.getVisibility());
        dokun();
        assertEquals(View.GONE, panel.getVisibility());
        dokun();
        ekran.findViewById(R.id.kapat).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
