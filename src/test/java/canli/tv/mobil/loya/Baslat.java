/*
 * Runs the app end to end under Robolectric against a local HTTP server on port 8080. It finds the
 * launcher activity through the package manager instead of naming it and taps the first server. It
 * then builds whatever activity that tap started and prints the category grid once its adapter
 * appears. The steps depend on their order: the tap must store the address before the categories
 * screen reads it.
 */
package canli.tv.mobil.loya;

import static canli.tv.mobil.loya.TestSunucusu.bekle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import canli.tv.mobil.loya.Models.TvKategoriModel;
import sunucu.Sunucu;

/**
 * Starts the server stand-in and the app as Android would: the manifest's launcher activity, the
 * first server tapped, then prints what the categories screen shows. Left out of the default test
 * run; the README starts it with -Dtest=Baslat.
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    @Test
    @SuppressWarnings("unchecked")
    public void uygulamayiBaslat() throws Exception {
        // The server is stopped in finally, so the port is released even when a step throws.
        HttpServer sunucu = Sunucu.baslat(8080, new File("stubs/sunucu/veri"));
        try {
            Application uygulama = RuntimeEnvironment.getApplication();
            // The launch intent comes from the manifest, so this follows whichever activity is
            // marked as launcher.
            Intent giris = uygulama.getPackageManager().getLaunchIntentForPackage(uygulama.getPackageName());
            Activity sunucular = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(giris.getComponent().getClassName()), giris).setup().get();
            ListView liste = (ListView) sunucular.findViewById(R.id.sunucu_listesi);
            System.out.println(sunucular.getTitle() + ": " + liste.getAdapter().getItem(0) + " seçildi");
            // The tap stores the address and records the next activity; nothing starts that
            // activity until it is built below.
            liste.performItemClick(null, 0, 0);

            // Robolectric records started intents instead of launching them; this takes the one
            // the tap produced.
            Intent sonraki = shadowOf(uygulama).getNextStartedActivity();
            Activity kategoriler = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(sonraki.getComponent().getClassName()), sonraki).setup().get();
            final GridView izgara = (GridView) kategoriler.findViewById(R.id.kategori_listesi);
            // The grid gets its adapter only when the reply listener runs, so the printing waits
            // on that condition.
            bekle(() -> izgara.getAdapter() != null);
            System.out.println(kategoriler.getClass().getSimpleName() + " ekranında " + izgara.getAdapter().getCount() + " kategori:");
            for (int i = 0; i < izgara.getAdapter().getCount(); i++) {
                TvKategoriModel kategori = (TvKategoriModel) izgara.getAdapter().getItem(i);
                System.out.println("  " + kategori.getKategoriNo() + " - " + kategori.getKategoriAdi() + " (logo " + kategori.getKanalLogo() + ")");
            }
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            sunucu.stop(0);
        }
    }
}
