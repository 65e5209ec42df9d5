/*
 * Robolectric tests for the screens, with the TestSunucusu rule answering the app's requests. Each
 * test drives an activity through its intent and views, then checks the resulting views, toasts,
 * saved address or next intent. Helpers build intents and channel JSON so each test states only
 * the data it needs. Replies arrive asynchronously, so checks that depend on them go through bekle
 * with a condition.
 */
package canli.tv.mobil.loya;

import static canli.tv.mobil.loya.TestSunucusu.bekle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import canli.tv.mobil.loya.Database.Database2;
import canli.tv.mobil.loya.Ekranlar.MailGonder;
import canli.tv.mobil.loya.Ekranlar.Sunucular;
import canli.tv.mobil.loya.Ekranlar.TarayiciAc;
import canli.tv.mobil.loya.Ekranlar.TvKategori;
import canli.tv.mobil.loya.Ekranlar.TvListesi;
import canli.tv.mobil.loya.Ekranlar.Tvdenevar;
import canli.tv.mobil.loya.Models.TvKategoriModel;
import canli.tv.mobil.loya.player.YoutubePlay;

@RunWith(RobolectricTestRunner.class)
public class EkranlarTest {

    /**
     * JUnit creates a new rule instance per test, so each test writes its own replies.
     */
    @Rule
    public TestSunucusu sunucu = new TestSunucusu();

    /**
     * Each call takes the next recorded intent, so calls must follow the taps in order.
     */
    static Intent sonrakiEkran() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds one element of the "Kanallar" array with every field a channel carries; KanalAdi is
     * "K" plus the number and the other text fields are empty strings.
     */
    static String kanal(String no, String kategori, String logo) {
        return "{\"KanalNo\":\"" + no + "\",\"KanalAdi\":\"K" + no + "\",\"KanalLogo\":\"" + logo + "\",\"ServerUrl\":\"\","
                + "\"UserAgent\":\"\",\"Headers\":\"\",\"PatternText\":\"\",\"StaticText\":\"\",\"KategoriNo\":\"" + kategori
                + "\",\"KategoriAdi\":\"Kategori " + kategori + "\",\"PlayerType\":\"exoplayer2\",\"Aciklama\":\"\"}";
    }

    @Test
    public void secilenSunucununKategorileriIlkGorulduguSiradaAcilir() throws Exception {
        // Three channels in categories 5, 3, 5 with logos a.png, b.png, c.png: the grid must show
        // two cells, with category 5 first and the first channel's logo.
        sunucu.yaz("kanallar.json", "{\"Kanallar\":[" + kanal("1", "5", "a.png") + "," + kanal("2", "3", "b.png") + ","
                + kanal("3", "5", "c.png") + "]}");
        // A different address is saved first, so the check below shows that the tap replaced it.
        new Database2(RuntimeEnvironment.getApplication()).sunucuKaydet("http://localhost:8081");
        Sunucular sunucular = Robolectric.buildActivity(Sunucular.class).setup().get();
        ListView liste = (ListView) sunucular.findViewById(R.id.sunucu_listesi);
        liste.performItemClick(null, 0, 0);
        // After the tap, row 1 must hold TestSunucusu.ADRES, the address this test expects as the
        // list's first entry.
        assertEquals(TestSunucusu.ADRES, new Database2(sunucular).kitapDetay(1).get("url"));

        Intent acilan = sonrakiEkran();
        assertEquals(TvKategori.class.getName(), acilan.getComponent().getClassName());
        TvKategori kategoriler = Robolectric.buildActivity(TvKategori.class, acilan).setup().get();
        final GridView izgara = (GridView) kategoriler.findViewById(R.id.kategori_listesi);
        bekle(() -> izgara.getAdapter() != null);
        // Category 5 appears twice in the listing but gives one cell.
        assertEquals(2, izgara.getAdapter().getCount());
        TvKategoriModel ilk = (TvKategoriModel) izgara.getAdapter().getItem(0);
        assertEquals("Kategori 5", ilk.getKategoriAdi());
        assertEquals("a.png", ilk.getKanalLogo());

        // Position 1 is category 3, so the intent must carry kategoriid "3".
        izgara.performItemClick(null, 1, 0);
        acilan = sonrakiEkran();
        assertEquals(TvListesi.class.getName(), acilan.getComponent().getClassName());
        assertEquals("3", acilan.getStringExtra("kategoriid"));
        assertEquals("0", acilan.getStringExtra("favoriler"));
    }

    @Test
    public void kategorilerSunucuYoksaUyariGosterir() throws Exception {
        // Nothing is expected to answer on port 8089, so the request fails and the error
        // listener's toast must appear.
        new Database2(RuntimeEnvironment.getApplication()).sunucuKaydet("http://localhost:8089");
        Robolectric.buildActivity(TvKategori.class).setup();
        bekle(() -> "Sunucuya ulaşılamıyor...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tarayiciVerilenSayfayiAcar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TarayiciAc.class)
                .putExtra("tarayici", TestSunucusu.ADRES + "/sayfa.html");
        TarayiciAc tarayici = Robolectric.buildActivity(TarayiciAc.class, intent).setup().get();
        WebView sayfa = (WebView) tarayici.findViewById(R.id.tarayici);
        assertEquals(TestSunucusu.ADRES + "/sayfa.html", shadowOf(sayfa).getLastLoadedUrl());
    }

    @Test
    public void iletisimFormuGonderilirBosAlanGonderilmez() throws Exception {
        MailGonder form = Robolectric.buildActivity(MailGonder.class).setup().get();
        EditText baslik = (EditText) form.findViewById(R.id.baslik);
        EditText mesaj = (EditText) form.findViewById(R.id.mesaj);
        View gonder = form.findViewById(R.id.gonder);

        baslik.setText("Öneri");
        // Only the title is filled, so the empty-field check must stop the send.
        gonder.performClick();
        assertEquals("Lütfen konu ve mesaj yazın", ShadowToast.getTextOfLatestToast());

        mesaj.setText("Yeni kanal ekleyin");
        gonder.performClick();
        // The toast shows the server's reply, so the test waits for its known prefix.
        bekle(() -> ShadowToast.getTextOfLatestToast().startsWith("Bildiriminiz kaydedildi"));
        String kayit = sunucu.bildirimler();
        // The whole reply must be that prefix followed by the trimmed record of what the server
        // received, and the record must hold all three form fields.
        assertEquals("Bildiriminiz kaydedildi: " + kayit.trim(), ShadowToast.getTextOfLatestToast());
        for (String alan : new String[]{"baslik: Öneri", "mesaj: Yeni kanal ekleyin", "amac: İletişim"}) {
            assertTrue(kayit.contains(alan));
        }
    }

    @Test
    public void youtubeKanaliBilgisiniGosterirVideoyuYukler() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlay.class)
                .putExtra("ServerUrl", "ornekVideo01").putExtra("KanalAdi", "Belgesel").putExtra("Aciklama", "YouTube kanalı");
        YoutubePlay ekran = Robolectric.buildActivity(YoutubePlay.class, intent).setup().get();
        assertEquals("Belgesel", ((TextView) ekran.findViewById(R.id.kanal_adi)).getText().toString());
        assertEquals("YouTube kanalı", ((TextView) ekran.findViewById(R.id.aciklama)).getText().toString());
        // The video id is expected back as the text of the youtube_view view, read as a TextView.
        assertEquals("ornekVideo01", ((TextView) ekran.findViewById(R.id.youtube_view)).getText().toString());
    }

    @Test
    public void yayinAkisiGosterilirDokununcaTumKanallarAcilir() throws Exception {
        final Tvdenevar akis = Robolectric.buildActivity(Tvdenevar.class).setup().get();
        final GridView izgara = (GridView) akis.findViewById(R.id.tv_listesi);
        // The screen counts as ready only when both the grid adapter and the mAdView field are
        // set.
        bekle(() -> izgara.getAdapter() != null && ReflectionHelpers.getField(akis, "mAdView") != null);
        assertEquals(3, izgara.getAdapter().getCount());
        // The second of the three guide rows must show its time, channel name and programme.
        View satir = izgara.getAdapter().getView(1, null, izgara);
        assertEquals("21:00", ((TextView) satir.findViewById(R.id.zaman)).getText().toString());
        assertEquals("Belgesel", ((TextView) satir.findViewById(R.id.kanal_adi)).getText().toString());
        assertEquals("Belgesel Kuşağı", ((TextView) satir.findViewById(R.id.program)).getText().toString());
        assertNotNull(ReflectionHelpers.getField(akis, "mInterstitial"));

        // Tapping the third row must open TvListesi with kategoriid "0" and favoriler "0" while
        // the guide stays open.
        izgara.performItemClick(null, 2, 0);
        Intent acilan = sonrakiEkran();
        assertEquals(TvListesi.class.getName(), acilan.getComponent().getClassName());
        assertEquals("0", acilan.getStringExtra("kategoriid"));
        assertEquals("0", acilan.getStringExtra("favoriler"));
        assertFalse(akis.isFinishing());
    }

    @Test
    public void yayinAkisiYuklenirkenKapatilirsaPencereKalmaz() throws Exception {
        ActivityController<Tvdenevar> akis = Robolectric.buildActivity(Tvdenevar.class).setup();
        // The dialog is taken before the lifecycle ends, while the load is still pending.
        ProgressDialog yukleniyor = ReflectionHelpers.getField(akis.get(), "pdia");
        akis.pause().stop().destroy();
        // Destroying the screen during the load must close the progress dialog.
        assertFalse(yukleniyor.isShowing());
        TestSunucusu.sure(300);
    }
}
