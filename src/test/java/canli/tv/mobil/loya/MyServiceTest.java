/*
 * Checks that MyService, started with a channel whose link lives on a web page, fetches sayfa.html
 * from the local server, pulls the stream link out with PatternText and opens ExoPlayer with it,
 * keeping favoriler and kategoriid.
 */
package canli.tv.mobil.loya;

import static canli.tv.mobil.loya.TestSunucusu.bekle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import canli.tv.mobil.loya.Tasks.MyService;
import canli.tv.mobil.loya.player.ExoPlayer;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    @Rule
    public TestSunucusu sunucu = new TestSunucusu();

    @Test
    public void sayfadanAyiklananLinkExoPlayeraVerilir() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyService.class)
                .putExtra("ServerUrl", TestSunucusu.ADRES + "/sayfa.html").putExtra("KanalAdi", "Haber Sayfa")
                .putExtra("id", "4").putExtra("PatternText", "\"yayin\":\"(.*?)\"")
                .putExtra("StaticText", TestSunucusu.ADRES + "/").putExtra("UserAgent", "CanliTV/1.0")
                .putExtra("Headers", TestSunucusu.ADRES + "/").putExtra("favoriler", "1").putExtra("kategoriid", "2");
        MyService servis = Robolectric.buildService(MyService.class, intent).create().get();
        // ServiceController.create only runs onCreate, so onStartCommand is called directly;
        // START_NOT_STICKY means the system would not restart the service after killing it.
        assertEquals(Service.START_NOT_STICKY, servis.onStartCommand(intent, 0, 1));

        // The page arrives asynchronously, so the main looper is run until an activity start has
        // been recorded, giving up after ten seconds.
        bekle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent oynatici = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExoPlayer.class.getName(), oynatici.getComponent().getClassName());
        assertEquals(TestSunucusu.ADRES + "/yayin/haber2.m3u8", oynatici.getStringExtra("ServerUrl"));
        assertEquals("1", oynatici.getStringExtra("favoriler"));
        assertEquals("2", oynatici.getStringExtra("kategoriid"));
    }
}
