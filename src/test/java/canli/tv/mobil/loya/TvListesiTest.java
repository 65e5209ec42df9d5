/*
 * Drives the TvListesi channel grid against the local server rule: ac opens it for a category and
 * a favourites flag and waits for the grid's adapter, which is set once the channel list has been
 * read, and adlar reads the shown names back in order. The tests cover category and search
 * filtering, favourites that outlast the activity, the warning for an unreadable or unreachable
 * server, the destination chosen for each player type and menu item, and ad loading switched by
 * reklam.json.
 */
package canli.tv.mobil.loya;

import static canli.tv.mobil.loya.EkranlarTest.sonrakiEkran;
import static canli.tv.mobil.loya.TestSunucusu.bekle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import canli.tv.mobil.loya.Adapter.TvKanalAdapter;
import canli.tv.mobil.loya.Database.Database2;
import canli.tv.mobil.loya.Ekranlar.MailGonder;
import canli.tv.mobil.loya.Ekranlar.Sunucular;
import canli.tv.mobil.loya.Ekranlar.TarayiciAc;
import canli.tv.mobil.loya.Ekranlar.TvKategori;
import canli.tv.mobil.loya.Ekranlar.TvListesi;
import canli.tv.mobil.loya.Ekranlar.Tvdenevar;
import canli.tv.mobil.loya.Models.TvListModel;
import canli.tv.mobil.loya.Tasks.MyService;
import canli.tv.mobil.loya.player.ExoPlayer;
import canli.tv.mobil.loya.player.TvPlay;
import canli.tv.mobil.loya.player.TvPlay2;
import canli.tv.mobil.loya.player.YoutubePlay;

@RunWith(RobolectricTestRunner.class)
public class TvListesiTest {

    @Rule
    public TestSunucusu sunucu = new TestSunucusu();

    TvListesi ekran;
    GridView izgara;

    void ac(String kategori, String favoriler) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvListesi.class)
                .putExtra("kategoriid", kategori).putExtra("favoriler", favoriler);
        ekran = Robolectric.buildActivity(TvListesi.class, intent).setup().get();
        izgara = (GridView) ekran.findViewById(R.id.tv_listesi);
        bekle(() -> izgara.getAdapter() != null);
    }

    List<String> adlar() {
        List<String> adlar = new ArrayList<>();
        for (int i = 0; i < izgara.getAdapter().getCount(); i++) {
            adlar.add(((TvListModel) izgara.getAdapter().getItem(i)).getKanalAdi());
        }
        return adlar;
    }

    @Test
    public void kategorininYaDaTumunKanallariListelenir() throws Exception {
        // Category "0" stands for all channels; the copied data holds seven, two of them in
        // category 2.
        ac("2", "0");
        assertEquals(Arrays.asList("Haber Bir", "Haber Sayfa"), adlar());
        ac("0", "0");
        assertEquals(7, adlar().size());
    }

    @Test
    public void cevapJsonDegilseYaDaSunucuYoksaUyariGosterir() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvListesi.class)
                .putExtra("kategoriid", "0").putExtra("favoriler", "0");
        // A reply that is not JSON gives the same warning as an unreachable server.
        sunucu.yaz("kanallar.json", "<html>bakımda</html>");
        Robolectric.buildActivity(TvListesi.class, intent).setup();
        bekle(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Sunucuya ulaşılamıyor...", ShadowToast.getTextOfLatestToast());

        // Nothing listens on port 8089; the toast count is cumulative within the test, hence 2.
        new Database2(RuntimeEnvironment.getApplication()).sunucuKaydet("http://localhost:8089");
        Robolectric.buildActivity(TvListesi.class, intent).setup();
        bekle(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Sunucuya ulaşılamıyor...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aramaDaraltirSilinceGenisler() throws Exception {
        ac("0", "0");
        EditText arama = (EditText) ekran.findViewById(R.id.txt_kanal_ara);
        // Matching ignores case, and the grid may update after the text change, so each step is
        // awaited.
        arama.setText("HABER");
        bekle(() -> adlar().equals(Arrays.asList("Haber Bir", "Haber Sayfa")));
        arama.setText("HABER S");
        bekle(() -> adlar().equals(Arrays.asList("Haber Sayfa")));
        // Going back from HABER S to HABER gives two names again, so filtering starts from the
        // full list each time.
        arama.setText("HABER");
        bekle(() -> adlar().size() == 2);
        arama.setText("");
        bekle(() -> adlar().size() == 7);
    }

    @Test
    public void yildizKanaliFavorilereEklerVeCikarir() throws Exception {
        ac("0", "0");
        TvKanalAdapter adapter = (TvKanalAdapter) izgara.getAdapter();
        // A view is made for position 2 only to reach its star; that position is Haber Bir in the
        // full list.
        adapter.getView(2, null, izgara).findViewById(R.id.favori).performClick();
        ac("0", "1");
        assertEquals(Arrays.asList("Haber Bir"), adlar());
        // Favourites are filtered by category too: Haber Bir is not in category 1.
        ac("1", "1");
        assertEquals(0, adlar().size());

        // The old adapter still holds Haber Bir at position 2, so this click removes it again.
        adapter.getView(2, null, izgara).findViewById(R.id.favori).performClick();
        ac("0", "1");
        assertEquals(0, adlar().size());
    }

    @Test
    public void herKanalTuruKendiOynaticisindaAcilir() throws Exception {
        JSONObject kanallar = new JSONObject(new String(java.nio.file.Files.readAllBytes(
                new java.io.File(sunucu.klasor, "kanallar.json").toPath()), "UTF-8"));
        JSONArray liste = kanallar.getJSONArray("Kanallar");
        // A copy of the first channel with an unknown player type is appended as the eighth item;
        // the expectations show it falls back to ExoPlayer.
        liste.put(new JSONObject(liste.getJSONObject(0).toString()).put("PlayerType", "bilinmeyen"));
        sunucu.yaz("kanallar.json", kanallar.toString());
        ac("0", "0");

        // Null marks the two items that open no activity of this app: index 3 starts MyService,
        // index 6 an ACTION_VIEW intent on its address.
        Class<?>[] beklenen = {ExoPlayer.class, TvPlay.class, TvPlay2.class, null, YoutubePlay.class,
                TarayiciAc.class, null, ExoPlayer.class};
        for (int i = 0; i < beklenen.length; i++) {
            izgara.performItemClick(null, i, 0);
            TvListModel kanal = (TvListModel) izgara.getAdapter().getItem(i);
            if (i == 3) {
                Intent servis = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                assertEquals(MyService.class.getName(), servis.getComponent().getClassName());
                // The grid's own category, 0 here, is passed to the service.
                assertEquals("0", servis.getStringExtra("kategoriid"));
                assertEquals(kanal.getPatternText(), servis.getStringExtra("PatternText"));
            } else if (i == 6) {
                Intent acilan = sonrakiEkran();
                assertEquals(Intent.ACTION_VIEW, acilan.getAction());
                assertEquals(kanal.getServerUrl(), acilan.getDataString());
            } else {
                Intent acilan = sonrakiEkran();
                assertEquals(beklenen[i].getName(), acilan.getComponent().getClassName());
                // TarayiciAc receives the address in the tarayici extra rather than ServerUrl.
                String adres = acilan.hasExtra("tarayici") ? acilan.getStringExtra("tarayici") : acilan.getStringExtra("ServerUrl");
                assertEquals(kanal.getServerUrl(), adres);
            }
        }

        // With activity checking on, the ACTION_VIEW item finds no app and warns instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        izgara.performItemClick(null, 6, 0);
        assertEquals("Bu yayını açacak uygulama yok", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuHedefleri() throws Exception {
        ac("0", "0");
        // Menu items and expected destinations are paired by index.
        int[] ogeler = {R.id.action_settings, R.id.sunucu_degis, R.id.kategoriler, R.id.tvdenevar,
                R.id.favoributon, R.id.iletisim};
        Class<?>[] hedefler = {TarayiciAc.class, Sunucular.class, TvKategori.class, Tvdenevar.class,
                TvListesi.class, MailGonder.class};
        for (int i = 0; i < ogeler.length; i++) {
            shadowOf(ekran).clickMenuItem(ogeler[i]);
            assertEquals(hedefler[i].getName(), sonrakiEkran().getComponent().getClassName());
        }
        shadowOf(ekran).clickMenuItem(R.id.action_settings);
        assertEquals(ekran.getString(R.string.gizlilik), sonrakiEkran().getStringExtra("tarayici"));
        shadowOf(ekran).clickMenuItem(R.id.favoributon);
        assertEquals("1", sonrakiEkran().getStringExtra("favoriler"));

        // Rating opens the store page, and sharing sends the same link as text through a chooser.
        String magaza = "http://play.google.com/store/apps/details?id=canli.tv.mobil.loya";
        shadowOf(ekran).clickMenuItem(R.id.oyver);
        assertEquals(magaza, sonrakiEkran().getDataString());
        shadowOf(ekran).clickMenuItem(R.id.paylas);
        Intent secici = sonrakiEkran();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        assertEquals(magaza, ((Intent) secici.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reklamYuvasiAcikIseReklamYuklenirDiziKisaysaYuklenmez() throws Exception {
        ac("0", "0");
        // With the copied reklam.json the banner and the full-screen ad are both created once its
        // reply arrives.
        bekle(() -> ReflectionHelpers.getField(ekran, "mAdView") != null);
        assertNotNull(ReflectionHelpers.getField(ekran, "mInterstitial"));

        // A reklamlar array with a single entry leaves both ads unset, even though that entry is
        // marked acik.
        sunucu.yaz("reklam.json", "{\"reklamlar\":[{\"reklambanner\":\"acik\",\"reklamgecis\":\"acik\"}]}");
        ac("0", "0");
        // Nothing is awaited here, so the looper simply runs for half a second to let a reply
        // arrive before checking that no ad was made.
        TestSunucusu.sure(500);
        assertNull(ReflectionHelpers.getField(ekran, "mAdView"));
        assertNull(ReflectionHelpers.getField(ekran, "mInterstitial"));
    }
}
